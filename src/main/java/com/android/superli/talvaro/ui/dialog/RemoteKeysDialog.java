/*
 * Builds a bottom sheet of ten digit keys in a fixed four-column grid, once in the constructor,
 * and keeps the Dialog so show can reuse it. In normal mode, pressing a key posts a HidEventBean
 * on the default EventBus with the key's funID and 1, and releasing posts it with 2, so
 * subscribers get press and release as separate events. enterEditMode and exitEditMode switch the
 * adapter's flag. While edit mode is on, key touches post nothing and a tap opens KeyInfoActivity
 * for that key instead.
 */
package com.android.superli.talvaro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

/**
 * Bottom dialog with the number keys 0-9.
 */
public class RemoteKeysDialog {

    private Context context;
    /**
     * Created once by the constructor and reused, so each call to show displays the same sheet
     * with its current edit state.
     */
    private Dialog dialog;
    private Display display;

    private RecyclerView recyclerView;

    private FunAdpter adapter;

    public RemoteKeysDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_remote_key, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new FunAdpter(context);
        recyclerView.setHasFixedSize(true);
        // Scrolling is turned off in both directions, so the grid stays fixed; ten keys in four
        // columns give rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        List<FunBean> list = new ArrayList<>();
        long time = System.currentTimeMillis();
        // Keys get funIDs from 4014 upward in label order, ending with "0" at 4023. The seventh
        // argument counts 0 to 9 in the same order, and all keys share one timestamp.
        list.add(new FunBean(4, 4014, "1", "1", "", "", 0, time));
        list.add(new FunBean(4, 4015, "2", "2", "", "", 1, time));
        list.add(new FunBean(4, 4016, "3", "3", "", "", 2, time));
        list.add(new FunBean(4, 4017, "4", "4", "", "", 3, time));

        list.add(new FunBean(4, 4018, "5", "5", "", "", 4, time));
        list.add(new FunBean(4, 4019, "6", "6", "", "", 5, time));
        list.add(new FunBean(4, 4020, "7", "7", "", "", 6, time));
        list.add(new FunBean(4, 4021, "8", "8", "", "", 7, time));

        list.add(new FunBean(4, 4022, "9", "9", "", "", 8, time));
        list.add(new FunBean(4, 4023, "0", "0", "", "", 9, time));
        adapter.setItems(list);

        // Minimum width equals the display width, so the sheet spans the screen from edge to edge.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Anchor the dialog window at the bottom-left corner
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    public void enterEditMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
        }
    }


    public void show() {
        // Skips the call while the sheet is already on screen; a dismissed sheet can be shown
        // again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void exitEditMode() {
        if (adapter != null) {
            adapter.setEditMode(false);
        }
    }

    /**
     * Binds each key's label and wires its touch and click handling; the editMode field decides
     * which of the two acts.
     */
    public class FunAdpter extends SingleAdapter<FunBean> {


        /**
         * The listeners read this field when each event arrives, so switching it needs no rebind.
         */
        private boolean editMode = false;


        public FunAdpter(Context context) {
            super(context, R.layout.item_remote_key);
        }


        @Override
        protected void bindItem(SuperViewHolder holder, final FunBean item, final int position) {

            TextView view = (TextView) holder.getView(R.id.tv_name);
            view.setText(item.getName());
            // The shared row's edit and delete icons belong to the code library, not to this sheet.
            holder.getView(R.id.edit_btn).setVisibility(View.GONE);
            holder.getView(R.id.del_btn).setVisibility(View.GONE);


            View itemView = holder.getItemView();
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {


                    // Only DOWN and UP map to the codes 1 and 2; MOVE, CANCEL and any other action
                    // post nothing.
                    if (!editMode) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                EventBus.getDefault().post(new HidEventBean(item.funID, 1));
                                break;
                            case MotionEvent.ACTION_UP:
                                EventBus.getDefault().post(new HidEventBean(item.funID, 2));
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling still runs; the edit-mode click listener depends on this.
                    return false;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // Looks up the stored FunBean with the same funID to pass along its
                        // deviceID; if there is no match, only the funID is sent.
                        FunBean where = LitePal.where("funID=?", item.funID + "").findFirst(FunBean.class);
                        Intent intent = new Intent(context, KeyInfoActivity.class);
                        intent.putExtra("funID", item.funID);
                        if (where != null) {
                            intent.putExtra("deviceID", where.deviceID);
                        }
                        context.startActivity(intent);
                    }
                }
            });

        }

        /**
         * Only updates the flag; rows that are already bound pick it up on their next event.
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;

        }

    }


}
