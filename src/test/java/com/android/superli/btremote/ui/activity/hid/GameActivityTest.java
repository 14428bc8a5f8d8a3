/*
 * Checks that GameActivity turns touches into HID reports sent to the connected test host. Buttons
 * and the joystick produce report 4, and a pad picked in ChooseFunDialog sends its stored key
 * command as keyboard report 2.
 */
package com.android.superli.btremote.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.android.superli.talvaro.bean.hid.FunBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void theButtonsAndTheStickGoOutAsGamepadReports() throws Exception {
        // The host is connected first; host.reports collects each report it receives as an id
        // followed by hex bytes.
        host.connect();
        View root = Screens.root(Robolectric.setupActivity(GameActivity.class));
        View triangle = root.findViewById(R.id.cv_sanjianxing);
        View stick = root.findViewById(R.id.joystick);
        HidHost.touch(triangle, MotionEvent.ACTION_DOWN, 1, 1);
        HidHost.touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), stick.getHeight() / 2f);
        HidHost.touch(triangle, MotionEvent.ACTION_UP, 1, 1);
        HidHost.touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth() / 2f, 0);
        HidHost.touch(stick, MotionEvent.ACTION_UP, stick.getWidth() / 2f, 0);
        // Each touch sends one report. Triangle down sets 08 in the first byte, and the stick at
        // its right edge sets x to 7F. Triangle up clears the 08, the stick at top centre gives x
        // 00 and y 81, which is -127 as a signed byte, and release zeroes everything.
        assertEquals(Arrays.asList("4: 08 00 00", "4: 08 7F 00", "4: 00 7F 00", "4: 00 00 81", "4: 00 00 00"), host.reports);
    }

    @Test
    public void theStripPlaysTheFunctionsOfThePickedPad() throws Exception {
        host.connect();
        long t = System.currentTimeMillis();
        // Seeds one pad with id 100, whose function 777 is labelled Hi and holds one command with
        // the values 4 and A.
        new Devicebean(100L, "Pad", "Pad", 33, 2, 1, 9, 9, "", t).save();
        new FunBean(100L, 777L, "Hi", "Hi", "", "", 0, t).save();
        new AcBean(777L, 777L, 1, "4", "A", 0, t).save();
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        Screens.tap(Screens.root(activity), R.id.iv_qiehuan);
        RecyclerView pads = Screens.dialog(activity, "ChooseFunDialog").findViewById(R.id.recyclerview);
        pads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        HidHost.press((View) HidHost.labelled(Screens.root(activity), "Hi").getParent());
        // Pressing the Hi cell sends usage 04 in a keyboard report, followed by the all-zero
        // release.
        assertEquals(Arrays.asList("2: 00 00 04 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }
}
