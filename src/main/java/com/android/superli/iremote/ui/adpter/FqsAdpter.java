/*
 * Binds each FqsBean row of item_fqs by writing its question into tv_title. A tap anywhere on the
 * row is forwarded to the listener given through setListener, and each click reads that field when
 * it fires, so the listener can be set or replaced after rows are bound.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.FqsBean;

public class FqsAdpter extends SingleAdapter<FqsBean> {

    private OnItemClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, FqsBean item, int position) {
        super.bindItem(holder, item, position);

        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.question);


        // View.setOnClickListener replaces any handler a recycled row still holds, so a tap always
        // reports the item this row currently shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public FqsAdpter(Context context) {
        super(context, R.layout.item_fqs);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FqsBean bean);
    }

}
