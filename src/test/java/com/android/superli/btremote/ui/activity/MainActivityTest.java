/*
 * Exercises MainActivity: its three bottom-bar tabs, the unread-message prompt, the stop-list
 * warning, and auto-connect to the newest saved Bluetooth host through HidService. It also checks
 * the restart to SplashActivity after a language change. Each test first calls
 * loggedInAsAlice(false) to set up the user state.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.HidHost.dialogSaying;
import static testing.Screens.confirmOpens;
import static testing.Screens.idle;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.shown;

import android.content.Intent;
import android.view.ViewGroup;


import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.fragment.MeFragmen;
import com.android.superli.btremote.ui.fragment.ShareFragmen;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.hid.HidService;
import com.android.superli.talvaro.ui.fragment.HomeFragmen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;
import bluetooth.hid.HidManager;
import app.settings.PreferenceHelper;
import testing.Backend;
import testing.HidHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theTabsShowTheirFragment() {
        loggedInAsAlice(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // The tabs by index are 0 home, 1 share and 2 me.
        assertEquals(3, bar.getChildCount());
        assertTrue(shown(main, HomeFragmen.class) && !shown(main, ShareFragmen.class) && !shown(main, MeFragmen.class));
        bar.getChildAt(1).performClick();
        // Fragment transactions commit asynchronously, so the looper must run before the test
        // checks which fragment is shown.
        idle();
        assertTrue(shown(main, ShareFragmen.class) && !shown(main, HomeFragmen.class));
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(shown(main, MeFragmen.class) && !shown(main, ShareFragmen.class));
    }

    @Test
    public void unreadMessagesOfferTheMessageList() throws InterruptedException {
        loggedInAsAlice(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The prompt's text is xinxiaoxitixing formatted with 2, the unread count. Confirming it
        // must open MessageActivity.
        assertTrue(confirmOpens(main, main.getString(R.string.xinxiaoxitixing, 2), MessageActivity.class));
    }

    @Test
    public void aPhoneOnTheStopListIsWarned() {
        loggedInAsAlice(false);
        // With this value stored, launching shows the guoshitixing dialog.
        PreferenceHelper.put("istop_useing", "7&1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(dialogSaying(main.getString(R.string.guoshitixing)));
    }

    @Test
    public void autoConnectStartsTheHidServiceAndConnectsTheNewestHost() throws InterruptedException {
        HidHost.phone();
        loggedInAsAlice(false);
        AppSettings.setAutoConnect(true);
        long now = System.currentTimeMillis();
        // 30L keeps the product in long arithmetic: 30 × 24 × 3600 × 1000 is 2,592,000,000, beyond
        // int's maximum of 2,147,483,647. This host's time is thirty days older than the second
        // host's.
        new BtDevice(0, "66:55:44:33:22:11", "Old laptop", "", 2, 6, now - 30L * 24 * 3600 * 1000).save();
        new BtDevice(0, HidHost.MAC, "Laptop", "", 2, 6, now).save();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Robolectric only records started services, so the test builds HidService itself from the
        // recorded intent.
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(HidService.class.getName(), started.getComponent().getClassName());
        ServiceController<HidService> service = Robolectric.buildService(HidService.class, started).create();
        try {
            // Auto-connect must choose the newer host at HidHost.MAC, not the older one saved
            // first.
            HidHost.awaitConnected(HidHost.MAC);
            assertEquals(HidHost.MAC, HidManager.getInstance().connectedAddress);
        } finally {
            // Stopping in finally keeps a failed wait from leaving the service running into later
            // tests.
            HidHost.stop(service);
        }
    }

    @Test
    public void changingTheLanguageRestartsFromTheSplash() {
        loggedInAsAlice(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Drains the intents MainActivity has already started, so the next one read is the
        // restart.
        while (next(main) != null) { }
        LanguageActivity language = Robolectric.setupActivity(LanguageActivity.class);
        ((RecyclerView) language.findViewById(R.id.recyclerview)).getChildAt(2).performClick();
        Intent restart = next(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart replace the whole task, so MainActivity is expected not to
        // finish itself.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(main.isFinishing());
    }
}
