/*
 * Checks that starting an activity in a copy that is not authorised shows a notice. The notice is
 * titled with the wenxintishi string and has its positive button hidden, so it cannot be confirmed
 * away. CheckUtilTest shows that isAuthorized is false under Robolectric.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleHandlerTest {

    @Test
    public void everyStartOfAnUnauthorisedCopyShowsTheGenuineCopyNotice() {
        // setupActivity runs the activity through resume, so any dialog shown at start already
        // exists.
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // The most recently shown dialog is the one checked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.wenxintishi), shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
