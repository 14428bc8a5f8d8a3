/*
 * Keeps the list of items, the index of the selected one and a drag offset, moveLength.
 * onTouchEvent changes the selection by whole items each time the drag passes half an item and
 * keeps the remainder as the offset. onDraw asks the subclass to draw the items around the
 * selection, shifted by that offset, in slots a third of the view's height set by onSizeChanged.
 */
package com.android.superli.btremote.ui.view.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing three items, the middle one selected. Dragging moves the items; on
 * release the wheel settles on the item nearest the middle and reports it. Subclasses draw each
 * visible item in drawItem.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int VISIBLE_ITEMS = 3;
    private List<T> data = new ArrayList<>();
    private int selected;
    /** How far the items are dragged off their rest place, in px (positive: down). */
    private float moveLength;
    private float lastY;
    private int itemWidth;
    private int itemHeight;
    private OnSelectedListener listener;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws the item at position, relative places from the middle one, moved by moveLength, whose
     * slot starts at top.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float top);

    public void setData(List<? extends T> data) {
        // The list is copied, so later changes to the caller's list do not reach the wheel; null
        // becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        // Clamps the old selection into the new range; on an empty list min gives -1 and max lifts
        // it to 0.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        moveLength = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isHorizontal() {
        return false;
    }

    public int getItemSize() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        itemWidth = w;
        // Integer division: a 200 px tall view gives 66 px slots.
        itemHeight = h / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middle = VISIBLE_ITEMS / 2;
        // One extra item beyond each visible edge is drawn, so an item sliding in during a drag is
        // already there; with three visible items relative runs from -2 to 2.
        for (int relative = -middle - 1; relative <= middle + 1; relative++) {
            int position = selected + relative;
            if (position >= 0 && position < data.size()) {
                // The slot top for relative -1 is 0, for 0 is itemHeight and for 1 is twice
                // itemHeight, each plus moveLength.
                drawItem(canvas, data, position, relative, moveLength, (middle + relative) * itemHeight + moveLength);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLength += event.getY() - lastY;
                lastY = event.getY();
                // Once the drag passes half an item, the selection steps by one and the offset
                // drops by a full item: with 60 px items, an offset of 35 becomes selection minus
                // 1 and an offset of -25.
                while (moveLength > itemHeight / 2f && selected > 0) {
                    selected--;
                    moveLength -= itemHeight;
                }
                while (moveLength < -itemHeight / 2f && selected < data.size() - 1) {
                    selected++;
                    moveLength += itemHeight;
                }
                // At either end the drag cannot pull past the first or last item.
                if (selected == 0 && moveLength > 0 || selected == data.size() - 1 && moveLength < 0) {
                    moveLength = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the item now selected by dropping the offset; the listener is
                // told even if the selection did not change.
                moveLength = 0;
                invalidate();
                if (listener != null && !data.isEmpty()) {
                    listener.onSelected(this, selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
