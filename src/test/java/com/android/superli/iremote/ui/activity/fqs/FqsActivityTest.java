/*
 * Checks the FAQ screen: the search box filters the question list, and a tapped question opens
 * FqsMsgActivity, which shows that question and then loads its answer. The questions arrive
 * asynchronously, so the list is awaited first. The Screens helpers type into a view, idle the
 * looper and capture the next started intent.
 */
package com.android.superli.iremote.ui.activity.fqs;

import static org.junit.Assert.assertEquals;
import static testing.Screens.idle;
import static testing.Screens.next;
import static testing.Screens.root;
import static testing.Screens.text;
import static testing.Screens.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class FqsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void searchingFiltersTheQuestionsAndATapShowsTheAnswer() throws Exception {
        FqsActivity activity = Robolectric.setupActivity(FqsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 2);
        // The query has surrounding spaces and upper case, yet is expected to match exactly one
        // title, so filtering trims the query and ignores case.
        type(root(activity), R.id.search_input, " BACK UP ");
        // Filtering runs after the text change, so pending work is idled before rows are counted.
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("How do I back up my remotes?", text(list.getChildAt(0), R.id.tv_title));
        type(root(activity), R.id.search_input, "nothing like it");
        idle();
        // A query that matches nothing still leaves the state view hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.stateView).getVisibility());
        type(root(activity), R.id.search_input, "TV");
        idle();

        // After filtering by TV, row 0 is the question about the TV not reacting.
        list.getChildAt(0).performClick();
        FqsMsgActivity answer = Robolectric.buildActivity(FqsMsgActivity.class, next(activity)).setup().get();
        assertEquals("Why does the TV not react?", text(root(answer), R.id.question));
        // The answer loads after the screen opens, so it is awaited. Its two lines are expected
        // joined by a newline.
        Backend.await(() -> !text(root(answer), R.id.answer).isEmpty());
        assertEquals("Point the phone at the TV.\nCheck that the phone has an IR emitter.", text(root(answer), R.id.answer));
    }
}
