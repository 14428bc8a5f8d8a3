/*
 * Checks the key picker used by the action editor. It lists all saved remotes and preselects the
 * key whose id came in the intent. Tapping a key of any listed remote finishes the screen with
 * result code 1002, the chosen key and the ac_id as it was sent.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class ChooseKeyActivityTest {

    @Test
    public void pickingAKeyOfAnotherRemoteReturnsItWithTheActionId() {
        RemoteBean tv = IrRemotes.save(100, 1, "", "1:Power:1:1", "2:Vol+:7:2");
        IrRemotes.save(200, 2, "", "1:Box power:1:3");
        Intent intent = new Intent().putExtra("RemoteBean", tv).putExtra("remote_key_id", 101L).putExtra("ac_id", 77L);
        ChooseKeyActivity screen = Robolectric.buildActivity(ChooseKeyActivity.class, intent).setup().get();
        RecyclerView remotes = screen.findViewById(R.id.device_recycler);
        RecyclerView keys = screen.findViewById(R.id.key_recycler);
        assertEquals(2, remotes.getAdapter().getItemCount());
        // The key id 101 from the intent is expected to be preselected in row 1 of the first
        // remote's keys.
        assertTrue(((RadioButton) IrRemotes.row(keys, 1).findViewById(R.id.radio_btn)).isChecked());

        // Row 1 is remote 200, whose single key replaces the key list.
        IrRemotes.row(remotes, 1).performClick();
        assertEquals(1, keys.getAdapter().getItemCount());
        IrRemotes.row(keys, 0).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1002, shadowOf(screen).getResultCode());
        assertEquals("Box power", ((RemoteKeyBean) result.getSerializableExtra("RemoteKeyBean")).key_ename);
        // ac_id comes back with the same value it was sent with.
        assertEquals(77L, result.getLongExtra("ac_id", 0));
    }
}
