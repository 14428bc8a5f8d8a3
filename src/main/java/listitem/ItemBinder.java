package listitem;

import android.content.Context;

import com.android.base.adapter.SuperViewHolder;

/**
 * Fills one row of a SuperAdapter list with its item's data.
 */
public interface ItemBinder<T> {
    void bind(Context context, SuperViewHolder holder, T item, int position);
}
