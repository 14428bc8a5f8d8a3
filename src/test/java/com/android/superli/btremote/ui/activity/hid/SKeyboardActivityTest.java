package com.android.superli.btremote.ui.activity.hid;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        View root = Screens.root(Robolectric.setupActivity(SKeyboardActivity.class));
        HidHost.press((View) HidHost.labelled(root, "1").getParent().getParent());
        assertEquals(Arrays.asList("2: 00 00 59 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
    }
}
