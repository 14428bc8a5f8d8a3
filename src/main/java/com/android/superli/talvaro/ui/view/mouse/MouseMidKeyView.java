package com.android.superli.talvaro.ui.view.mouse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.android.superli.talvaro.R;

import java.util.ArrayList;

import theme.ThemeColors;

/**
 * Transparent overlay that draws fading horizontal bands following the finger's vertical path; raw
 * touch events go to the TouchListener before being recorded.
 */
public class MouseMidKeyView extends SurfaceView implements SurfaceHolder.Callback{
    private Paint paint;
    private SurfaceHolder holder;
    private ArrayList<PointF> touchPoints;
    private int color = 0xffff0000; //color of the particles trail
    private volatile boolean running = true;
    private RenderLoop renderLoop; //render loop runnable

    private TouchListener touchListener;

    public MouseMidKeyView(Context context) {
        super(context);
        init();
    }

    public MouseMidKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The render loop that runs in a separate thread
     */
    private class RenderLoop implements Runnable {
        @Override
        public void run() {
            while (running) {
                // lockCanvas can return null while the surface is not ready; drawTrail ignores a
                // null canvas, and a canvas is posted only when one was obtained.
                Canvas canvas = holder.lockCanvas();
                drawTrail(canvas);
                //draw all points in the queue
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * draws the particle trail objects, based on the TouchPoints
     */
    private void drawTrail(Canvas canvas) {
        if (canvas == null) return;
        // The surface keeps the previous frame, so it is wiped to fully transparent before each
        // redraw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //clear canvas
        paint.setColor(color);
        // The UI thread adds and clears points in onTouchEvent while this render thread reads and
        // trims them, so both lock the same list.
        synchronized (touchPoints) {
            Path path = new Path();
            paint.setStyle(Paint.Style.STROKE);
            //get nr of touch points
            int trailLength = touchPoints.size();
            if (trailLength > 1) {
                //if there are 2 or more points in the trail
                float lastY = touchPoints.get(0).y;

                //iterate through the trail
                for (int i = 0; i < trailLength - 1; i++) {
                    if (!running) break;
                    float phase = (float) i / trailLength; //normalized 0-1 position along the trail
                    float left = 0f;
                    float right = (float) getWidth();
                    // Each band spans the full width from the previous point's y to this point's
                    // y; at i = 0 both are the first point, so that band has zero height.
                    float endY = touchPoints.get(i).y;

                    paint.setColor(color);

                    // Only the newest segment gets a rounded cap.
                    if(i==trailLength-2){
                        paint.setStrokeCap(Paint.Cap.ROUND);
                    }else{
                        paint.setStrokeCap(Paint.Cap.BUTT);
                    }
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);


                    // Width and alpha grow toward the newest point. Alpha uses integer division:
                    // with 20 points each step adds 12, so i = 18 gives 228; above 255 points the
                    // step is 0.
                    paint.setStrokeWidth(40 * phase);
                    //set stroke width
                    paint.setAlpha((255/(trailLength))*(i+1));
                    //alpha of the color
                    canvas.drawRect(left, lastY, right, endY, paint); //draw band across the view

                    path.reset();
                    //reset path
                    lastY = endY;

                }

                //once the trail is long enough, we remove one point per cycle
                if (trailLength >= 20) {
                    // Only one point is dropped per frame, so the list shrinks back toward 19 only
                    // when frames arrive faster than move events.
                    touchPoints.remove(0);
                }
            }
        }
    }

    /**
     * Sets up the paint, the touch points and the transparent drawing surface
     */
    private void init() {
        setZOrderOnTop(true);
        color = ThemeColors.getColor(getContext(),R.color.theme_textcolor_url);
        paint = new Paint();
        touchPoints = new ArrayList<>();
        holder = getHolder();
        //make drawing surface view transparent
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
    }

    public void setTouchListener(TouchListener listener){
        this.touchListener = listener;
    }

    public interface TouchListener{
        void onTouchEvent(MotionEvent event);
    }

    /**
     * Handles the touch events for creating the particle trail
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchListener!=null){
            touchListener.onTouchEvent(event);
        }
        synchronized (touchPoints) {
            PointF point = new PointF(event.getX(), event.getY());

            // DOWN and MOVE extend the trail; UP empties it, so the trail disappears on the next
            // frame.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchPoints.add(point);
            }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchPoints.add(point);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                touchPoints.clear();
            }
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        running = true;
        renderLoop = new RenderLoop();
        // A new render thread starts on every surface creation; its loop ends only once running is
        // false.
        new Thread(renderLoop).start();
    }
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int w, int h) {
    }
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        running = false;
    }

}
