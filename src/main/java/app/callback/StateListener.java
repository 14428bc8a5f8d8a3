/*
 * Gathers the attach, click and layout callbacks into one interface and adds item hooks for
 * measuring, swiping, dragging, scrolling, fling start and end, selection and focus. Measure,
 * drag, fling start and focus receive an ItemHolder; swipe, fling end, selection and scroll
 * receive an ItemView.
 */
package app.callback;

import item.ItemHolder;
import item.ItemView;

public interface StateListener extends AttachCallback, ItemCallback, LayoutListener {

    void onMeasured(ItemHolder itemHolder, int widthSpec, int heightSpec);

    void onSwiped(ItemView itemView, int dx, int dy);

    void onFlingEnded(ItemView itemView, boolean vertical, float velocity, int x, int y, int output);

    void onDragged(ItemHolder itemHolder, int dx, int dy);

    void onSelectChanged(ItemView itemView, boolean selected);

    void onScrolled(ItemView itemView, int dx, int dy);

    void onFlingStarted(ItemHolder itemHolder, boolean vertical, float velocity, int x, int y, int output);

    void onFocusChanged(ItemHolder itemHolder, boolean focused);

}
