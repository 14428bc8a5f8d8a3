package com.android.base.mvp;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.base.R;
import com.android.base.utils.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.Presenter;
import theme.ThemeBean;
import theme.ThemeColors;

/**
 * The base of every screen. onCreate runs, in order: initWindow, the layout, the title bar (layouts
 * include @layout/title_bar; it takes the theme colour, again on each theme change), the
 * presenter, bindUI, ImmersionBar, the EventBus registration (every screen subscribes to theme
 * changes here) and then initData.
 */
public abstract class XActivity<P extends Presenter> extends AppCompatActivity {

    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        TextView title = findViewById(R.id.title_text);
        if (title != null && getTitleRes() != 0) {
            title.setText(getTitleRes());
        }
        tintTitleBar();
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(v -> onPageClose());
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        bindUI(getWindow().getDecorView());
        initImmersionBar();
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract int getLayoutId();

    public abstract void bindUI(View rootView);

    public void initData() {
    }

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The title's string resource; 0 leaves the title bar's text as it is.
     */
    public int getTitleRes() {
        return 0;
    }

    public void initWindow() {
    }

    protected void initImmersionBar() {
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
        }
        ImmersionBar.with(this).statusBarDarkFont(!ThemeColors.isNightMode(), 0.2f).init();
    }

    /**
     * Called after a theme change, so the screen can recolour what it drew itself.
     */
    protected void refreshView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChanged(ThemeBean theme) {
        tintTitleBar();
        initImmersionBar();
        refreshView();
    }

    private void tintTitleBar() {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setBackgroundColor(ThemeColors.getColor(this, R.color.theme_primary));
        }
    }

    protected void onPageClose() {
        finish();
    }

    public int getTitleBarId() {
        return findViewById(R.id.title_bar) != null ? R.id.title_bar : 0;
    }

    public int getStatusBarViewId() {
        return findViewById(R.id.status_bar_view) != null ? R.id.status_bar_view : 0;
    }

    public void setToolbarTitle(String text) {
        TextView title = findViewById(R.id.title_text);
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Input views keep the soft keyboard open; a touch anywhere else hides it.
     */
    protected View[] getInputViews() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View[] inputs = getInputViews();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && inputs != null) {
            boolean inside = false;
            for (View v : inputs) {
                Rect r = new Rect();
                inside |= v != null && v.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY());
            }
            if (!inside && getCurrentFocus() != null) {
                KeyboardUtils.hide(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressWarnings("unchecked")
    public <F extends SupportFragment> F findFragment(Class<F> type) {
        return (F) getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Adds the fragments to the container, tagged by class name; only the one at showIndex stays
     * shown.
     */
    public void loadMultipleRootFragment(int containerId, int showIndex, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showIndex) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitNow();
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        if (show != hide) {
            getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        }
    }
}
