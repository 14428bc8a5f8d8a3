/*
 * Loads UpdateLogActivity with the backend's two versions and checks the second row's title and
 * content.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static testing.Screens.text;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateLogActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsEveryVersion() throws Exception {
        UpdateLogActivity activity = Robolectric.setupActivity(UpdateLogActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills only after loading, so the test waits for both rows.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("Version 1.1", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("IR remotes", text(list.getChildAt(1), R.id.tvv_content));
    }
}
