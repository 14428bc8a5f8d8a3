/*
 * Checks that the generic remote screen lists one row per stored function of the remote, posts the
 * function of a tapped row, and opens the key editor from its top-right button.
 */
package com.android.superli.iremote.ui.activity.device.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.ui.activity.device.control.edit.KeyEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class OtherControlActivityTest {

    @Test
    public void everyFunctionOfTheRemoteIsListedAndSent() {
        // Two functions are saved under remote 100 with type 8; tapping row 1, the second
        // function, is expected to post fun_id 101.
        RemoteBean fan = IrRemotes.save(100, 8, "", "1:Swing:0:1", "2:Timer:0:2");
        IrRemotes events = new IrRemotes();
        OtherControlActivity screen = Robolectric.buildActivity(OtherControlActivity.class, new Intent().putExtra("RemoteBean", fan)).setup().get();
        RecyclerView funs = screen.findViewById(R.id.recyclerView);
        assertEquals(2, funs.getAdapter().getItemCount());
        IrRemotes.row(funs, 1).performClick();
        assertEquals(101, ((RemoteFunBean) events.posted.get(0)).fun_id);

        // No editor activity is built here; only the class named in the started intent is checked.
        screen.findViewById(R.id.tv_right_name).performClick();
        assertEquals(KeyEditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
