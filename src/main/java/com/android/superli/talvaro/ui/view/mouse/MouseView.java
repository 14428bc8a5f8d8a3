/*
 * Builds a touch mouse panel from R.layout.view_mouse and turns touches into MouseReport objects
 * posted on the default EventBus. A trackpad surface gives pointer motion and left clicks from a
 * quick second touch, a strip gives wheel scrolling, and three views work as left, middle and
 * right buttons. Every listener writes into the one state report, so each post carries the button
 * flags currently set, together with the delta its own handler wrote. Each handler zeroes its
 * delta after posting. init reads the sensitivities through SpUtils, and setRate and setZrate can
 * replace them.
 */
package com.android.superli.talvaro.ui.view.mouse;

import logging.LogFacade;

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

public class MouseView extends LinearLayout {

    public MouseView(Context context) {
        super(context);
        init();
    }

    public MouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MouseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * One report object is shared by all listeners, so each send carries the button flags last
     * written by any of them; the deltas are zeroed once sent.
     */
    private MouseReport state = new MouseReport();
    /**
     * Last trackpad position, used as the baseline for the next motion delta.
     */
    private float touchX, touchY;
    /**
     * Last position on the wheel strip, used as the baseline for the next wheel delta.
     */
    private float midTouchY;
    private float xRate = 1.0f;
    private float zRate = 1.0f;
    /**
     * Time in ms of the previous trackpad touch-down; starting at 0 makes the first gap far too
     * long to count as a click.
     */
    private long lastTouchTime = 0;


    private void init() {
        // One plus the value SpUtils returns for key chumolingmindu, with 1 as its fallback, so
        // the default multiplier is 2; the wheel gets 0 + 1 = 1 by default.
        xRate = (int) SpUtils.get("chumolingmindu",1) + 1;
        zRate = (int) SpUtils.get("gunlunlingmindu",0) + 1;
        state = new MouseReport();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to this LinearLayout.
        View view = inflater.inflate(R.layout.view_mouse, this);
        ((MouseSurfaceView)view.findViewById(R.id.mousesurfaceview)).setTouchListener(new MouseSurfaceView.TouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // The action is masked so that touch-down and touch-up from a second finger are
                // matched as well.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        long currentTime = System.currentTimeMillis();
                        long duration = currentTime - lastTouchTime;
                        //a quick second touch sends a left click
                        if(duration>100&&duration<500){
                            // Skipped while tv_left holds the button down; otherwise a press and a
                            // release are posted straight after each other.
                            if(!state.left){
                                state.left = true;
                                EventBus.getDefault().post(state);
                                state.left = false;
                                EventBus.getDefault().post(state);
                            }
                        }
                        lastTouchTime = currentTime;
                        // Resetting the baseline makes the delta computed below zero, so a
                        // touch-down posts a report with no motion.
                        touchX = event.getX();
                        touchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // When a finger lifts, the baseline moves to another pointer (index 1 if
                        // index 0 lifted, else index 0), so the next move does not jump; nothing
                        // is posted.
                        int keepIndex = event.getActionIndex() == 0 ? 1 : 0;
                        touchX = event.getX(keepIndex);
                        touchY = event.getY(keepIndex);
                        return;
                    case MotionEvent.ACTION_UP:
                        touchX = event.getX();
                        touchY = event.getY();
                        return;
                    default:
                        return;
                }
                // The delta from pointer 0 is scaled and cut toward zero: a move from 100 to 103.7
                // with xRate 2 gives (int) 7.4 = 7, and the fraction is lost because the baseline
                // becomes 103.7. Both axes use xRate.
                int dx = (int) ((event.getX() - touchX) * xRate);
                int dy = (int) ((event.getY() - touchY) * xRate);
                state.dx = dx;
                state.dy = dy;
                // Zeroed so that a wheel value is never sent together with pointer motion.
                state.wheel = 0;
                EventBus.getDefault().post(state);
                // Zeroed once sent, so a later button report does not repeat this move.
                state.dx = state.dy = 0;
                touchX = event.getX();
                touchY = event.getY();
            }
        });
        ((MouseMidKeyView)view.findViewById(R.id.mousemidkeyview)).setTouchListener(new MouseMidKeyView.TouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        midTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        midTouchY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                        return;
                    case MotionEvent.ACTION_UP:
                        midTouchY = event.getY();
                        return;
                    default:
                        return;
                }
                // Half the vertical travel times zRate: moving down 30 px with zRate 1 gives a
                // wheel of 15; moving up gives a negative value.
                int dz = (int) ((event.getY() - midTouchY) * zRate*0.5);
                // Motion is zeroed so that the scroll report does not move the pointer.
                state.dx = 0;
                state.dy = 0;
                state.wheel = dz;
                EventBus.getDefault().post(state);
                state.wheel = 0;
                midTouchY = event.getY();
            }
        });

        // Every press action sets left and posts, and every release action, including cancel,
        // clears it and posts, so the button is held only while touched.
        view.findViewById(R.id.tv_left).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogFacade.log("ACTION_DOWN");
                        state.left = true;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogFacade.log("ACTION_CANCEL");
                        state.left = false;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogFacade.log("ACTION_UP");
                        state.left = false;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        LogFacade.log("ACTION_POINTER_DOWN");
                        state.left = true;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        LogFacade.log("ACTION_POINTER_UP");
                        state.left = false;
                        EventBus.getDefault().post(state);
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        // Same press-and-release pattern as the left button, for the middle flag.
        view.findViewById(R.id.tv_mid).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        state.middle = true;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        state.middle = false;
                        EventBus.getDefault().post(state);
                        break;
                }

                return false;
            }
        });

        // Same press-and-release pattern as the left button, for the right flag.
        view.findViewById(R.id.tv_right).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        state.right = true;
                        EventBus.getDefault().post(state);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        state.right = false;
                        EventBus.getDefault().post(state);
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Replaces the multiplier read in init; it scales both axes of pointer motion.
     */
    public void setRate(float rate) {
        this.xRate = rate;
    }

    /**
     * Replaces the wheel multiplier read in init; the wheel value is still halved.
     */
    public void setZrate(float rate) {
        this.zRate = rate;
    }


}
