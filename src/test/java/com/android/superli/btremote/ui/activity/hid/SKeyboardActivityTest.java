/*
 * Checks the keyboard screen against a connected HidHost: a number pad key and the mouse dialog's
 * right button give their keyboard and report 1 pairs in order, and a pad picked from the switch
 * sheet is played from the strip.
 */
package com.android.superli.btremote.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class SKeyboardActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    @Test
    public void aNumberPadKeyGoesOutAsItsKeypadUsage() throws Exception {
        host.connect();
        SKeyboardActivity activity = Robolectric.setupActivity(SKeyboardActivity.class);
        View root = Screens.root(activity);
        // The label's grandparent is the view that takes the press; its press and release make the
        // first two reports.
        HidHost.press((View) HidHost.labelled(root, "1").getParent().getParent());
        Screens.tap(root, R.id.iv_mouse);
        // The mouse dialog is found by its tag; its right button gives the report 1 press and
        // release.
        View right = Screens.dialog(activity, "MouseDialog").findViewById(R.id.tv_right);
        HidHost.press(right);
        assertEquals(Arrays.asList("2: 00 00 59 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00", "1: 02 00 00 00", "1: 00 00 00 00"), host.reports);
    }

    @Test
    public void theStripPlaysAPadPickedFromTheSheet() throws Exception {
        host.connect();
        HidHost.diyPad();
        View root = Screens.root(Robolectric.setupActivity(SKeyboardActivity.class));
        Screens.tap(root, R.id.iv_qiehuan);
        RecyclerView pads = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Picks the first pad in the sheet; the idle after it lets the strip rebuild before the
        // "Hi" key is looked up.
        pads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        HidHost.press((View) HidHost.labelled(root, "Hi").getParent());
        Screens.idle();
        // Only the first report, the press of the "Hi" key, is checked.
        assertEquals("2: 02 00 0B 00 00 00 00 00", host.reports.get(0));
    }
}
