/*
 * Checks that the TV remote screen sends only functions of its own remote. The buttons, the
 * direction pad and the common-functions sheet each post a RemoteFunBean, and sent() formats the
 * i-th posted one as remote_id:fun_id.
 */
package com.android.superli.iremote.ui.activity.device.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh collector.
     */
    private final IrRemotes events = new IrRemotes();

    private String sent(int i) {
        RemoteFunBean fun = (RemoteFunBean) events.posted.get(i);
        return fun.remote_id + ":" + fun.fun_id;
    }

    @Test
    public void keysAndTheDirectionPadSendTheFunctionsOfThisRemote() {
        RemoteBean tv = IrRemotes.save(100, 1, "", "1:Power:1:1", "2:Left:19:2");
        // Remote 200 also has a Power function; the expected 100:1 shows the screen sends its own
        // remote's function.
        IrRemotes.save(200, 1, "", "1:Power:1:3");
        // Adds the custom function 5000 to remote 100, which is the only entry the
        // common-functions sheet is expected to list.
        IrRemotes.fun(100, 5000, "TV on", 1, 100);
        RemoteControlActivity screen = Robolectric.buildActivity(RemoteControlActivity.class, new Intent().putExtra("RemoteBean", tv)).setup().get();

        screen.findViewById(R.id.vg_fun_on_off).performClick();
        screen.findViewById(R.id.vg_fun_mute).performClick(); // no such function: nothing is sent
        View pad = screen.findViewById(R.id.azimuthCircle);
        // The pad is given a 300 by 300 size by hand. The touch at x 20, y 150 falls on the middle
        // of its left edge and is expected to send fun 19, the Left key.
        pad.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 150, 0));
        // the common functions sheet
        screen.findViewById(R.id.vg_fun_in_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView funs = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, funs.getAdapter().getItemCount());
        IrRemotes.row(funs, 0).performClick();

        assertEquals(3, events.posted.size());
        assertEquals("100:1 100:19 100:5000", sent(0) + " " + sent(1) + " " + sent(2));
    }
}
