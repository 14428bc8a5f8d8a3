/*
 * Connects a host through HidHost, drives MouseActivity's touch pad, wheel strip and left button
 * with synthetic touches, and checks the mouse reports that are sent. Each report is id 1 followed
 * by a button byte, x, y and wheel as signed bytes. The second test sets the pad sensitivity with
 * the picker, then checks both the stored value and the larger step it produces.
 */
package com.android.superli.talvaro.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.android.base.utils.SpUtils;
import com.android.superli.talvaro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MouseActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void aMoveScrollAndClickGoOutAsMouseReports() throws Exception {
        host.connect();
        View root = Screens.root(Robolectric.setupActivity(MouseActivity.class));
        View pad = root.findViewById(R.id.mousesurfaceview);
        HidHost.touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        // A move of +10 in x and -5 in y is expected as 14 and F6, that is +20 and -10 at rate 2
        // in two's complement.
        HidHost.touch(pad, MotionEvent.ACTION_MOVE, 110, 95);
        HidHost.touch(pad, MotionEvent.ACTION_UP, 110, 95);
        View strip = root.findViewById(R.id.mousemidkeyview);
        HidHost.touch(strip, MotionEvent.ACTION_DOWN, 5, 100);
        // A strip travel of 20 gives a wheel value of 10, sent as 0A.
        HidHost.touch(strip, MotionEvent.ACTION_MOVE, 5, 120);
        // A press and release of the left button give 01 and then an empty report.
        HidHost.press(root.findViewById(R.id.tv_left));
        // the touch rate is 2 by default, the wheel rate 1 at half the finger's travel
        assertEquals(Arrays.asList("1: 00 00 00 00", "1: 00 14 F6 00", "1: 00 00 00 00", "1: 00 00 00 0A",
                "1: 01 00 00 00", "1: 00 00 00 00"), host.reports);
    }

    @Test
    public void theSensitivityPickerSetsTheRate() throws Exception {
        host.connect();
        View root = Screens.root(Robolectric.setupActivity(MouseActivity.class));
        Screens.tap(root, R.id.iv_setting);
        View picker = root.findViewById(R.id.stringscrollpicker1);
        HidHost.touch(picker, MotionEvent.ACTION_DOWN, 10, 0);
        // Drags the picker up by three times its height, after which the stored setting is
        // expected to be 4.
        HidHost.touch(picker, MotionEvent.ACTION_MOVE, 10, -3 * picker.getHeight());
        HidHost.touch(picker, MotionEvent.ACTION_UP, 10, -3 * picker.getHeight());
        assertEquals(4, (int) SpUtils.get("chumolingmindu", 1));
        View pad = root.findViewById(R.id.mousesurfaceview);
        HidHost.touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        HidHost.touch(pad, MotionEvent.ACTION_MOVE, 101, 100);
        // A one-pixel move is expected as 05, so with the stored 4 the rate applied is 5, one more
        // than the stored value. The default rate 2 in the other test fits a stored 1 in the same
        // way.
        assertEquals("1: 00 05 00 00", host.reports.get(1));
    }
}
