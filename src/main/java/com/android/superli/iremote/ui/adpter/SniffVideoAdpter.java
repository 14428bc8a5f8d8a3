/*
 * Lists SniffingVideo URLs and gives each row two actions. The play button calls onPlayClick and
 * then opens LocalVideoActivity with a shared-element transition. A row tap calls onItemClick and
 * then, if ConnectChecker reports a connection, casts the URL through the Lelink SDK to the device
 * held by CastManager and shows a hint toast. In both cases the listener is called before the
 * built-in action, and a missing listener does not stop playback or casting.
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
import com.android.superli.iremote.ui.activity.dlna.LocalVideoActivity;
import com.android.superli.iremote.ui.activity.dlna.sniff.SniffingVideo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import connect.ConnectChecker;
import app.remote2.CastManager;

public class SniffVideoAdpter extends SingleAdapter<SniffingVideo> {

    private OnSniffItemListener listener;


    @Override
    protected void bindItem(SuperViewHolder holder, SniffingVideo item, int position) {
        super.bindItem(holder, item, position);

        TextView url = holder.getView(R.id.url);

        // The URL is read once during binding and captured, so both handlers act on the same value
        // the row displays.
        final String urlStr = item.getUrl();
        url.setText(urlStr);

        ViewUtil.setOnClickListener(holder.getView(R.id.play), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onPlayClick(item);
                }

                Intent intent = new Intent(v.getContext(), LocalVideoActivity.class);
                intent.putExtra("filePath", urlStr);//地址
                intent.putExtra("islive", true);

                // The button's context must be an Activity for this cast to succeed. The button
                // and the URL serve as the shared element and its transition name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) v.getContext(), v, urlStr);

                v.getContext().startActivity(intent, options.toBundle());
            }
        });


        ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }

                // Returning here skips the cast and the toast, even though the listener has
                // already been told of the tap.
                if (!ConnectChecker.isConnected(context)) {
                    return;
                }

                // The cast target is taken from CastManager at tap time, so a change of device
                // after binding is picked up.
                LelinkServiceInfo info = CastManager.getInstance().getServiceInfo();
                LelinkSourceSDK.getInstance().startPlayMediaImmed(info, urlStr, 102, false);
                ToastUtils.showShortResource(R.string.tips_tc_hint);
            }
        });
    }

    public SniffVideoAdpter(Context context) {
        super(context, R.layout.item_sniff);
    }

    public void setListener(OnSniffItemListener listener) {
        this.listener = listener;
    }

    public interface OnSniffItemListener {
        void onItemClick(SniffingVideo bean);

        void onPlayClick(SniffingVideo bean);
    }

}
