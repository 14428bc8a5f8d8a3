/*
 * Drags KeyVibrationActivity's string picker by whole item heights. It checks that the row the
 * picker settles on becomes the stored vibration level, and that the phone vibrates for that
 * level.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.view.scroll.StringScrollPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class KeyVibrationActivityTest {

    /**
     * Sends one down, one move and one up event at x 10, so a drag from one y to another moves the
     * picker by their difference in pixels.
     */
    private static void drag(StringScrollPicker picker, float from, float to) {
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void draggingThePickerStoresTheLevelAndVibratesAtIt() {
        AppSettings.setKeyVibration(1);
        KeyVibrationActivity activity = Robolectric.setupActivity(KeyVibrationActivity.class);
        StringScrollPicker picker = activity.findViewById(R.id.stringscrollpicker);
        int item = picker.getItemHeight();

        // Starting from level 1, an upward drag of one item height settles one row further on, at
        // level 2, and the vibrator records 100 ms for it.
        drag(picker, 2 * item, item);
        assertEquals(2, AppSettings.getKeyVibration());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        // A downward drag of ten item heights ends on level 0.
        drag(picker, 0, 10 * item);
        assertEquals(0, AppSettings.getKeyVibration());
    }
}
