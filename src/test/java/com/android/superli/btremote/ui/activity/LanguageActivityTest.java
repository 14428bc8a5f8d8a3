package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private int restarts;

    @Subscribe
    public void onRestart(RestartEvent event) {
        restarts++;
    }

    @Test
    public void pickingALanguageStoresItAndRestartsTheUi() {
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(1).performClick();
            assertEquals(Locale.CHINA, LocaleUtils.getLocale(activity));
            assertEquals(0, LanguageState.getEnglishFlag());
            list.getChildAt(2).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, restarts);
        assertEquals(Locale.ENGLISH, LocaleUtils.getLocale(activity));
        assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().locale);
        assertEquals(1, LanguageState.getEnglishFlag());
        assertEquals("English", AppSettings.getMultipleLanguage());
        testing.Screens.idle();
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.radiobutton)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(1).findViewById(R.id.radiobutton)).isChecked());
    }
}
