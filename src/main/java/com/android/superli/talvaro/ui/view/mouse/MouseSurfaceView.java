/*
 * Draws a fading trail that follows the finger on a transparent surface above the window, and
 * hands every touch event to an optional listener. onTouchEvent runs on the UI thread and appends
 * points to touchPoints. The render thread started in surfaceCreated repeatedly locks the canvas,
 * clears it and draws the trail from that same list, and both sides lock the list. The volatile
 * running flag is set in surfaceCreated and cleared in surfaceDestroyed to stop the loop;
 * surfaceDestroyed then joins the thread before it returns.
 */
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

public class MouseSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
    private Paint paint;
    private SurfaceHolder holder;
    /**
     * Ordered oldest first; it is also the lock shared by the UI thread and the render thread.
     */
    private ArrayList<PointF> touchPoints;
    private int color = 0xffff0000; //color of the particles trail
    /**
     * Volatile so that a write on the UI thread is seen by the render thread's loop and by its
     * checks in the middle of a frame.
     */
    private volatile boolean running = true;
    private RenderLoop renderLoop; //render loop runnable
    private Thread renderThread;

    private TouchListener touchListener;

    public MouseSurfaceView(Context context) {
        super(context);
        init();
    }

    public MouseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The render loop that runs in a separate thread
     */
    private class RenderLoop implements Runnable {
        @Override
        public void run() {
            // Redraws as fast as lockCanvas allows; lockCanvas can return null while the surface
            // is not ready, and the draw methods and the check below let that pass.
            while (running) {
                Canvas canvas = holder.lockCanvas();
                drawFrame(canvas);
                //draw all points in the queue
                if (canvas != null && holder != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * draws the current frame: clears the canvas and draws the particle trail
     */
    private void drawFrame(Canvas canvas) {
        //clear canvas
        if (!running) {
            return;
        }
        clearCanvas(canvas);
        //draw particle trail
        if (!running) {
            return;
        }
        drawTrail(canvas);
    }

    /**
     * draws the particle trail objects, based on the TouchPoints
     */
    private void drawTrail(Canvas canvas) {
        if (canvas == null || !running) return;
        paint.setColor(color);
        synchronized (touchPoints) {
            Path path = new Path();
            paint.setStyle(Paint.Style.STROKE);
            //get nr of touch points
            int trailLength = touchPoints.size();
            // With fewer than two points the cleared canvas stays empty and nothing is pruned.
            if (trailLength > 1) {
                //if there are 2 or more points in the trail
                float pointX1 = touchPoints.get(0).x;
                float pointY1 = touchPoints.get(0).y;

                //iterate through the trail
                for (int i = 0; i < trailLength - 1; i++) {
                    if (!running) break;
                    // i / trailLength runs from 0 up to just under 1; with 20 points the width 50
                    // * value grows from 0 for the oldest segment to 47.5 for the newest.
                    float normalizedLenght = (float) i / trailLength; //normalized 0-1 position along the trail
                    float x1 = touchPoints.get(i).x;
                    float y1 = touchPoints.get(i).y;
                    // Each segment is a quadratic curve from the previous midpoint, with point i
                    // as control, to the midpoint of points i and i+1, so that consecutive
                    // segments join smoothly.
                    float x2 = (x1 + touchPoints.get(i + 1).x) / 2;
                    float y2 = (y1 + touchPoints.get(i + 1).y) / 2;
                    //set values for path
                    path.moveTo(pointX1, pointY1);
                    path.quadTo(x1, y1, x2, y2);
                    //create path

                    paint.setColor(color);

                    // Only the newest segment (i == trailLength - 2) gets a round cap.
                    if(i==trailLength-2){
                        paint.setStrokeCap(Paint.Cap.ROUND);
                    }else{
                        paint.setStrokeCap(Paint.Cap.BUTT);
                    }

                    // Alpha uses integer division: with 20 points, 255/20 = 12, so alpha rises 12,
                    // 24, … up to 228 at the newest segment.
                    paint.setStrokeWidth(50 * normalizedLenght);
                    //set stroke width
                    paint.setAlpha((255/(trailLength))*(i+1));
                    //alpha of the color
                    canvas.drawPath(path, paint); //draw path

                    // Reset so that each segment is drawn alone with its own width and alpha.
                    path.reset();
                    //reset path
                    pointX1 = x2;
                    pointY1 = y2;
                }
                // Draws the head at the last midpoint: an opaque circle of radius 30 inside a halo
                // of radius 60 at alpha 80. The style is left as FILL, which is why STROKE is set
                // again at the start of each frame.
                if (running) {
                    paint.setAlpha(255);
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pointX1, pointY1, 30, paint);
                    paint.setAlpha(80);
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pointX1, pointY1, 60, paint);
                }



                //once the trail is long enough, we remove one point per cycle
                if (trailLength >= 20) {
                    touchPoints.remove(0);
                }
            }
        }
    }

    /**
     * clears the canvas
     */
    private void clearCanvas(Canvas canvas) {
        if (canvas == null || !running) {
            return;
        }
        // CLEAR resets the pixels to fully transparent rather than painting over them, so the
        // views under this transparent surface stay visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Sets up the paint, the touch points and the transparent drawing surface
     */
    private void init() {
        // Puts the surface above the window; with the TRANSPARENT format set below, the areas left
        // undrawn show what lies beneath.
        setZOrderOnTop(true);
        color = ThemeColors.getColor(getContext(),R.color.theme_textcolor_url);
        paint = new Paint();
        touchPoints = new ArrayList<>();
        holder = getHolder();
        //make drawing surface view transparent
        holder.setFormat(PixelFormat.TRANSPARENT);
        // The callbacks below start and stop the render thread.
        holder.addCallback(this);
    }

    /**
     * Handles the touch events for creating the particle trail
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener gets every raw event, before the trail is updated.
        if(touchListener!=null){
            touchListener.onTouchEvent(event);
        }
        // getAction() is compared unmasked, so pointer-down and pointer-up actions from a second
        // finger match none of the branches. A move with several fingers records pointer 0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (touchPoints) {
                PointF point = new PointF(event.getX(), event.getY());
                touchPoints.add(point);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            synchronized (touchPoints) {
                PointF point = new PointF(event.getX(), event.getY());
                touchPoints.add(point);
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            synchronized (touchPoints) {
                touchPoints.clear();
            }
        }
        // Returning true consumes the gesture, so that later moves and the up event reach this
        // view.
        return true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Set true again so that the loop can restart when the surface is created anew.
        running = true;
        renderLoop = new RenderLoop();
        renderThread = new Thread(renderLoop);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Joining makes sure the render thread has left its loop and released the canvas before
        // the surface is torn down.
        running = false;
        if (renderThread != null) {
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            renderThread = null;
        }
    }

    public interface TouchListener{
        void onTouchEvent(MotionEvent event);
    }

    public void setTouchListener(TouchListener listener){
        this.touchListener = listener;
    }
}
