/*
 * Edits a DIY function in KeyInfoActivity and reads back what the save stored through LitePal. A
 * new function is opened with funID -1 and a stored one by its id. Each stored action is compared
 * as its type and value, and saving while signed out opens the login screen instead.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.FunBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testing.HidHost;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class KeyInfoActivityTest {
    @Rule
    public final HidHost host = new HidHost();

    private static KeyInfoActivity open(long funID) {
        return Robolectric.buildActivity(KeyInfoActivity.class, new Intent().putExtra("funID", funID).putExtra("deviceID", 100L)).setup().get();
    }

    /** The stored actions of the function, in play order. */
    private static List<String> actions(long funID) {
        // funID is bound as the decimal text of the long.
        List<AcBean> acs = LitePal.where("funID=?", funID + "").find(AcBean.class);
        Collections.sort(acs);
        List<String> out = new ArrayList<>();
        for (AcBean ac : acs) {
            // Each entry reads type then values, so the seeded text step becomes "4 Hi" and its
            // delay "3 2".
            out.add(ac.type + " " + ac.values);
        }
        return out;
    }

    private static void text(View root, String text) {
        Screens.tap(root, R.id.cv_text);
        // The text card opens an alert dialog whose custom view is the input field; confirming
        // adds a text step, and idling lets the list update.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void aNewFunctionIsSavedWithItsTextDelayAndKeyInOrder() throws Exception {
        Screens.loggedInAsAlice(true);
        KeyInfoActivity activity = open(-1);
        View root = Screens.root(activity);
        Screens.type(root, R.id.et_name, "Copy");
        text(root, "ab");
        Screens.tap(root, R.id.cv_time);
        // Item 2 of the delay list is stored as the delay value "2", the same value the seeded 0.3
        // s step holds.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.idle();
        Screens.tap(root, R.id.cv_fun);
        // The key picker answers under request code 1002; keyID becomes the step's value and type
        // 1 its type, giving "1 1001&6".
        shadowOf(activity).receiveResult(Screens.next(activity), 1002, new Intent().putExtra("keyID", "1001&6").putExtra("acID", "").putExtra("type", 1));
        Screens.idle();
        Screens.tap(root, R.id.tv_save);
        FunBean fun = LitePal.where("deviceID=?", "100").findFirst(FunBean.class);
        assertEquals("Copy", fun.getName());
        assertEquals(List.of("4 ab", "3 2", "1 1001&6"), actions(fun.funID));
        assertEquals(1001, shadowOf(activity).getResultCode());
    }

    @Test
    public void addingToAndReorderingASavedFunctionKeepsTheShownOrder() throws Exception {
        Screens.loggedInAsAlice(true);
        HidHost.diyPad();
        KeyInfoActivity activity = open(777);
        View root = Screens.root(activity);
        text(root, "c");
        // Worked order: the seeded Hi, delay, A plus the new "c" reads Hi, delay, A, c; dragging
        // row 2 to row 0 gives A, Hi, delay, c, and "d" then lands at the end.
        HidHost.drag(activity.findViewById(R.id.recyclerview), 2, 0);
        text(root, "d");
        Screens.tap(root, R.id.tv_save);
        assertEquals(List.of("1 4", "4 Hi", "3 2", "4 c", "4 d"), actions(777));
    }

    @Test
    public void savingNeedsALogin() throws Exception {
        Screens.loggedInAsAlice(false);
        KeyInfoActivity activity = open(-1);
        Screens.tap(Screens.root(activity), R.id.tv_save);
        assertEquals(LoginActivity.class.getName(), Screens.next(activity).getComponent().getClassName());
    }
}
