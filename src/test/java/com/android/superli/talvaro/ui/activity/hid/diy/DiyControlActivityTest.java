/*
 * Opens the DIY control screen for the seeded pad, device 100, and checks two things: its function
 * plays against the connected laptop, and its toolbar opens the add, manage and share screens. The
 * pad comes from HidHost.diyPad, whose one function types "Hi", waits, then presses a key.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.ui.activity.hid.diy.ShareDeviceActivity;
import com.android.superli.talvaro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class DiyControlActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    /**
     * The pad must be stored before the activity is built, because the screen loads device 100,
     * which the deviceID extra names as a long.
     */
    private DiyControlActivity open() {
        HidHost.diyPad();
        return Robolectric.buildActivity(DiyControlActivity.class, new Intent().putExtra("deviceID", 100L)).setup().get();
    }

    @Test
    public void aFunctionTypesItsTextWaitsThenPressesItsKey() throws Exception {
        host.connect();
        DiyControlActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        assertEquals("Pad", Screens.text(Screens.root(activity), R.id.tv_title));
        HidHost.press(grid.findViewHolderForAdapterPosition(0).itemView);
        // Idling runs the typing only: two press-and-release pairs, one per character, while the
        // delay step is still pending on the clock.
        Screens.idle();
        assertEquals(Arrays.asList("2: 02 00 0B 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00",
                "2: 00 00 0C 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports);
        // Advancing the main looper by 300 ms covers the function's 0.3 s delay, so the key step's
        // pair follows as reports 4 and 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("2: 00 00 04 00 00 00 00 00", "2: 00 00 00 00 00 00 00 00"), host.reports.subList(4, 6));
    }

    @Test
    public void addManageAndShareOpenTheirScreens() throws Exception {
        Screens.loggedInAsAlice(true);
        DiyControlActivity activity = open();
        View root = Screens.root(activity);
        Screens.tap(root, R.id.iv_add);
        Intent add = Screens.next(activity);
        assertEquals(KeyInfoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(100, add.getLongExtra("deviceID", 0));
        Screens.tap(root, R.id.tv_setting);
        assertEquals(KeyManagementActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
        Screens.tap(root, R.id.tv_share);
        assertEquals(ShareDeviceActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
    }
}
