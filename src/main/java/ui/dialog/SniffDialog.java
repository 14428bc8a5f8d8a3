/*
 * Lists sniffed videos in a bottom sheet set toward the bottom-left of the screen. A state layout
 * switches between the list and an empty view. The constructor wires the back and hidden close
 * buttons to dismiss, sets up the RecyclerView with SniffVideoAdpter, and builds a
 * StateLayoutBinder on the loading view. Callers fill it with showVideos, which returns the dialog
 * so show can be chained. Tapping an item or its play control only dismisses the sheet.
 */
package ui.dialog;

import ui.state.StateLayoutBinder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.activity.dlna.sniff.SniffingVideo;
import com.android.superli.iremote.ui.adpter.SniffVideoAdpter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class SniffDialog {
    private StateLayoutBinder statusLayout;
    private BottomSheetDialog dialog;
    private RecyclerView videoList;
    private SniffVideoAdpter adapter;

    public SniffDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sniff, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        // 靠近屏幕左下角。
        final Window window = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets places the window flush against that
        // corner.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);

        view.findViewById(R.id.sniffDialogBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The close button is hidden but still wired to dismiss, so the back button is the visible
        // way out.
        View closeView = view.findViewById(R.id.sniffDialogClose);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        videoList = view.findViewById(R.id.recyclerView);
        adapter = new SniffVideoAdpter(context);

        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(new LinearLayoutManager(context));
        videoList.setAdapter(adapter);
        // Both callbacks only dismiss the sheet; the chosen video is not passed on from here.
        adapter.setListener(new SniffVideoAdpter.OnSniffItemListener() {
            @Override
            public void onItemClick(SniffingVideo video) {
                dismiss();
            }

            @Override
            public void onPlayClick(SniffingVideo video) {
                dismiss();
            }
        });

        View statusView = view.findViewById(R.id.loadingView);
        // The status layout is built on the loadingView, and showVideos switches it between
        // content and empty.
        statusLayout = StateLayoutBinder.with(context).setTarget(statusView).build();
    }

    /**
     * A non-empty list shows the content and replaces the adapter items. An empty list shows the
     * empty view and leaves the earlier items in the adapter, hidden. A null list throws
     * NullPointerException at size.
     */
    public SniffDialog showVideos(List<SniffingVideo> videos) {
        if (videos.size() > 0) { // 有视频。
            statusLayout.showContent();
            adapter.setItems(videos);
        } else { // 无视频。
            statusLayout.showEmpty();
        }

        return this;
    }

    /**
     * Unlike the other dialogs, show and dismiss pass straight through without checking isShowing.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        if (dialog != null) dialog.show();
    }
}
