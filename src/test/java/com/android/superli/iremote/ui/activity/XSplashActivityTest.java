/*
 * Tests the splash screen. On a first run, agreeing in the EmailTipDialog must record the
 * agreement, seed five device presets and the remote with id 0, open the main screen and finish
 * the splash. A user who has already agreed must go straight to the main screen. Leaving during
 * the intro must bring up the privacy dialog on return.
 */
package com.android.superli.iremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.privacyOnReturnFromTheIntro;
import static testing.Screens.tap;

import com.android.superli.btremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.talvaro.bean.hid.Devicebean;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class XSplashActivityTest {

    @Test
    public void firstRunAgreeingSeedsThePresetsAndTheDefaultRemoteThenOpensTheMainScreen() {
        loggedInAsAlice(false);
        XSplashActivity splash = Robolectric.setupActivity(XSplashActivity.class);
        // Three seconds of looper time pass before the agreement dialog is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tap(dialog(splash, "EmailTipDialog"), R.id.tv_confirm);
        assertEquals(XMainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(AppSettings.isAgree() && splash.isFinishing());
        // Five Devicebean presets and a RemoteBean with remote_id 0 must exist after agreeing.
        assertEquals(5, LitePal.findAll(Devicebean.class).size());
        assertNotNull(LitePal.where("remote_id=?", "0").findFirst(RemoteBean.class));
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() {
        loggedInAsAlice(false);
        // With agreement already recorded, no dialog is tapped; the splash must start the main
        // screen and finish at once.
        AppSettings.setAgree(true);
        XSplashActivity splash = Robolectric.setupActivity(XSplashActivity.class);
        assertEquals(XMainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheIntroShowsThePrivacyDialogOnReturnAndBackingOutShowsNone() {
        loggedInAsAlice(false);
        // The shared helper runs the leave-and-return sequence and returns the privacy dialog it
        // finds.
        assertNotNull(privacyOnReturnFromTheIntro(XSplashActivity.class));
    }
}
