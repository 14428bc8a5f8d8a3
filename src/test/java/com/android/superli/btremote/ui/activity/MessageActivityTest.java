/*
 * Opens MessageActivity on the backend's two messages, waits for the list to fill, and checks that
 * titles and contents render and that a read time was stored.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.text;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsEveryMessageAndNotesWhenTheyWereRead() throws Exception {
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list fills only after loading, so the test waits for both rows instead of reading at
        // once.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("Welcome", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("More TV brands can be added now.", text(list.getChildAt(1), R.id.tv_content));
        // A positive stored time shows the messages were marked read when they were displayed.
        assertTrue(AppSettings.getMessageTime() > 0);
    }
}
