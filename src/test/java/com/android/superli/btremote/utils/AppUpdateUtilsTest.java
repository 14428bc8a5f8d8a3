/*
 * Checks the update offer that AppUpdateUtils.checkUpdate shows as a HeadIconDialog. It must list
 * only the version newer than the app, and its confirm button must start a view of the download
 * address. A second test checks that an answer arriving while the activity is stopped still leaves
 * the dialog in place when the activity comes back.
 */
package com.android.superli.btremote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testing.Screens.dialog;
import static testing.Screens.next;
import static testing.Screens.tap;
import static testing.Screens.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.ThemeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateUtilsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void offersOnlyTheVersionsNewerThanTheAppAndOpensTheDownload() throws Exception {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        AppUpdateUtils.checkUpdate(activity);
        Backend.await(() -> dialog(activity, "HeadIconDialog") != null);
        View prompt = dialog(activity, "HeadIconDialog");
        RecyclerView versions = prompt.findViewById(R.id.recyclerview);
        // The list is measured and laid out at 1000 by 1000 by hand so that RecyclerView creates
        // its child views; without this, getChildCount would return zero.
        versions.measure(0, 0);
        versions.layout(0, 0, 1000, 1000);
        // Exactly one row means only one of the backend's versions passed the newer-than-the-app
        // filter.
        assertEquals(1, versions.getChildCount());
        assertEquals("Version 1.1", text(versions.getChildAt(0), R.id.tv_title));
        tap(prompt, R.id.tv_confirm);
        assertEquals("http://www.remote-site.example/download", next(activity).getDataString());
    }

    @Test
    public void anAnswerWhileTheScreenIsAwayShowsTheOfferOnReturn() throws Exception {
        ActivityController<ThemeActivity> away = Robolectric.buildActivity(ThemeActivity.class).setup();
        AppUpdateUtils.checkUpdate(away.get());
        // The activity is paused and stopped before the backend answers, so the fragment is added
        // while the screen is away.
        away.pause().stop();
        Backend.await(() -> away.get().getSupportFragmentManager().findFragmentByTag("HeadIconDialog") != null);
        // Restarting and resuming the same controller must bring back the dialog that was added
        // while stopped.
        assertNotNull(dialog(away.restart().resume().get(), "HeadIconDialog"));
    }
}
