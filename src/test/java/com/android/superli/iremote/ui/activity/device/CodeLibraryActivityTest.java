/*
 * Tests the key library of a saved remote. Adding a key opens AddKeysActivity, then
 * ModifyKeyDataActivity, which steps through two candidate codes for the key. Answering that a
 * code works stores it and returns result 1002 up the chain, and the library then lists the new
 * key. Editing steps to the second candidate and replaces only that key's pulse; deleting removes
 * a key from the database and from the list. events records each bean the test button posts.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testing.Backend;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class CodeLibraryActivityTest {
    /**
     * The Mute patterns of code sets 1001 and 1002 differ only in their last value.
     */
    private static final String MUTE_1001 = "9000,4500,560,1690,560,1690";
    private static final String MUTE_1002 = "9000,4500,560,1690,560,1730";

    @Rule
    public final Backend backend = new Backend();

    private final IrRemotes events = new IrRemotes();

    /**
     * The fixer loads its candidates from the backend, so the test waits for the index text before
     * checking that it reads 1/2.
     */
    private ModifyKeyDataActivity openFixer(Intent intent) throws InterruptedException {
        ModifyKeyDataActivity fixer = Robolectric.buildActivity(ModifyKeyDataActivity.class, intent).setup().get();
        TextView index = fixer.findViewById(R.id.info_index);
        Backend.await(() -> index.length() > 0);
        assertEquals("1/2", index.getText().toString());
        return fixer;
    }

    @Test
    public void addKeysTakesAServerKeyOnceItsCodeWorks() throws Exception {
        RemoteBean remote = IrRemotes.save(700, 1, "", "1:Power:1:9000,4500,560,1690,560,560");
        CodeLibraryActivity library = Robolectric.buildActivity(CodeLibraryActivity.class, new Intent().putExtra("RemoteBean", remote)).setup().get();
        // The right-hand title text opens AddKeysActivity.
        library.findViewById(R.id.right_text).performClick();
        Intent toAdd = shadowOf(library).getNextStartedActivity();
        AddKeysActivity add = Robolectric.buildActivity(AddKeysActivity.class, toAdd).setup().get();
        RecyclerView grid = add.findViewById(R.id.recycler);
        Backend.await(() -> grid.getAdapter().getItemCount() > 0);
        // app keys (61, 66) first, then the TV keys 1..4: Mute is the last cell
        IrRemotes.row(grid, 7).performClick();
        Intent toFix = shadowOf(add).getNextStartedActivity();
        ModifyKeyDataActivity fixer = openFixer(toFix);

        // Testing posts the first candidate, code set 1001's Mute pattern, with type 1.
        fixer.findViewById(R.id.test_button).performClick();
        RemoteKeyBean tested = (RemoteKeyBean) events.posted.get(0);
        assertEquals(MUTE_1001, tested.pulse);
        assertEquals(1, (int) tested.etype_id);
        IrRemotes.press(DialogInterface.BUTTON_NEGATIVE); // "Yes, it works"
        Backend.await(fixer::isFinishing);
        // The fixer finishes with result 1002 after storing Mute as key_id 4, with the 1001
        // pattern at 38000 Hz.
        assertEquals(1002, shadowOf(fixer).getResultCode());
        RemoteKeyBean added = LitePal.where("remote_id=? and key_id=?", "700", "4").findFirst(RemoteKeyBean.class);
        assertEquals(MUTE_1001, added.pulse);
        assertEquals(38000, (int) added.fre);

        // Results are handed back by hand: the add screen must finish on 1002, and the library
        // must then list both Power and Mute.
        shadowOf(add).receiveResult(toFix, 1002, null);
        assertTrue(add.isFinishing());
        shadowOf(library).receiveResult(toAdd, 1002, null);
        assertEquals(2, ((RecyclerView) library.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theEditButtonReplacesAKeysCodeAndTheDeleteButtonDeletesIt() throws Exception {
        // Mute is saved first, so row 0 is Mute and row 1 is Power.
        RemoteBean remote = IrRemotes.save(800, 1, "", "4:Mute:3:1,2,3", "1:Power:1:4,5,6");
        CodeLibraryActivity library = Robolectric.buildActivity(CodeLibraryActivity.class, new Intent().putExtra("RemoteBean", remote)).setup().get();
        RecyclerView keys = library.findViewById(R.id.recycler_view);
        IrRemotes.row(keys, 0).findViewById(R.id.edit_btn).performClick();
        ModifyKeyDataActivity fixer = openFixer(shadowOf(library).getNextStartedActivity());

        fixer.findViewById(R.id.test_button).performClick();
        IrRemotes.press(DialogInterface.BUTTON_POSITIVE); // "No, try another code"
        // Answering no moves the index from 1/2 to 2/2.
        assertEquals("2/2", ((TextView) fixer.findViewById(R.id.info_index)).getText().toString());
        fixer.findViewById(R.id.test_button).performClick();
        // The second posted bean, index 1, carries code set 1002's Mute pattern.
        assertEquals(MUTE_1002, ((RemoteKeyBean) events.posted.get(1)).pulse);
        IrRemotes.press(DialogInterface.BUTTON_NEGATIVE);
        Backend.await(fixer::isFinishing);
        List<RemoteKeyBean> stored = LitePal.where("remote_id=?", "800").find(RemoteKeyBean.class);
        // Only Mute takes the new pattern; Power keeps 4,5,6.
        assertEquals(MUTE_1002, stored.get(0).pulse);
        assertEquals("4,5,6", stored.get(1).pulse);

        // Deleting row 1, Power, and confirming must leave one stored key and one row.
        IrRemotes.row(keys, 1).findViewById(R.id.del_btn).performClick();
        IrRemotes.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, LitePal.where("remote_id=?", "800").find(RemoteKeyBean.class).size());
        assertEquals(1, keys.getAdapter().getItemCount());
    }
}
