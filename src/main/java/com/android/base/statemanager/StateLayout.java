/*
 * Switches one FrameLayout between a content child and four state children (loading, empty, error,
 * net error). Setters fill per-state arrays indexed by the constants below and return this for
 * chaining; show(state) then inflates the state's view on first use, adds it, and makes exactly
 * one child visible, with -1 meaning the content. The configurer is called after every
 * showLoading.
 */
package com.android.base.statemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.base.R;

import ui.state.StateConfigurer;
import ui.state.ViewClickListener;

/**
 * Holds a content view and shows it, or in its place the loading, empty or error view. Each state
 * view comes from its layout (or a given view) when first shown; its text, if set, goes into the
 * view's R.id.state_text. Unset values (0 or null) are ignored, so the defaults stay.
 */
public class StateLayout extends FrameLayout {

    /**
     * Indexes into the four parallel arrays; show(-1) stands for the content view.
     */
    private static final int LOADING = 0, EMPTY = 1, ERROR = 2, NET_ERROR = 3;

    private View content;
    private final int[] layouts = new int[4];
    private final View[] views = new View[4];
    private final CharSequence[] texts = new CharSequence[4];
    private final ViewClickListener[] listeners = new ViewClickListener[4];
    private StateConfigurer configurer;

    public StateLayout(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier content view, which is removed first so only one content child exists;
     * the new one fills the layout.
     */
    public void attachContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public StateLayout setContentView(View view) {
        if (view != null) attachContent(view);
        return this;
    }

    public StateLayout setLoadingLayout(int id) { return layout(LOADING, id); }

    public StateLayout setEmptyLayout(int id) { return layout(EMPTY, id); }

    public StateLayout setErrorLayout(int id) { return layout(ERROR, id); }

    public StateLayout setNetErrorLayout(int id) { return layout(NET_ERROR, id); }

    public StateLayout setLoadingView(View view) { return view(LOADING, view); }

    public StateLayout setEmptyView(View view) { return view(EMPTY, view); }

    public StateLayout setErrorView(View view) { return view(ERROR, view); }

    public StateLayout setLoadingText(CharSequence text) { return text(LOADING, text); }

    public StateLayout setEmptyText(CharSequence text) { return text(EMPTY, text); }

    public StateLayout setErrorText(CharSequence text) { return text(ERROR, text); }

    public StateLayout setNetErrorText(CharSequence text) { return text(NET_ERROR, text); }

    public StateLayout setLoadingTextRes(int res) { return text(LOADING, res == 0 ? null : getContext().getText(res)); }

    public StateLayout setEmptyTextRes(int res) { return text(EMPTY, res == 0 ? null : getContext().getText(res)); }

    public StateLayout setErrorTextRes(int res) { return text(ERROR, res == 0 ? null : getContext().getText(res)); }

    /**
     * The retry listener answers taps on the error and net error views.
     */
    public StateLayout setRetryListener(ViewClickListener listener) {
        // The chained assignment gives the same listener to both error states, while
        // setErrorListener changes only ERROR.
        if (listener != null) listeners[ERROR] = listeners[NET_ERROR] = listener;
        return this;
    }

    public StateLayout setEmptyListener(ViewClickListener listener) {
        if (listener != null) listeners[EMPTY] = listener;
        return this;
    }

    public StateLayout setErrorListener(ViewClickListener listener) {
        if (listener != null) listeners[ERROR] = listener;
        return this;
    }

    public StateLayout setConfigurer(StateConfigurer configurer) {
        if (configurer != null) this.configurer = configurer;
        return this;
    }

    public void showLoading() {
        show(LOADING);
        // Runs after the view is shown, each time, with fresh empty params, so the configurer can
        // adjust the visible loading view.
        if (configurer != null) configurer.configure(new StateParams(), this);
    }

    public void showContent() {
        show(-1);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    private StateLayout layout(int state, int id) {
        if (id != 0) layouts[state] = id;
        return this;
    }

    private StateLayout view(int state, View view) {
        if (view != null) views[state] = view;
        return this;
    }

    private StateLayout text(int state, CharSequence text) {
        if (text != null) texts[state] = text;
        return this;
    }

    private void show(int state) {
        // A state needs a layout id or a view set before it is first shown, since layouts[state]
        // stays 0 otherwise and inflating 0 fails; inflating with this as parent but not attached
        // keeps the XML's FrameLayout params for addView.
        if (state >= 0 && views[state] == null) {
            views[state] = LayoutInflater.from(getContext()).inflate(layouts[state], this, false);
        }
        // The text and the click listener are applied only when the view is first added, so they
        // must be set before the state first shows.
        if (state >= 0 && views[state].getParent() == null) {
            addView(views[state]);
            TextView textView = views[state].findViewById(R.id.state_text);
            if (textView != null && texts[state] != null) textView.setText(texts[state]);
            final ViewClickListener listener = listeners[state];
            if (listener != null) views[state].setOnClickListener(listener::onClick);
        }
        // Example: showEmpty gives show(1), hiding the content and every other state view created
        // so far while views[1] becomes visible; showContent gives -1, which matches no index, so
        // all state views are hidden.
        if (content != null) content.setVisibility(state < 0 ? VISIBLE : GONE);
        for (int i = 0; i < 4; i++) {
            if (views[i] != null) views[i].setVisibility(i == state ? VISIBLE : GONE);
        }
    }
}
