/*
 * Shows each RemoteBean as a tile with its device name, a catalog icon and a room name, and
 * forwards row taps to the listener from setListener. Icons are looked up by icon_id in
 * IconCatalog and rooms by room_id in RoomCatalog, so both catalogs must be ready before the list
 * binds.
 */
package com.android.superli.iremote.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import app.remote2.IconCatalog;
import app.remote2.RoomCatalog;

public class RemoteAdpter extends SingleAdapter<RemoteBean> {

    private OnItemClickListener listener;

    @Override
    protected void bindItem(SuperViewHolder holder, RemoteBean item, int position) {
        super.bindItem(holder, item, position);

        ImageView icon = holder.getView(R.id.icon);
        TextView name = holder.getView(R.id.tv_name);
        TextView room = holder.getView(R.id.tv_room);

        name.setText(item.deviceName);

        IconBean bean = IconCatalog.getInstance().findIcon(item.icon_id);
        // When the catalog has no icon for the id, the ImageView keeps the image it already had,
        // which on a recycled row may belong to another remote.
        if (bean != null) {
            icon.setImageResource(bean.rid);
        }

        // A remote_id of 9999 hides the room label and skips the room lookup, so such an entry
        // needs no room_id.
        boolean isAddTile = item.remote_id == 9999L;
        if (isAddTile) {
            room.setVisibility(View.GONE);
        } else {
            room.setVisibility(View.VISIBLE);
            // room_id is unboxed here, so every entry other than 9999 must carry a non-null
            // room_id that RoomCatalog can resolve.
            room.setText(RoomCatalog.getInstance().findRoom(item.room_id.intValue()).getInterRoomName());
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        };
        ViewUtil.setOnClickListener(holder.getItemView(), clickListener);
    }


    public RemoteAdpter(Context context) {
        super(context, R.layout.item_remote);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RemoteBean bean);
    }

}
