/*
 * Holds the breadcrumb of folder segments in a file picker. Tapping a segment truncates the trail
 * from that segment on and reports it. removeLast drops the last two segments for backward
 * navigation.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.iremote.R;

import app.filepicker.FilePathBean;

public class FilePathAdpter extends SingleAdapter<FilePathBean> {
    private OnPathClickListener listener;
    public FilePathAdpter(Context context) {
        super(context, R.layout.item_filepath);
    }
    @Override
    protected void bindItem(SuperViewHolder holder, final FilePathBean path, final int position) {
        super.bindItem(holder, path, position);
        TextView filename = (TextView) holder.getView(R.id.name);
        filename.setText(path.getFileName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 移除被点击层级及其之后的所有路径
                    for (int i = items.size() - 1; i >= position; i--) {
                        items.remove(i);
                    }
                    notifyDataSetChanged();
                    // The listener is called after the trail has already been cut.
                    listener.onPathClick(path);
                }
            }
        });
    }
    /**
     * 移除最后两级路径，并返回倒数第二级
     */
    public FilePathBean removeLast() {
        // Needs at least two items. For [a, b, c] it returns b and leaves [a]. The higher index is
        // removed first, because removing index - 1 first would shift the last item down.
        if (items != null && items.size() > 1) {
            int index = items.size() - 1;
            FilePathBean filePathBean = items.get(index - 1);
            items.remove(index);
            items.remove(index - 1);
            return filePathBean;
        } else {
            // A list of zero or one item, or a null list, is left unchanged.
            return null;
        }
    }
    public void setOnPathClickListener(OnPathClickListener listener) {
        this.listener = listener;
    }
    public interface OnPathClickListener {
        void onPathClick(FilePathBean filePathBean);
    }
}
