/*
 * Picks the second theme in ThemeActivity. It checks that the theme is stored as sakura, that the
 * check moves to it, and that the title bar of a screen opened earlier is recoloured.
 */
package com.android.superli.btremote.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private static boolean checked(RecyclerView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(R.id.radiobutton)).isChecked();
    }

    @Test
    public void pickingAThemeStoresItChecksItAndRecoloursTheScreens() {
        // behind is a screen already open when the theme changes; the test checks that its title
        // bar picks up the new colour.
        ThemeActivity behind = Robolectric.setupActivity(ThemeActivity.class);
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        assertEquals(activity.getString(R.string.zhutifengge), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        // There are three themes, and row 0 is the current one before any pick.
        assertTrue(checked(list, 0));

        list.getChildAt(1).performClick();
        // Runs posted work, so the stored theme, the radio checks and the recolouring have all
        // happened before the asserts.
        shadowOf(getMainLooper()).idle();

        assertEquals("sakura", ThemeColors.getCurrentTheme());
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 1));
        int sakura = ContextCompat.getColor(activity, R.color.sakura_600);
        // The title bar's background is a plain colour drawable set to sakura_600.
        assertEquals(sakura, ((ColorDrawable) behind.findViewById(R.id.title_bar).getBackground()).getColor());
    }
}
