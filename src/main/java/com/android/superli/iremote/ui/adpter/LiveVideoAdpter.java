/*
 * Lists live streams from LiveVideoBean rows and shows each title and URL, with two actions per
 * row. The play button opens LocalVideoActivity on this device with a shared-element transition. A
 * tap on the row notifies the item listener first. It then casts the URL through the Lelink SDK to
 * the device held by CastManager and shows a hint toast, but only when ConnectChecker reports a
 * connection.
 */
package com.android.superli.iremote.ui.adpter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.LiveVideoBean;
import com.android.superli.iremote.ui.activity.dlna.LocalVideoActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import connect.ConnectChecker;
import app.remote2.CastManager;

public class LiveVideoAdpter extends SingleAdapter<LiveVideoBean> {

    private OnItemClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, LiveVideoBean bean, int position) {
        super.bindItem(holder, bean, position);

        TextView name = holder.getView(R.id.tv_name);
        TextView url = holder.getView(R.id.url);
        name.setText(bean.title);
        // The play handler captures urlStr and uses it both as the filePath extra and as the
        // shared-element transition name.
        String urlStr = bean.url;
        url.setText(urlStr);

        ViewUtil.setOnClickListener(holder.getView(R.id.play), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LocalVideoActivity.class);
                intent.putExtra("filePath", urlStr);//地址
                intent.putExtra("islive", true);

                // The cast to Activity requires the row to have been inflated with an Activity
                // context. The tapped play button and its URL become the shared element and its
                // transition name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) v.getContext(), v, urlStr);

                v.getContext().startActivity(intent, options.toBundle());
            }
        });


        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }

                // With no connection the tap ends here, so the listener is still told of it but no
                // cast starts and no toast appears.
                if (!ConnectChecker.isConnected(context)) {
                    return;
                }

                // The target is whatever service info CastManager holds when the tap happens, not
                // when the row was bound.
                LelinkServiceInfo info = CastManager.getInstance().getServiceInfo();
                LelinkSourceSDK.getInstance().startPlayMediaImmed(info, bean.url, 102, false);
                ToastUtils.showShortResource(R.string.tips_tc_hint);
            }
        });
    }


    public LiveVideoAdpter(Context context) {
        super(context, R.layout.item_live_video);
    }

    public interface OnItemClickListener {
        void onItemClick(LiveVideoBean bean);
    }

}
