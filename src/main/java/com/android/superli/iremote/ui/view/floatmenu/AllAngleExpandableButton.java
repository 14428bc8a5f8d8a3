/*
 * Builds one square image button per item and keeps an expanded flag. Only the first button shows
 * until it is tapped; then the others show as well. Each click goes through onItemClick, which
 * reports the tapped index for any button but the first, updates the flag and the visibility, and
 * then reports expansion or collapse.
 */
package com.android.superli.iremote.ui.view.floatmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import menu.ButtonEventListener;

/**
 * A floating button that expands into a row of item buttons: item 0 is the main button and
 * toggles the row; a tap on another item reports its index and collapses the row.
 */
public class AllAngleExpandableButton extends LinearLayout {
    private ButtonEventListener listener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonItems(List<FloatMenuItem> items) {
        removeAllViews();
        // 48 dp in pixels, used for each button's square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(items.get(i).params.getDrawable());
            button.setBackgroundColor(items.get(i).params.getColor());
            button.setVisibility(i == 0 ? VISIBLE : GONE);
            button.setOnClickListener(v -> onItemClick(index));
            addView(button, new LayoutParams(size, size));
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int index) {
        if (index != 0 && listener != null) listener.onButtonClicked(index);
        // Only a tap on item 0 while collapsed expands; any other tap collapses. For example, a
        // tap on 0 expands, then a tap on 2 reports 2 and collapses.
        expanded = index == 0 && !expanded;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        // Every click ends with onExpand or onCollapse, after any onButtonClicked.
        if (listener != null) {
            if (expanded) listener.onExpand();
            else listener.onCollapse();
        }
    }
}
