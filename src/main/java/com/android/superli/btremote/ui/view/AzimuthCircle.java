/*
 * Draws a grey disc and turns each touch into one of four directions from its offset to the view's
 * centre, passing it to the listener by touch phase.
 */
package com.android.superli.btremote.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round direction pad. A touch reports the quarter it falls in (1 left, 2 up, 3 right, 4 down) on press,
 * on each move and on release.
 */
public class AzimuthCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStateListener listener;

    public AzimuthCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF90A4AE);
    }

    public void setStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the disc fits a view that is not square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // The larger offset picks the axis and ties go vertical: in a 200x200 view, (50,90) gives
        // dx -50 and dy -10, so 1; (150,150) gives dx = dy = 50, so 4.
        int direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 1 : 3) : (dy < 0 ? 2 : 4);
        if (listener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onPress(direction);
            } else if (action == MotionEvent.ACTION_MOVE) {
                listener.onMove(direction);
            } else if (action == MotionEvent.ACTION_UP) {
                listener.onRelease(direction);
            }
        }
        // Claims every event so the view keeps getting the gesture's moves and its release.
        return true;
    }

    public interface OnStateListener {
        void onPress(int direction);

        void onMove(int direction);

        void onRelease(int direction);
    }
}
