/*
 * Loads the app list from the Backend rule into the RecyclerView. It checks one row's name and the
 * formatted download and size line. The row's button should open the app's web page.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static testing.Screens.next;
import static testing.Screens.tap;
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
public class AppsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsTheAppsAndOpensTheirStorePage() throws Exception {
        AppsActivity activity = Robolectric.setupActivity(AppsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the test waits for its single row.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("Remote helper", text(list.getChildAt(0), R.id.tv_name));
        // The config line joins downloads and size with a middle dot.
        assertEquals("Downloads: 1200 · Size: 3M", text(list.getChildAt(0), R.id.tv_config));
        tap(list.getChildAt(0), R.id.btn_regiter);
        assertEquals("http://www.remote-site.example/helper", next(activity).getDataString());
    }
}
