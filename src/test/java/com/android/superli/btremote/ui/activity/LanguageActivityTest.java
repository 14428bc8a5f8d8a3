/*
 * Picks languages in LanguageActivity's list and checks each effect: the stored locale, the
 * English flag, the setting's name, the bottom-bar labels of a fresh MainActivity, and the privacy
 * file AboutUsActivity opens. It also counts one RestartEvent per pick through the default
 * EventBus.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.settings.AppSettings;
import locale.LanguageState;
import locale.LocaleUtils;
import locale.RestartEvent;
import testing.HidHost;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Counts the RestartEvents posted while this test instance is registered on the default bus.
     */
    private int restarts;

    @Subscribe
    public void onRestart(RestartEvent event) {
        restarts++;
    }

    @Test
    public void pickingALanguageStoresItAndRestartsTheUiInIt() {
        Locale.setDefault(Locale.CHINA); // a phone in Chinese
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Registering only after setup means events posted while the activity opens are not
        // counted.
        EventBus.getDefault().register(this);
        try {
            // Row 1 keeps Chinese: the locale stays CHINA, the English flag is 0, and MainActivity
            // shows the Chinese home label.
            list.getChildAt(1).performClick();
            assertEquals(Locale.CHINA, LocaleUtils.getLocale(activity));
            assertEquals(0, LanguageState.getEnglishFlag());
            assertNotNull(HidHost.labelled(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.bottomBar), "首页"));
            list.getChildAt(2).performClick();
        } finally {
            // The default bus outlives the test. Unregistering in finally keeps this instance from
            // receiving later tests' events when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
        // Two clicks give two restarts, even though the first click kept the same language.
        assertEquals(2, restarts);
        assertEquals(Locale.ENGLISH, LocaleUtils.getLocale(activity));
        assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().locale);
        assertEquals(1, LanguageState.getEnglishFlag());
        assertEquals("English", AppSettings.getMultipleLanguage());
        assertNotNull(HidHost.labelled(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.bottomBar), "Home"));
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.tv_yinsi).performClick();
        // With English chosen, the privacy link carries the English policy file name.
        assertEquals("privacy_policy_en.txt", shadowOf(about).getNextStartedActivity().getStringExtra("msg"));
        // Lets the list rebind before its radio checks are read.
        testing.Screens.idle();
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.radiobutton)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(1).findViewById(R.id.radiobutton)).isChecked());
    }
}
