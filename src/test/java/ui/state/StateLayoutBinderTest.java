/*
 * Checks that the binder built for a view shows one state at a time among the children of that
 * view's parent, with loading, empty and error each showing their text, the empty one taken from
 * setEmptyText. It also checks that a tap on the error view reaches the retry listener, and that
 * showContent brings the original view back.
 */
package ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateLayoutBinderTest {

    /**
     * Fails if more than one child is visible, and gives null when none is.
     */
    private static View shown(ViewGroup states) {
        View shown = null;
        for (int i = 0; i < states.getChildCount(); i++) {
            if (states.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(null, shown);
                shown = states.getChildAt(i);
            }
        }
        return shown;
    }

    private static String text(View state) {
        return ((TextView) state.findViewById(R.id.state_text)).getText().toString();
    }

    @Test
    public void showsEachStateInPlaceOfTheContent() {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        View content = activity.findViewById(R.id.v_state);
        // A one-slot array lets the lambda record the clicked view, since a lambda cannot assign a
        // local variable.
        View[] retried = {null};
        StateLayoutBinder binder = StateLayoutBinder.with(activity).setTarget(content)
                .setEmptyText(R.string.theme_night).setRetryListener(v -> retried[0] = v).build();
        ViewGroup states = (ViewGroup) content.getParent();

        binder.showLoading();
        assertEquals(activity.getString(R.string.state_loading), text(shown(states)));
        binder.showEmpty();
        assertEquals(activity.getString(R.string.theme_night), text(shown(states)));
        binder.showError();
        View error = shown(states);
        assertEquals(activity.getString(R.string.state_error), text(error));
        // The listener must get the error view itself, so assertSame checks identity rather than
        // equality.
        error.performClick();
        assertSame(error, retried[0]);
        binder.showContent();
        assertSame(content, shown(states));
    }
}
