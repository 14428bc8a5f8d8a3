/*
 * Drives KeyToneActivity's list of five tones. Clicking a row stores that tone's name as the key
 * sound and moves the radio check to it. Row 0 stores the off choice, whose tone id is -1.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.settings.AppSettings;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class KeyToneActivityTest {

    /**
     * Reads the radio button inside the row at that child index of the list.
     */
    private static boolean checked(RecyclerView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(R.id.radiobutton)).isChecked();
    }

    @Test
    public void pickingAToneStoresItByNameAndOffStoresOff() {
        // Robolectric's MediaPlayer fails on data sources it has no info for. This gives every
        // source a 50 ms clip with no preparation delay, so previewing a tone on click works.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        KeyToneActivity activity = Robolectric.setupActivity(KeyToneActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(5, list.getChildCount());
        // Before any click, row 2 holds the check as the starting tone.
        assertTrue(checked(list, 2));

        list.getChildAt(1).performClick();
        // Lets the list rebind, so the radio checks reflect the new choice.
        Screens.idle();
        assertEquals(activity.getString(R.string.heiyou), AppSettings.getKeySound());
        assertEquals(1, AppSettings.findKeyToneByName(AppSettings.getKeySound()).id);
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 2));

        // No idle is needed here, because only the stored setting is read afterwards.
        list.getChildAt(0).performClick();
        assertEquals(-1, AppSettings.findKeyToneByName(AppSettings.getKeySound()).id);
    }
}
