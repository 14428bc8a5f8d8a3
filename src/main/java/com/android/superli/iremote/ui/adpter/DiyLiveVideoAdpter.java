/*
 * Lists user-added live streams, each shown as title and URL. A row can be deleted or tapped to
 * pass the stream to a listener.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.LiveVideoBean;

public class DiyLiveVideoAdpter extends SingleAdapter<LiveVideoBean> {
    private OnItemClickListener listener;
    public DiyLiveVideoAdpter(Context context) {
        super(context, R.layout.item_live_diy);
    }
    @Override
    protected void bindItem(SuperViewHolder holder, final LiveVideoBean video, int position) {
        super.bindItem(holder, video, position);
        TextView url = (TextView) holder.getView(R.id.live_url);
        // Joins title and URL with two tab characters.
        url.setText(video.title + "\t\t" + video.url);
        ViewUtil.setOnClickListener(holder.getView(R.id.delete_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the bean through its own delete() before dropping it from the adapter.
                // The row disappears only after that call returns.
                video.delete();
                removeItem(video);
                ToastUtils.showShortResource(R.string.tip_send_msg);
            }
        });
        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes row taps do nothing, while the delete button still works.
                if (listener != null) {
                    listener.onItemClick(video);
                }
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(LiveVideoBean liveVideoBean);
    }
}
