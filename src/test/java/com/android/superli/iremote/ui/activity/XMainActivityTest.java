package com.android.superli.iremote.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.HidHost.dialogSaying;
import static testing.Screens.idle;
import static testing.Screens.loggedInAsAlice;
import static testing.Screens.next;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.activity.MessageActivity;
import com.android.superli.iremote.ui.fragment.BtFragmen;
import com.android.superli.iremote.ui.fragment.RemoteFragmen;
import com.android.superli.iremote.ui.fragment.ToolFragmen;
import com.android.superli.iremote.ui.fragment.XMeFragmen;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.PreferenceHelper;
import locale.RestartEvent;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class XMainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static boolean shown(XMainActivity main, Class<? extends Fragment> tab) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void theTabsShowTheirFragment() {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        assertTrue(shown(main, RemoteFragmen.class) && !shown(main, BtFragmen.class));
        Class<?>[] tabs = {RemoteFragmen.class, BtFragmen.class, ToolFragmen.class, XMeFragmen.class};
        for (int i = 1; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            idle();
            assertTrue(shown(main, tabs[i].asSubclass(Fragment.class)) && !shown(main, tabs[i - 1].asSubclass(Fragment.class)));
        }
    }

    @Test
    public void unreadMessagesOfferTheMessageList() throws InterruptedException {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        String tip = main.getString(R.string.message_tip, 2);
        Backend.await(() -> dialogSaying(tip) != null);
        dialogSaying(tip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = next(main);
        while (opened != null && !opened.getComponent().getClassName().equals(MessageActivity.class.getName())) {
            opened = next(main);
        }
        assertNotNull(opened);
    }

    @Test
    public void aStoppedVersionGetsADialogWithoutButtons() {
        loggedInAsAlice(false);
        PreferenceHelper.put("stop_useing", "1");
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        assertNotNull(dialogSaying(main.getString(R.string.this_version_stop)));
        assertTrue(dialogSaying(main.getString(R.string.this_version_stop)).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aRestartOpensTheSplashOnANewTask() {
        loggedInAsAlice(false);
        XMainActivity main = Robolectric.setupActivity(XMainActivity.class);
        while (next(main) != null) { }
        EventBus.getDefault().post(new RestartEvent());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(XSplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }
}
