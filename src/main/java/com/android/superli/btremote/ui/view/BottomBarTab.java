/*
 * Builds a vertical tab of a 24 dp icon above a title and colours both from the theme: the primary
 * colour while selected, the subtitle text colour otherwise. refresh runs at construction, on each
 * setSelected call and when the bar calls it after a theme change.
 */
package com.android.superli.btremote.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.superli.btremote.R;

import theme.ThemeColors;

/**
 * One tab of the main screens' bottom bar: an icon over its title, in the theme colour when selected.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int iconRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        title = new TextView(context);
        title.setText(text);
        // Converts 24 dp to pixels, so a density of 3 gives a 72 px square.
        addView(icon, new LayoutParams((int) (24 * getResources().getDisplayMetrics().density), (int) (24 * getResources().getDisplayMetrics().density)));
        addView(title);
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Recolouring here keeps the colours in step with every selection change.
        refresh();
    }

    void refresh() {
        int color = ThemeColors.getColor(getContext(), isSelected() ? R.color.theme_primary : R.color.theme_textcolor_subtitle);
        title.setTextColor(color);
        icon.setColorFilter(color);
    }
}
