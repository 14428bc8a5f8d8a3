package com.android.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mvp.Presenter;

@RunWith(RobolectricTestRunner.class)
public class XActivityTest {

    public static class Screen extends XActivity<Presenter<Screen>> {
        final List<String> calls = new ArrayList<>();
        String received;

        @Override
        public int getLayoutId() {
            return R.layout.activity_list;
        }

        @Override
        public int getTitleRes() {
            return R.string.theme_night;
        }

        @Override
        public Presenter<Screen> createPresenter() {
            calls.add("createPresenter");
            return new Presenter<>();
        }

        @Override
        public void bindUI(View rootView) {
            calls.add("bindUI, view attached: " + (getPresenter().getView() == this));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Subscribe
        public void onText(String text) {
            received = text;
        }
    }

    public static class Page extends XFragment {
        int shown;

        @Override
        public int getLayoutId() {
            return R.layout.state_empty;
        }

        @Override
        public void onFragmentVisible() {
            super.onFragmentVisible();
            shown++;
        }
    }

    public static class OtherPage extends Page {
    }

    @Test
    public void hooksRunInOrderUnderTheTitle() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertEquals(Arrays.asList("createPresenter", "bindUI, view attached: true", "initData"), screen.calls);
        assertEquals(screen.getString(R.string.theme_night), ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        screen.findViewById(R.id.title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenWithSubscribersGetsEventsUntilDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        EventBus.getDefault().post("paired");
        assertEquals("paired", controller.get().received);
        controller.destroy();
        EventBus.getDefault().post("lost");
        assertEquals("paired", controller.get().received);
        assertNull(controller.get().getPresenter().getView());
    }

    @Test
    public void shellShowsOneRootFragmentAndSwitches() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        Page home = new Page();
        OtherPage me = new OtherPage();
        screen.loadMultipleRootFragment(R.id.v_state, 0, home, me);
        assertSame(me, screen.findFragment(OtherPage.class));
        assertTrue(home.isFragmentVisible());
        assertFalse(me.isFragmentVisible());
        assertEquals(0, me.shown);

        screen.showHideFragment(me, home);
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(me.isFragmentVisible());
        assertFalse(home.isFragmentVisible());
        assertEquals(1, me.shown);
        assertEquals(View.VISIBLE, me.getView().getVisibility());
        assertEquals(View.GONE, home.getView().getVisibility());
    }
}
