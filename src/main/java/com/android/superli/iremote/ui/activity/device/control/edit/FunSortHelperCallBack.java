/*
 * Lets the user long-press and drag items of a RecyclerView grid to reorder them. Each step of a
 * drag swaps two entries of the list passed to the constructor, and the listener is notified once
 * the drag is released. The list has to be the same one the adapter displays, because adapter
 * positions index it directly.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.bean.remote.RemoteFunBean;

import java.util.Collections;
import java.util.List;

public class FunSortHelperCallBack extends ItemTouchHelper.Callback {
    /**
     * The adapter's backing list. onMove changes it in place.
     */
    private List<?> funs;

    public FunSortHelperCallBack(List<?> list) {
        this.funs = list;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the dragged view is released, so the listener sees the final order
        // once per drag rather than after every swap.
        if (sortListener != null) {
            sortListener.onSortChanged();
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging in all four directions allows moving items around a grid. A swipe
        // value of 0 means onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Swaps the dragged entry with the target and animates the move.
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        Collections.swap(funs, fromPosition, toPosition);
        recyclerView.getAdapter().notifyItemMoved(fromPosition,toPosition);
        // Rebinds every row from the lower position through the higher one, so position-dependent
        // binding such as the first-row divider is updated. For example, a move from 3 to 1 gives
        // min 1 and count 3.
        int min = Math.min(fromPosition,toPosition);
        int count = Math.abs(fromPosition-toPosition) + 1;
        recyclerView.getAdapter().notifyItemRangeChanged(min,count);//刷新移动范围内的条目
        return true;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


    }
    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts a drag, so rows need no drag handle.
        return true;
    }

    private SortListener sortListener;

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public interface SortListener {
        void onSortChanged();
    }
}
