/*
 * Lists device types as TypeBean rows with a name and a catalog icon, and forwards row taps to the
 * listener given through setListener.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;

import app.remote2.IconCatalog;

public class TypeAdpter extends SingleAdapter<TypeBean> {

    private OnItemClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, TypeBean item, int position) {
        TextView label_tv = holder.getView(R.id.tv_name);
        TextView label_num = holder.getView(R.id.tv_state);
        ImageView icon = holder.getView(R.id.iv_type);

        label_tv.setText(item.getInterTypeName());
        // IconCatalog is keyed here by etype_id, and .rid is read without a null check, so every
        // type's etype_id must have an entry in the catalog.
        icon.setImageResource(IconCatalog.getInstance().findIcon(item.etype_id).rid);

        // The listener is read when the tap happens, so rows bound before setListener was called
        // still report to it.
        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }


    public TypeAdpter(Context context) {
        super(context, R.layout.item_type);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TypeBean bean);
    }

}
