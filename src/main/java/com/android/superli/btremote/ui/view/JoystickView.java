/*
 * Draws a border ring with a knob that follows the finger, clamped to the ring's radius, and turns
 * each touch into an angle and strength for the listener. onTouchEvent stores the knob's offset
 * from the centre in buttonX and buttonY, and onDraw reads them. Release or cancel puts the knob
 * back at the centre.
 */
package com.android.superli.btremote.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round joystick. A drag reports its angle (degrees counter-clockwise from the right, 0..359) and
 * its strength (0 at the centre, 100 at the border); lifting the finger reports 0, 0.
 */
public class JoystickView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float buttonX, buttonY;
    private OnMoveListener listener;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setButtonColor(int color) {
        buttonPaint.setColor(color);
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The stroke of width 6 straddles the circle, so shrinking the radius by 3 keeps the whole
        // ring inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 3, borderPaint);
        canvas.drawCircle(getWidth() / 2f + buttonX, getHeight() / 2f + buttonY, r / 3, buttonPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Clamping to r keeps strength at most 100 and keeps the knob on the ring when the finger
        // goes outside it.
        double distance = Math.min(Math.hypot(dx, dy), r);
        int angle = 0;
        int strength = 0;
        int action = event.getActionMasked();
        // An r of 0 means the view has no size yet; skipping the maths avoids dividing by zero.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || r <= 0) {
            buttonX = buttonY = 0;
        } else {
            // Screen y grows downward, so dy is negated: a touch straight above the centre gives
            // atan2(r, 0), which is 90 degrees.
            double radians = Math.atan2(-dy, dx);
            // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps -90 to 270.
            angle = (int) ((Math.toDegrees(radians) + 360) % 360);
            strength = (int) (distance * 100 / r);
            buttonX = (float) (Math.cos(radians) * distance);
            buttonY = (float) (-Math.sin(radians) * distance);
        }
        invalidate();
        if (listener != null) {
            listener.onMove(angle, strength);
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    public interface OnMoveListener {
        void onMove(int angle, int strength);
    }
}
