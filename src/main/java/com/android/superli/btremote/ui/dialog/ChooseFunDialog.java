/*
 * Shows a horizontal list of saved devices and lets the user pick one for a given switchId. The
 * list holds the LitePal Devicebean rows with type "2", plus an appended entry with deviceID 0.
 * The picked deviceID is written to SpUtils under "Qiehuan" plus switchId and read back when the
 * view is created, so the check mark shows the last choice for that switch. The inner adapter
 * shares selectedId, switchId and listener with the dialog. setSwitchId must be called before
 * onViewCreated so the right stored choice is restored.
 */
package com.android.superli.btremote.ui.dialog;

import com.gyf.immersionbar.BarHide;

import app.settings.IconRepository;
import ui.state.StateLayoutBinder;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.android.base.utils.SpUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.bean.hid.Devicebean;

import java.util.List;

import org.litepal.LitePal;

public class ChooseFunDialog extends DialogFragment {

    /**
     * Suffix of the preference key; it stays 0 unless setSwitchId is called.
     */
    private long switchId = 0;
    /**
     * The deviceID of the checked row. DeviceAdpter.bindItem reads it, and each click on a row
     * updates it.
     */
    private long selectedId = 0;

    private OnFunSelectedListener listener;

    private StateLayoutBinder stateHelper;

    private DeviceAdpter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each time the dialog's view is destroyed, ImmersionBar hides the host activity's bars
        // again.
        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The width is half the display width, e.g. 1920 px gives 960 px. The height wraps the
        // content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        adapter = new DeviceAdpter(getActivity()); // 初始化设备适配器

        recyclerView.setHasFixedSize(true); // 固定列表尺寸
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Rows scroll sideways instead of stacking vertically.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter); // 绑定适配器

        View v_state = view.findViewById(R.id.v_state);
        stateHelper = StateLayoutBinder.with(getActivity()).setTarget(v_state).build(); //状态装载器

        // 恢复上次选择的设备
        selectedId = (Long) SpUtils.get("Qiehuan" + switchId, 0L);

        // 加载设备列表数据
        List<Devicebean> devices = LitePal.where("type=?", "2").find(Devicebean.class);
        // The extra entry is added only when at least one device was found. An empty or null
        // result therefore shows the empty state rather than a list holding just that entry.
        if (devices != null && devices.size() >= 1) {
            Devicebean devicebean = new Devicebean();
            // deviceID 0 matches the default of both selectedId and the stored preference, so with
            // nothing saved this appended entry starts checked.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_fun, container, false);
    }

    /**
     * Returns this for chaining; the listener is read only when a row is clicked.
     */
    public ChooseFunDialog setListener(OnFunSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns this for chaining; it must run before onViewCreated reads the preference key.
     */
    public ChooseFunDialog setSwitchId(long switchId) {
        this.switchId = switchId;
        return this;
    }

    public interface OnFunSelectedListener {
        void onSelected(long deviceId);
    }

    /**
     * Binds each Devicebean to item_device2. selectedId is compared at bind time, so
     * notifyDataSetChanged is what moves the check mark.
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

            // The icon resource is looked up in IconRepository by the row's stored icon number.
            iv_device.setImageResource(IconRepository.findDeviceIcon(item.icon).rid);
            tv_name.setText(item.getName());
            // Only rows whose deviceID equals selectedId show iv_choose; if two rows shared an id,
            // both would be checked.
            if (item.deviceID == selectedId) {
                iv_choose.setVisibility(View.VISIBLE);
            } else {
                iv_choose.setVisibility(View.GONE);
            }

            ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is saved before the listener check. Reopening with the same
                    // switchId restores it even when no listener is set.
                    selectedId = item.deviceID;
                    SpUtils.put("Qiehuan" + switchId, selectedId);
                    DeviceAdpter.this.notifyDataSetChanged();

                    // The dismiss call sits inside this check, so with no listener the dialog
                    // stays open after a pick.
                    if (listener != null) {
                        listener.onSelected(selectedId);
                        ChooseFunDialog.this.dismiss();
                    }
                }
            });
        }
    }
}
