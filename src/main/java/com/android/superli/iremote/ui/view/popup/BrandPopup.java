/*
 * Builds a popup holding a white brand list, a third of the screen tall and as wide as its parent.
 * The adapter's click callback dismisses the popup and then passes the brand to the listener. The
 * popup is made through Builder, whose with supplies the activity before build, and it is filled
 * through setData.
 */
package com.android.superli.iremote.ui.view.popup;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.ui.adpter.BrandsAdpter;

import java.util.List;

/**
 * Drop-down list of brands under the brand field. Tapping a brand closes it and reports that brand.
 */
public class BrandPopup extends PopupWindow {

    private final BrandsAdpter adapter;
    private OnBrandSelectedListener listener;

    private BrandPopup(Activity activity) {
        // The height is a third of the screen height in pixels, so 2400 gives 800.
        super(new RecyclerView(activity), ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 3);
        RecyclerView list = (RecyclerView) getContentView();
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BrandsAdpter(activity);
        // The listener is read at click time, so it may be set after the popup is built.
        adapter.setOnBrandClickListener(brand -> {
            dismiss();
            if (listener != null) {
                listener.onBrandSelected(brand);
            }
        });
        list.setAdapter(adapter);
        // Lets the popup receive touches outside its bounds.
        setOutsideTouchable(true);
    }

    public static Builder create() {
        return new Builder();
    }

    public void setListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<BrandBean> brands) {
        adapter.setItems(brands);
    }

    public interface OnBrandSelectedListener {
        void onBrandSelected(BrandBean brand);
    }

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public BrandPopup build() {
            return new BrandPopup(activity);
        }
    }
}
