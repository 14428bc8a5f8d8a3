/*
 * Lets the user pick one saved device, as a plain object wrapping a BottomSheetDialog. The
 * constructor inflates the layout and builds a three-column grid of Devicebean rows with type "2",
 * plus an appended deviceID 0 entry. The initially checked id comes from the caller rather than
 * from SpUtils. A click saves the choice under "Qiehuan" plus switchId, closes the sheet and then
 * calls the listener. All setup happens in the constructor, so show can follow it directly, and
 * setListener only has to come before a click.
 */
package com.android.superli.btremote.ui.dialog;

import app.settings.IconRepository;
import ui.state.StateLayoutBinder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.utils.SpUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.litepal.LitePal;

public class ChooseFunDialog2 {

    private long switchId = 0;
    private long selectedId = 0;

    private OnFunSelectedListener listener;

    private BottomSheetDialog dialog;

    private RecyclerView recyclerView;
    private StateLayoutBinder stateHelper;
    private DeviceAdpter adapter;

    public ChooseFunDialog2(Context context, long switchId, long selectedId) {
        // Inflated with a null parent; setContentView then makes the BottomSheetDialog its
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_fun, null);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the window to the bottom-left corner with zero x and y offsets from it.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);

        this.switchId = switchId;
        // The caller supplies the checked id; passing 0 checks the appended entry.
        this.selectedId = selectedId;

        recyclerView = view.findViewById(R.id.recyclerview);

        adapter = new DeviceAdpter(context); // 初始化设备适配器

        recyclerView.setHasFixedSize(true); // 固定列表尺寸
        // Three items per row: 7 devices plus the appended entry make 8 items over rows of 3, 3
        // and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter); // 绑定适配器

        View v_state = view.findViewById(R.id.v_state);
        stateHelper = StateLayoutBinder.with(context).setTarget(v_state).build(); //状态装载器

        // 加载设备列表数据
        List<Devicebean> devices = LitePal.where("type=?", "2").find(Devicebean.class);
        // A null or empty query result shows the empty state and gives the adapter no items.
        if (devices != null && devices.size() >= 1) {
            Devicebean devicebean = new Devicebean();
            devicebean.deviceID = 0l;
            devicebean.icon = 23;
            devicebean.cname = "不选";
            devicebean.ename = "Not selected";
            devices.add(devicebean);

            stateHelper.showContent();
            adapter.setItems(devices);
        } else {
            stateHelper.showEmpty();
        }
    }

    /**
     * show and dismiss forward to the BottomSheetDialog built in the constructor.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public ChooseFunDialog2 setListener(OnFunSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnFunSelectedListener {
        void onSelected(long deviceId);
    }

    /**
     * Same row binding as the grid's items: icon from IconRepository, name from getName, and a
     * check mark on the row matching the outer selectedId.
     */
    public class DeviceAdpter extends SingleAdapter<Devicebean> {

        public DeviceAdpter(Context context) {
            super(context, R.layout.item_device2);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, Devicebean item, int position) {
            ImageView iv_device = (ImageView) holder.getView(R.id.iv_device);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            View iv_choose = holder.getView(R.id.iv_choose);

            iv_device.setImageResource(IconRepository.findDeviceIcon(item.icon).rid);
            tv_name.setText(item.getName());
            // Compared with the outer selectedId, so after a click and notifyDataSetChanged only
            // the newly picked row shows iv_choose.
            if (item.deviceID == selectedId) {
                iv_choose.setVisibility(View.VISIBLE);
            } else {
                iv_choose.setVisibility(View.GONE);
            }

            ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = item.deviceID;
                    // The key joins the fixed prefix and switchId, e.g. switchId 3 gives
                    // "Qiehuan3".
                    SpUtils.put("Qiehuan" + switchId, selectedId);
                    DeviceAdpter.this.notifyDataSetChanged();
                    // The sheet closes on every pick, before the listener is told, whether or not
                    // a listener is set.
                    ChooseFunDialog2.this.dismiss();
                    if (listener != null) {
                        listener.onSelected(selectedId);
                    }
                }
            });
        }
    }
}
