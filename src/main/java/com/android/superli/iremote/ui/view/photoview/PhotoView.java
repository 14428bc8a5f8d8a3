/*
 * Keeps its own matrix for the picture. Pinch gestures scale it around the fingers' focus and
 * one-finger scrolls translate it, both through onScale and onDrag, which post onto the matrix and
 * push it to the view. The first gesture switches the view to matrix scaling, starting from the
 * image matrix the view already uses.
 */
package com.android.superli.iremote.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import photoview.OnDragListener;
import photoview.ScaleListener;

/**
 * An ImageView that zooms with two fingers and pans with one; the gestures reach the picture
 * through the photoview listeners.
 */
public class PhotoView extends AppCompatImageView implements ScaleListener, OnDragListener {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                PhotoView.this.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll gives the distance as the previous position minus the current one, so
                // the signs are flipped to move the picture with the finger.
                onDrag(-dx, -dy);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning gets events only while no pinch runs, so a pinch does not also move the picture.
        if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        apply();
    }

    @Override
    public void onDrag(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        apply();
    }

    private void apply() {
        if (getScaleType() != ScaleType.MATRIX) {
            // The gesture so far is combined with the current image matrix, so the picture keeps
            // its fitted place and the gesture applies on top of it.
            matrix.preConcat(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(matrix);
    }
}
