package listitem;

import android.content.Context;

import com.android.base.adapter.SuperViewHolder;

/**
 * One row of a SuperAdapter list: its layout, the grid span it takes, its data and its binder.
 */
public class ListItem {
    private final int layoutId;
    private final int spanSize;
    private final Object data;
    private final ItemBinder binder;

    public ListItem(int layoutId, int spanSize, Object data, ItemBinder binder) {
        this.layoutId = layoutId;
        this.spanSize = spanSize;
        this.data = data;
        this.binder = binder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Object getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void bind(Context context, SuperViewHolder holder, int position) {
        binder.bind(context, holder, data, position);
    }
}
