/*
 * Runs the shared fragment lifecycle: onAttach keeps the host activity, onCreateView inflates
 * getLayoutId() into rootView, and onViewCreated attaches the presenter, calls initView, registers
 * on EventBus and calls initData. onDestroyView undoes the registration and the presenter, so each
 * created view is paired with one registration.
 */
package com.android.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.Presenter;
import theme.ThemeBean;

/**
 * The base of the tab and page fragments: the layout, the presenter, the EventBus registration,
 * initView before initData, and ImmersionBar each time the fragment comes into view.
 */
public abstract class XFragment<P extends Presenter> extends SupportFragment {

    protected Activity context;
    protected View rootView;
    private P presenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the activity from getActivity() rather than the passed Context, so subclasses can
        // use it where an Activity is required.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        // Registering before initData lets events posted while data loads reach this fragment;
        // since onDestroyView unregisters, a recreated view registers again without EventBus
        // rejecting a second registration.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public void initData() {
    }

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initImmersionBar() {
    }

    protected void refreshView() {
    }

    @Override
    public void onFragmentVisible() {
        initImmersionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChanged(ThemeBean theme) {
        // Only the fragment in view redoes the bar, while refreshView runs for hidden ones too, so
        // they show the new colours when switched to.
        if (isFragmentVisible()) {
            initImmersionBar();
        }
        refreshView();
    }

    public int getTitleBarId() {
        return rootView != null && rootView.findViewById(R.id.title_bar) != null ? R.id.title_bar : 0;
    }
}
