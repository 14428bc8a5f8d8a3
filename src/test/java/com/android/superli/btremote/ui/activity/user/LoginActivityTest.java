/*
 * Runs login, registration and password recovery against the Backend rule, with each test starting
 * logged out. logIn fills both fields, ticks the agreement and taps login; outcomes are read from
 * toasts, UserProfile and whether the screen finishes. Registration is started for a result,
 * played in a separately built RegisterActivity, and its result is fed back to LoginActivity by
 * hand. The last test confirms a recovery while the screen is stopped and checks that the late
 * answer still closes the dialog with the success toast.
 */
package com.android.superli.btremote.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.dialog;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.root;
import static testing.Screens.tap;
import static testing.Screens.text;
import static testing.Screens.tick;
import static testing.Screens.toast;
import static testing.Screens.type;

import android.content.Intent;
import android.view.View;

import com.android.superli.btremote.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.settings.UserProfile;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each test begins with no stored session.
     */
    @Before
    public void loggedOut() {
        loggedInAsAlice(false);
    }

    private static void logIn(LoginActivity login, String account, String pass) {
        type(root(login), R.id.et_account, account);
        type(root(login), R.id.et_pass, pass);
        // Without the tick, login stops at the agreement toast instead of reaching the server.
        tick(root(login), R.id.cb_agree);
        tap(root(login), R.id.btn_login);
    }

    @Test
    public void registeringFillsTheAccountInAndLoggingInStoresTheProfile() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(root(login), R.id.btn_regiter);
        // Robolectric records the for-result start instead of running it, so the intent is taken
        // from there.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        View form = root(register);
        type(form, R.id.et_account, "carol");
        type(form, R.id.et_pass, "carol1");
        type(form, R.id.et_pass1, "carol1");
        tick(form, R.id.cb_agree);
        tap(form, R.id.btn_regiter);
        Backend.await(register::isFinishing);
        // Hands the register screen's result code and intent back, which fills the new account
        // into the login field.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("carol", text(root(login), R.id.et_account));

        logIn(login, "carol", "carol1");
        Backend.await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("carol", UserProfile.getName());
        // A freshly registered account gets grade "0".
        assertEquals("0", UserProfile.getGrade());
    }

    @Test
    public void wrongPasswordUnknownAccountTakenAccountAndNoAgreementEachSaySo() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        logIn(login, "alice", "wrong");
        toast(login, R.string.mimacuowu);
        // The same flow with an account the server does not know.
        logIn(login, "nobody", "wrong");
        toast(login, R.string.zhanghaobucunzai);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(false);
        tap(root(login), R.id.btn_login);
        toast(login, R.string.querenxieyizhengce);

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(root(register), R.id.et_account, "alice");
        type(root(register), R.id.et_pass, "x");
        type(root(register), R.id.et_pass1, "x");
        tick(root(register), R.id.cb_agree);
        tap(root(register), R.id.btn_regiter);
        // Registering a name already in use gives its own toast.
        toast(register, R.string.zhanghaobeizhuce);
        // None of the failures stored a session, so the user ID stays empty.
        assertEquals("", UserProfile.getUserInformationId());
    }

    @Test
    public void recoveringThePasswordNeedsTheRightEmailAndPhone() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(root(login), R.id.tv_find_pass);
        View form = dialog(login, "FindPassDialog");
        type(form, R.id.et_account, "alice");
        type(form, R.id.et_email, "other@mail.example");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_pass, "fresh1");
        type(form, R.id.et_pass1, "fresh1");
        tap(form, R.id.tv_confirm);
        // A wrong email is refused even though account and phone match.
        toast(login, R.string.xinxicuowu);

        // Only the email is retyped; the other fields keep their values.
        type(form, R.id.et_email, "alice@mail.example");
        tap(form, R.id.tv_confirm);
        toast(login, R.string.chenggong);
        assertEquals(null, dialog(login, "FindPassDialog"));
        logIn(login, "alice", "fresh1");
        Backend.await(login::isFinishing);
        // Logging in with the new password shows the recovery changed it.
        assertEquals("Alice", UserProfile.getName());
    }

    @Test
    public void aRecoveryAnsweredWhileTheScreenIsAwayClosesAsDone() throws Exception {
        ActivityController<LoginActivity> away = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(root(away.get()), R.id.tv_find_pass);
        View form = dialog(away.get(), "FindPassDialog");
        type(form, R.id.et_account, "alice");
        type(form, R.id.et_email, "alice@mail.example");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_pass, "fresh1");
        type(form, R.id.et_pass1, "fresh1");
        // The confirm comes after pause and stop, so the answer is handled while the screen is
        // away.
        away.pause().stop();
        tap(form, R.id.tv_confirm);
        Backend.await(() -> dialog(away.get(), "FindPassDialog") == null);
        assertEquals(null, dialog(away.get(), "FindPassDialog"));
        assertEquals(away.get().getString(R.string.chenggong), ShadowToast.getTextOfLatestToast());
    }
}
