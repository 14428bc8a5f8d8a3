/*
 * Checks that the repeat-count picker writes its choice into the code_info of every key of the
 * remote passed in the intent, and leaves the keys of any other remote at their stored value.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.superli.btremote.ui.view.scroll.StringScrollPicker;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class RepeatSetActivityTest {

    @Test
    public void thePickedRepeatCountGoesToEveryKeyOfTheRemote() {
        RemoteBean remote = IrRemotes.save(300, 1, "", "1:Power:1:1", "2:Vol+:7:2");
        IrRemotes.save(400, 1, "", "1:Power:1:3");
        RepeatSetActivity screen = Robolectric.buildActivity(RepeatSetActivity.class, new Intent().putExtra("RemoteBean", remote)).setup().get();
        StringScrollPicker picker = screen.findViewById(R.id.repeat_set_number);
        // Selecting position 2 is expected to store the text "2" in each key of remote 300.
        picker.setSelectedPosition(2);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point with no movement form a tap; the keys are only
        // asserted after this tap, not after setSelectedPosition alone.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        for (RemoteKeyBean key : LitePal.where("remote_id=?", "300").find(RemoteKeyBean.class)) assertEquals("2", key.code_info);
        // Remote 400 was not passed to the screen, so its key keeps the value it was saved with.
        assertEquals("0&&0", LitePal.where("remote_id=?", "400").findFirst(RemoteKeyBean.class).code_info);
    }
}
