package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.settings.UserProfile;
import com.android.base.utils.SpUtils;

/**
 * What the screen tests do as a user: type, tick, tap, read, find an open dialog, see the next
 * started screen and wait for a toast.
 */
public final class Screens {

    /** A fresh profile (the store outlives a test), logged in as the seed's alice or as nobody. */
    public static void loggedInAsAlice(boolean alice) {
        SpUtils.clear();
        if (alice) {
            UserProfile.setUserInformationId("1");
            UserProfile.setAccount("alice");
            UserProfile.setName("Alice");
            UserProfile.setIcon("12");
            UserProfile.setGrade("1");
        }
    }

    /** Runs the animation frames for the time (with the choreographer paused, each idle runs one frame). */
    private static void frames(int millis) {
        for (int t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Opens the splash twice with its intro on the clock; halfway through, the user leaves one and backs out of the
     * other. Returns the privacy dialog of the one left, once the intro has run out and the user is back.
     */
    public static View privacyOnReturnFromTheIntro(Class<? extends FragmentActivity> splash) {
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends FragmentActivity> left = Robolectric.buildActivity(splash).setup();
        ActivityController<? extends FragmentActivity> closed = Robolectric.buildActivity(splash).setup();
        frames(1500);
        left.pause().stop();
        closed.pause().stop().destroy();
        frames(1500);
        return dialog(left.restart().resume().get(), "EmailTipDialog");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void tick(View root, int id) {
        ((CompoundButton) root.findViewById(id)).setChecked(true);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the dialog fragment shown under tag, or null when none shows. */
    public static View dialog(FragmentActivity activity, String tag) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    /** Whether the activity's fragment tagged with the tab's class name is added and not hidden. */
    public static boolean shown(FragmentActivity activity, Class<? extends Fragment> tab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    /** Answers the latest question dialog (MessageDialog) with its confirm button. */
    public static void confirm() {
        IrRemotes.press(DialogInterface.BUTTON_POSITIVE);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the question dialog with the message, confirms it and tells whether it opened the screen. */
    public static boolean confirmOpens(Activity activity, String message, Class<?> screen) throws InterruptedException {
        Backend.await(() -> HidHost.dialogSaying(message) != null);
        HidHost.dialogSaying(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (Intent opened = next(activity); opened != null; opened = next(activity)) {
            if (opened.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the toast with the string, the reply of a request. */
    public static void toast(Activity activity, int res) throws InterruptedException {
        String text = activity.getString(res);
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
