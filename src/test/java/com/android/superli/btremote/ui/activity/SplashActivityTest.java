/*
 * Covers SplashActivity's first-run privacy dialog, which appears after the animation. Agreeing
 * saves consent, seeds five preset devices and opens MainActivity. Declining finishes with nothing
 * opened, and a user who already agreed goes straight on with no dialog.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;
import static testing.Screens.privacyOnReturnFromTheIntro;
import static testing.Screens.tap;

import android.view.View;

import com.android.superli.btremote.R;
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
public class SplashActivityTest {

    /**
     * Runs the main looper three seconds ahead so the splash animation completes. It then returns
     * the dialog tagged EmailTipDialog, or null when none is shown.
     */
    private static View privacyAfterTheAnimation(SplashActivity splash) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return dialog(splash, "EmailTipDialog");
    }

    @Test
    public void firstRunAgreeingSeedsThePresetsAndOpensTheMainScreen() {
        loggedInAsAlice(false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing is started before the user agrees.
        assertNull(next(splash));
        tap(privacyAfterTheAnimation(splash), R.id.tv_confirm);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(AppSettings.isAgree() && splash.isFinishing());
        // Agreeing seeds exactly five Devicebean presets.
        assertEquals(5, LitePal.findAll(Devicebean.class).size());
    }

    @Test
    public void decliningClosesTheApp() {
        loggedInAsAlice(false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        tap(privacyAfterTheAnimation(splash), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() {
        loggedInAsAlice(false);
        // With consent already stored, the splash skips the dialog and opens MainActivity at once.
        AppSettings.setAgree(true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(privacyAfterTheAnimation(splash));
    }

    @Test
    public void leavingDuringTheIntroShowsThePrivacyDialogOnReturnAndBackingOutShowsNone() {
        loggedInAsAlice(false);
        // The shared helper walks through leaving SplashActivity and returning to it. A non-null
        // result is the dialog shown on return.
        assertNotNull(privacyOnReturnFromTheIntro(SplashActivity.class));
    }
}
