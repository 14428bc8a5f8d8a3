/*
 * Video view that plays in landscape full screen: starting playback through startPlay first
 * switches the hosting activity to landscape and full screen, then runs the normal start.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ContextUtil;

import xyz.doikki.videoplayer.player.VideoView;

public class FullScreenIjkVideoView extends VideoView {
    public FullScreenIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public FullScreenIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the context does not lead to an Activity, neither the orientation nor the full-screen
     * state is changed.
     */
    public void enterFullScreen() {
        Activity activity = ContextUtil.getActivity(getContext());
        if (activity == null) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startFullScreen();
    }

    @Override
    protected boolean startPlay() {
        enterFullScreen();
        return super.startPlay();
    }
}
