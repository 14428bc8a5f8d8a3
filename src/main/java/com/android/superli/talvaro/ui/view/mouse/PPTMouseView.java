/*
 * Turns touches on a touchpad surface, a scroll strip and three button views into mouse reports
 * posted on the default EventBus. Every listener mutates and posts the same MouseReport instance,
 * so a button flag set by one view is still set in motion or scroll reports sent by another until
 * its release. The touchpad and scroll handlers keep the last finger position and send truncated,
 * scaled deltas. Sensitivity is read from stored settings once, when the view is built.
 */
package com.android.superli.talvaro.ui.view.mouse;

import bluetooth.hid.MouseReport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.base.utils.SpUtils;
import com.android.superli.talvaro.R;

import org.greenrobot.eventbus.EventBus;

public class PPTMouseView extends LinearLayout {

    /**
     * Previous touchpad position in view pixels, the anchor for the next delta; updated after
     * every down and move.
     */
    private float lastX;
    private float lastY;

    /**
     * Previous scroll-strip Y position, kept apart from lastY so the two surfaces do not disturb
     * each other's anchors.
     */
    private float lastMidY;

    /**
     * One report shared by all five listeners; button flags set by one listener persist across
     * reports posted by the others.
     */
    private MouseReport mouseReport = new MouseReport();

    /**
     * Multiplies both the X and the Y touchpad deltas.
     */
    private float xScale = 1;
    private float wheelScale = 1;

    /**
     * Time in milliseconds of the last touchpad down or pointer-down, used to detect a tap that
     * should click.
     */
    private long lastEventTime = 0;

    public PPTMouseView(Context context) {
        super(context);
        initView();
    }

    public PPTMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PPTMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The stored value is cast to int and offset by one, so the default setting of 1 gives a
        // scale of 2 and a scroll setting of 0 gives 1.
        xScale = (int) SpUtils.get("chumolingmindu",1)+1;
        wheelScale = (int) SpUtils.get("gunlunlingmindu",0)+1;
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_mouse_ppt, this);

        MouseSurfaceView mouseSurfaceView =
                (MouseSurfaceView) view.findViewById(R.id.mousesurfaceview);

        mouseSurfaceView.setTouchListener(new MouseSurfaceView.TouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_UP:
                        // When one of two fingers lifts, the anchor moves to the finger that
                        // stays, so the next move does not jump; index 1 is kept when index 0
                        // lifts, otherwise index 0.
                        int keepIndex = event.getActionIndex() == 0 ? 1 : 0;
                        lastX = event.getX(keepIndex);
                        lastY = event.getY(keepIndex);
                        return;
                    // Returning here skips the trailing anchor update at the end of the method.
                    case MotionEvent.ACTION_UP:
                        lastX = event.getX();
                        lastY = event.getY();
                        return;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // a second touch shortly after the previous one acts as a left click
                        long nowTime = System.currentTimeMillis();
                        long gap = nowTime - lastEventTime;
                        // A down that comes 100 to 500 ms after the previous one clicks: downs at
                        // 1000 and 1300 ms (gap 300) click, while gaps of 50 or 600 ms do not.
                        if (gap > 100 && gap < 500) {
                            // Skipped while the left button view is held, so the press-release
                            // pair cannot release that held button.
                            if (!mouseReport.left) {
                                mouseReport.left = true;
                                EventBus.getDefault().post(mouseReport);
                                mouseReport.left = false;
                                EventBus.getDefault().post(mouseReport);
                            }
                        }
                        lastEventTime = nowTime;
                        // Anchoring on the down position before falling through makes the down's
                        // own move report carry a zero delta.
                        lastX = event.getX();
                        lastY = event.getY();
                    case MotionEvent.ACTION_MOVE:
                        // With xScale 2, a move from x=100 to x=103 gives dx=6; the int cast
                        // truncates toward zero and the remainder is lost because the anchor is
                        // reset anyway.
                        int dx = (int) ((event.getX() - lastX) * xScale);
                        int dy = (int) ((event.getY() - lastY) * xScale);
                        mouseReport.dx = dx;
                        mouseReport.dy = dy;
                        // Cleared so a pointer move never carries a leftover scroll amount.
                        mouseReport.wheel = 0;
                        EventBus.getDefault().post(mouseReport);
                        // Zeroed once sent, so a later button report does not repeat this move.
                        mouseReport.dx = mouseReport.dy = 0;
                        break;
                    default:
                        return;
                }
                // Reached only after down or move; the other cases return before it.
                lastX = event.getX();
                lastY = event.getY();
            }
        });

        MouseMidKeyView mouseMidKeyView =
                (MouseMidKeyView) view.findViewById(R.id.mousemidkeyview);
        mouseMidKeyView.setTouchListener(new MouseMidKeyView.TouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_UP:
                        // Same two-finger anchor hand-off as the touchpad, for the scroll strip.
                        lastMidY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                        return;
                    case MotionEvent.ACTION_UP:
                        lastMidY = event.getY();
                        return;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Falls through with a zero delta, so touching the strip posts a report
                        // that does not scroll.
                        lastMidY = event.getY();
                    case MotionEvent.ACTION_MOVE:
                        // Halved before truncation: a 10 px drag with wheelScale 1 gives 5, with
                        // wheelScale 3 gives 15; a 1 px drag gives 0.
                        int dy = (int) ((event.getY() - lastMidY) * wheelScale * 0.5);
                        // Pointer deltas are zeroed so the scroll report does not repeat a
                        // touchpad move.
                        mouseReport.dx = 0;
                        mouseReport.dy = 0;
                        mouseReport.wheel = dy;
                        EventBus.getDefault().post(mouseReport);
                        mouseReport.wheel = 0;
                        break;
                    default:
                        return;
                }
                lastMidY = event.getY();
            }
        });
        View tv_left = view.findViewById(R.id.tv_left);
        // Press on down, release on up, pointer-up or cancel; moves are ignored, and returning
        // true keeps the gesture on this view so the release arrives.
        tv_left.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mouseReport.left = true;
                        EventBus.getDefault().post(mouseReport);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mouseReport.left = false;
                        EventBus.getDefault().post(mouseReport);
                        break;
                }
                return true;
            }
        });
        View tv_mid = view.findViewById(R.id.tv_mid);
        // Same press and release handling as the left button, for the middle flag.
        tv_mid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mouseReport.middle = true;
                        EventBus.getDefault().post(mouseReport);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mouseReport.middle = false;
                        EventBus.getDefault().post(mouseReport);
                        break;
                }
                return true;
            }
        });
        View tv_right = view.findViewById(R.id.tv_right);
        // Same press and release handling as the left button, for the right flag.
        tv_right.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mouseReport.right = true;
                        EventBus.getDefault().post(mouseReport);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mouseReport.right = false;
                        EventBus.getDefault().post(mouseReport);
                        break;
                }
                return true;
            }
        });
    }
}
