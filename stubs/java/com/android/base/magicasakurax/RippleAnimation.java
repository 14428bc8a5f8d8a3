// Stand-in for the RippleAnimation library (served by no registry): a circular reveal of the window.
package com.android.base.magicasakurax;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveals the window in a circle growing from a view, e.g. after the theme changed.
 */
public class RippleAnimation {

    private final View view;
    private long duration;

    private RippleAnimation(View view) {
        this.view = view;
    }

    public static RippleAnimation create(View view) {
        return new RippleAnimation(view);
    }

    public RippleAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        ViewAnimationUtils.createCircularReveal(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2,
                0, (float) Math.hypot(root.getWidth(), root.getHeight())).setDuration(duration).start();
    }
}
