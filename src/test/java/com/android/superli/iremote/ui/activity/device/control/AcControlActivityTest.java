/*
 * Checks that the air-conditioner screen sends the key whose name matches its power, mode,
 * temperature and fan state, shows the temperature, and stores that state on the remote. The keys
 * are saved under names such as M0_T25_S1, and the events helper collects every key the screen
 * posts, in order.
 */
package com.android.superli.iremote.ui.activity.device.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class AcControlActivityTest {

    @Test
    public void powerModeAndTemperatureSendTheMatchingKeyAndKeepTheState() {
        // modes: 0 = 24..26 °C at fan 0/1, 1 = 26 °C at fan 0 (the seed's exts)
        String exts = "ezA6Ilt7XCJ0ZW1wZXJhdHVyZVwiOlwiMjQsMjUsMjZcIixcInNwZWVkXCI6XCIwLDFcIn0se1widGVtcGVyYXR1cmVcIjpcIjI2XCIsXCJzcGVlZFwiOlwiMFwifV0ifQ==";
        RemoteBean remote = IrRemotes.save(500, 5, exts, "100:power_on:0:1", "101:power_off:0:2", "102:M0_T24_S0:0:3",
                "104:M0_T25_S0:0:4", "105:M0_T25_S1:0:5", "108:M1_T26_S0:0:6");
        // Collects the objects the screen posts; here each one is a RemoteKeyBean.
        IrRemotes events = new IrRemotes();
        AcControlActivity screen = Robolectric.buildActivity(AcControlActivity.class,
                new Intent().putExtra("RemoteBean", remote)).setup().get();

        for (int id : new int[]{R.id.power_button, R.id.temp_up_button, R.id.temp_button, R.id.mode_button, R.id.power_button}) {
            screen.findViewById(id).performClick();
            // Idling 600 ms after each click lets the half-second delayed send run. The first
            // power click sends power_on and then, after the delay, the key for the current state,
            // M0_T24_S0. The next three clicks each send one state key, and the last power click
            // sends power_off, so five clicks give six keys.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        List<String> sent = new ArrayList<>();
        for (Object key : events.posted) sent.add(((RemoteKeyBean) key).key_ename);
        assertEquals(List.of("power_on", "M0_T24_S0", "M0_T25_S0", "M0_T25_S1", "M1_T26_S0", "power_off"), sent);
        assertEquals("26", ((TextView) screen.findViewById(R.id.value_text)).getText().toString());
        RemoteBean stored = LitePal.where("remote_id=?", "500").findFirst(RemoteBean.class);
        // After power-off, p is 0 while m keeps 1; t and s are both 0.
        assertEquals("0 1 0 0", stored.p + " " + stored.m + " " + stored.t + " " + stored.s);

        // power on and off again within the half second: no mode key follows the power-off
        events.posted.clear();
        screen.findViewById(R.id.power_button).performClick();
        screen.findViewById(R.id.power_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, events.posted.size());
    }
}
