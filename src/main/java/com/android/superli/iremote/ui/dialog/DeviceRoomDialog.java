/*
 * Shows a dialog fragment with a four-column grid of rooms read from RoomCatalog, and reports the
 * tapped room to a RoomSelectListener supplied by the caller. onCreateView inflates the grid
 * layout. onViewCreated then sizes it to 85% of the screen width, wires the close button and fills
 * the RoomAdpter grid. setListener returns the dialog, so it can be chained before showing. With
 * no listener set, a tap on a room only closes the dialog.
 */
package com.android.superli.iremote.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.ui.dialog.MDialogFragment;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.RoomBean;

import java.util.List;

import app.remote2.RoomCatalog;

public class DeviceRoomDialog extends MDialogFragment implements View.OnClickListener {

    /**
     * Set through setListener and null until then; each room tap checks for null before calling
     * it.
     */
    private RoomSelectListener listener;

    public interface RoomSelectListener {
        void onRoomSelected(RoomBean roomBean);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_grid_choose, container, false);
    }

    /**
     * Acts only on the close button; a click from any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Width is 85% of the default display's pixel width, so a 1080 px display gives (int)
        // 918.0 = 918 px; height wraps the content.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        View closeView = view.findViewById(R.id.dialog_close);
        ViewUtil.setOnClickListener(closeView, this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_grid);
        RoomAdpter adpter = new RoomAdpter(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adpter);

        // Items are loaded from the RoomCatalog singleton each time the view is created.
        List<RoomBean> rooms = RoomCatalog.getInstance().getRooms();
        adpter.setItems(rooms);
    }


    /**
     * Binds each room's name into item_room and makes the whole row clickable; as an inner class
     * it can reach the dialog's dismiss and listener.
     */
    public class RoomAdpter extends SingleAdapter<RoomBean> {

        public RoomAdpter(Context context) {
            super(context, R.layout.item_room);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, RoomBean room, int position) {
            super.bindItem(holder, room, position);
            TextView roomName = (TextView) holder.getView(R.id.item_name);
            roomName.setText(room.getInterRoomName());
            ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is called, so the callback runs
                    // while the dialog is already closing.
                    dismiss();
                    if (listener != null) {
                        listener.onRoomSelected(room);
                    }
                }
            });
        }
    }

    public DeviceRoomDialog setListener(RoomSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
