/*
 * Opens the icon picker, waits until the count shows that icons loaded, filters by a typed word
 * and checks that tapping the first match returns result code 1001 with a matching icon name.
 */
package com.android.superli.btremote.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class ChooseIconActivityTest {

    @Test
    public void aSearchedIconIsHandedBack() throws Exception {
        ChooseIconActivity activity = Robolectric.setupActivity(ChooseIconActivity.class);
        View root = Screens.root(activity);
        // An empty count text means the list has not loaded yet.
        Backend.await(() -> !Screens.text(root, R.id.tv_num).isEmpty());
        Screens.type(root, R.id.et_text, "volume");
        RecyclerView icons = activity.findViewById(R.id.recyclerview);
        // Lets the filter apply so position 0 holds a matching icon.
        Screens.idle();
        icons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("icon").startsWith("cmd_volume"));
    }
}
