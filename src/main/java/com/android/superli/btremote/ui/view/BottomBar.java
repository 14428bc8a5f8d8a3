/*
 * Builds a horizontal row of equal-width tabs and tracks the selected one in current, which starts
 * at 0, so the first tab added is selected. A tap on a tab goes through select, which swaps the
 * selected state of the old and new tabs and then tells the listener. refresh lets each tab
 * recolour itself.
 */
package com.android.superli.btremote.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screens' bottom bar: a row of tabs, the first one selected, reporting each change.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The tab's index is its place in the list before it is added, and the click lambda keeps
        // that index for the tab's lifetime.
        final int position = tabs.size();
        tab.setSelected(position == current);
        tab.setOnClickListener(v -> select(position));
        tabs.add(tab);
        // Zero width with weight 1 shares the bar's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    private void select(int position) {
        if (position == current) {
            listener.onTabReselected(position);
            return;
        }
        int pre = current;
        current = position;
        tabs.get(pre).setSelected(false);
        tabs.get(position).setSelected(true);
        // The listener hears onTabSelected before onTabUnselected, and current already holds the
        // new position when both run.
        listener.onTabSelected(position, pre);
        listener.onTabUnselected(pre);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Recolours the tabs after a theme change. */
    public void refresh() {
        for (BottomBarTab tab : tabs) {
            tab.refresh();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
