/*
 * Loads ShareListActivity for a logged-in Alice and checks the ranking rows: Bob first with 2,
 * then Alice marked with the user_me suffix.
 */
package com.android.superli.btremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static testing.Screens.loggedInAsAlice;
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
public class ShareListActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void ranksTheSharersAndMarksMe() throws Exception {
        loggedInAsAlice(true);
        ShareListActivity activity = Robolectric.setupActivity(ShareListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows appear only after the ranking loads, so the test waits until three children exist.
        Backend.await(() -> list.getChildCount() == 3);
        assertEquals("Bob", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("2", text(list.getChildAt(0), R.id.tv_num));
        // The signed-in user's row gets user_me appended to the name.
        assertEquals("Alice" + activity.getString(R.string.user_me), text(list.getChildAt(1), R.id.tv_name));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_num));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_price));
    }
}
