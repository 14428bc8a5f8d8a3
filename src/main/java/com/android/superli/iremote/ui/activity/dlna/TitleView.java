/*
 * Extends the player's title bar with two text menus, scale and speed. Each opens a dialog listing
 * its string array, and the tapped position goes to the listener's onScale or onSpeed.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.superli.iremote.R;

/**
 * The player's title bar with two menus: picture scale and playback speed. Each reports the
 * position picked in its list.
 */
public class TitleView extends xyz.doikki.videocontroller.component.TitleView {
    private FunctionListener listener;

    public TitleView(Context context) {
        super(context);
        LinearLayout bar = findViewById(R.id.title_container);
        addMenu(bar, R.string.player_scale, R.array.player_scales, true);
        addMenu(bar, R.string.player_speed, R.array.player_speeds, false);
    }

    private void addMenu(LinearLayout bar, int label, int items, boolean scale) {
        TextView menu = new TextView(getContext());
        menu.setText(label);
        menu.setTextColor(0xFFFFFFFF);
        menu.setPadding(24, 0, 24, 0);
        // The listener is read when an item is tapped, so it can be set after the menus are built;
        // with none set, the tap does nothing.
        menu.setOnClickListener(v -> new AlertDialog.Builder(getContext()).setItems(items, (d, which) -> {
            if (listener == null) return;
            if (scale) listener.onScale(which);
            else listener.onSpeed(which);
        }).show());
        // Inserts ahead of the container's last two children; the second menu, added when there is
        // one more child, lands after the first.
        bar.addView(menu, bar.getChildCount() - 2);
    }

    public void setFunctionlistener(FunctionListener listener) {
        this.listener = listener;
    }

    public interface FunctionListener {
        void onScale(int index);

        void onSpeed(int index);
    }
}
