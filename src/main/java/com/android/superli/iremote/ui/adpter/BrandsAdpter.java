/*
 * Lists brands by their display name and forwards row taps to a single listener. addBrandIfAbsent
 * lets callers add brands repeatedly without duplicates.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.BrandBean;

import java.util.List;

public class BrandsAdpter extends SingleAdapter<BrandBean> {
    private OnBrandClickListener listener;
    public BrandsAdpter(Context context) {
        super(context, R.layout.item_brands);
    }
    /**
     * Skips the add only when an existing entry has both the same brand_id and the same
     * brand_ename. A match on just one field still adds a new row. A null item list also adds.
     */
    public void addBrandIfAbsent(BrandBean brand) {
        List<BrandBean> list = getItems();
        if(list != null){
            for (BrandBean brandBean:list){
                if(brandBean.brand_id.equals(brand.brand_id)&&brandBean.brand_ename.equals(brand.brand_ename)){
                    return;
                }
            }
        }
        super.addItem(brand);
    }
    @Override
    protected void bindItem(SuperViewHolder holder, final BrandBean brand, int position) {
        super.bindItem(holder, brand, position);
        TextView nameView = (TextView) holder.getView(R.id.name);
        nameView.setText(brand.getInterBrandName());
        // The listener is read at tap time, so a listener set after rows are bound still receives
        // clicks.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandClick(brand);
                }
            }
        });
    }
    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.listener = listener;
    }
    public interface OnBrandClickListener {
        void onBrandClick(BrandBean brandBean);
    }
}
