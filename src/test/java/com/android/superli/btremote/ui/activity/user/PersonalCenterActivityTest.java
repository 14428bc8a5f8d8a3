/*
 * Tests the profile screen for a logged-in account against the Backend rule. The open helper taps
 * a row and returns the dialog it shows, found by tag; each change is confirmed there and checked
 * in the screen text, in UserProfile or in a toast. After a wrong password the same dialog view is
 * retyped and confirmed again. The away test confirms every change while the activity is stopped,
 * with center set to the controller-built instance so dialog lookups hit the stopped screen.
 */
package com.android.superli.btremote.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;
import static testing.Screens.toast;
import static testing.Screens.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.btremote.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.settings.UserProfile;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private PersonalCenterActivity center;

    @Before
    public void open() {
        // Each test starts logged in on a freshly set-up screen.
        loggedInAsAlice(true);
        center = Robolectric.setupActivity(PersonalCenterActivity.class);
    }

    private View open(int row, String tag) {
        tap(root(center), row);
        return dialog(center, tag);
    }

    @Test
    public void eachProfileChangeIsSavedByTheServerAndShown() throws Exception {
        assertEquals(center.getString(R.string.vipyonghu), text(root(center), R.id.tv_grade));
        type(open(R.id.rlt_name, "ModifyNameDialog"), R.id.et_name, "Alicia");
        tap(dialog(center, "ModifyNameDialog"), R.id.tv_confirm);
        Backend.await(() -> text(root(center), R.id.tv_name).equals("Alicia"));
        assertEquals("Alicia", UserProfile.getName());

        RecyclerView icons = open(R.id.rlt_icon, "HeadIconDialog").findViewById(R.id.recyclerview);
        // A RecyclerView adds child views only during layout, so measure and layout are forced
        // before getChildAt.
        icons.measure(0, 0);
        icons.layout(0, 0, 1000, 1000);
        // The third icon, at position 2, ends up stored as icon "3".
        icons.getChildAt(2).performClick();
        Backend.await(() -> UserProfile.getIcon().equals("3"));

        // The email form is shown under the tag "HeadIconDialog", the same tag the icon dialog
        // uses.
        View email = open(R.id.tv_youxiang, "HeadIconDialog");
        type(email, R.id.et_email, "alicia@mail.example");
        type(email, R.id.et_pass, "wrong");
        // A wrong password gives a toast; the same form is then retyped with the right one and
        // confirmed.
        tap(email, R.id.tv_confirm);
        toast(center, R.string.mimacuowu);
        type(email, R.id.et_pass, "alice123");
        tap(email, R.id.tv_confirm);
        Backend.await(() -> text(root(center), R.id.tv_email).equals("alicia@mail.example"));

        View phone = open(R.id.tv_shoujihaoma, "HeadIconDialog");
        type(phone, R.id.et_phone, "13900000009");
        type(phone, R.id.et_pass, "alice123");
        tap(phone, R.id.tv_confirm);
        Backend.await(() -> text(root(center), R.id.tv_phone).equals("13900000009"));

        View pass = open(R.id.tv_change_pass, "ModifyPassDialog");
        type(pass, R.id.et_old_pass, "wrong");
        type(pass, R.id.et_pass, "alice456");
        type(pass, R.id.et_pass1, "alice456");
        tap(pass, R.id.tv_confirm);
        // A wrong old password has its own toast, separate from the plain wrong-password one.
        toast(center, R.string.jiumimacuowu);
        type(pass, R.id.et_old_pass, "alice123");
        tap(pass, R.id.tv_confirm);
        toast(center, R.string.chenggong);
        // The password was just changed, so the old one now fails deletion with the wrong-password
        // toast.
        type(open(R.id.tv_del, "DelAccountDialog"), R.id.et_pass, "alice123");
        tap(dialog(center, "DelAccountDialog"), R.id.tv_confirm);
        toast(center, R.string.mimacuowu);
    }

    @Test
    public void loggingOutOrDeletingTheAccountEndsTheSession() throws Exception {
        // Logging out finishes the screen and clears the stored user ID.
        open(R.id.tv_exit, "LogoutDialog");
        tap(dialog(center, "LogoutDialog"), R.id.tv_confirm);
        assertTrue(center.isFinishing());
        assertEquals("", UserProfile.getUserInformationId());

        // Calls the @Before method again to log back in and open a fresh screen.
        open();
        type(open(R.id.tv_del, "DelAccountDialog"), R.id.et_pass, "alice123");
        tap(dialog(center, "DelAccountDialog"), R.id.tv_confirm);
        Backend.await(center::isFinishing);
        // Deletion clears the stored name once the server answers.
        assertEquals("", UserProfile.getName());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(root(login), R.id.et_account, "alice");
        type(root(login), R.id.et_pass, "alice123");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(root(login), R.id.btn_login);
        // The deleted account is now unknown to the server.
        toast(login, R.string.zhanghaobucunzai);
    }

    /** Confirms while the screen is away, until the server's answer has closed the dialog as done, then comes back. */
    private void confirmAway(ActivityController<PersonalCenterActivity> away, View confirm, String tag) throws Exception {
        // Stopping first makes the server's answer arrive while the screen is away.
        away.pause().stop();
        confirm.performClick();
        Backend.await(() -> dialog(center, tag) == null);
        assertNull(dialog(center, tag));
        assertEquals(center.getString(R.string.chenggong), ShadowToast.getTextOfLatestToast());
        // Restart and resume bring the screen back so the next row can be tapped.
        away.restart().resume();
    }

    @Test
    public void aChangeAnsweredWhileTheScreenIsAwayClosesItsDialogAsDone() throws Exception {
        ActivityController<PersonalCenterActivity> away = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        // confirmAway looks dialogs up on center, so it must be this controller's activity, not
        // the one @Before opened.
        center = away.get();
        type(open(R.id.rlt_name, "ModifyNameDialog"), R.id.et_name, "Alicia");
        confirmAway(away, dialog(center, "ModifyNameDialog").findViewById(R.id.tv_confirm), "ModifyNameDialog");
        RecyclerView icons = open(R.id.rlt_icon, "HeadIconDialog").findViewById(R.id.recyclerview);
        icons.measure(0, 0);
        icons.layout(0, 0, 1000, 1000);
        confirmAway(away, icons.getChildAt(2), "HeadIconDialog");
        View email = open(R.id.tv_youxiang, "HeadIconDialog");
        type(email, R.id.et_email, "alicia@mail.example");
        type(email, R.id.et_pass, "alice123");
        confirmAway(away, email.findViewById(R.id.tv_confirm), "HeadIconDialog");
        View phone = open(R.id.tv_shoujihaoma, "HeadIconDialog");
        type(phone, R.id.et_phone, "13900000009");
        type(phone, R.id.et_pass, "alice123");
        confirmAway(away, phone.findViewById(R.id.tv_confirm), "HeadIconDialog");
        View pass = open(R.id.tv_change_pass, "ModifyPassDialog");
        type(pass, R.id.et_old_pass, "alice123");
        type(pass, R.id.et_pass, "alice456");
        type(pass, R.id.et_pass1, "alice456");
        confirmAway(away, pass.findViewById(R.id.tv_confirm), "ModifyPassDialog");
        // The password change just above succeeded, so deletion uses the new password.
        type(open(R.id.tv_del, "DelAccountDialog"), R.id.et_pass, "alice456");
        confirmAway(away, dialog(center, "DelAccountDialog").findViewById(R.id.tv_confirm), "DelAccountDialog");
        // The account deleted while away leaves no stored name.
        assertEquals("", UserProfile.getName());
    }
}
