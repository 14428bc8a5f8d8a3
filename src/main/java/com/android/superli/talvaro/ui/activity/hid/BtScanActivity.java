/*
 * Scans for Bluetooth devices and lists them in up to three sections: history (stored devices that
 * are still bonded), other bonded devices, and unpaired devices, so the user can connect,
 * disconnect or re-pair. initData registers the discovery receiver and starts a chain of checks:
 * location permission, Bluetooth hardware and power, and GPS on Android 12+. Only when every check
 * passes does checkBluetoothAndLoad build the lists and start discovery. Each ACTION_FOUND
 * broadcast goes through onDeviceFound, which files the device into one list and calls refreshList
 * to rebuild the flat RecyclerView rows. A new scan is scheduled 3 seconds after each discovery
 * ends, while BtDevice events on EventBus move or relabel entries as connections change.
 */
package com.android.superli.talvaro.ui.activity.hid;

import listitem.ItemBinder;
import listitem.ListItem;

import permission.OnPermissionCallback;
import permission.Permission;

import bluetooth.hid.EmptyHolder;
import bluetooth.hid.HidManager;
import bluetooth.hid.IntValue;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.permissions.PermissionHelper;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.hid.HidService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.device.BluetoothIconMapper;

import ui.dialog2.MessageDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class BtScanActivity extends XActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ItemBinder<BtDevice> deviceBinder;
    private ItemBinder<String> titleBinder;
    private SuperAdapter adapter;
    /**
     * Flat rows shown by the adapter, rebuilt from the three device lists by refreshList. The span
     * lookup reads it by position, so it must stay the same object passed to adapter.setData.
     */
    private List<ListItem> items;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until checkBluetoothAndLoad passes all its checks. Every successful run of that method
     * replaces this list and the three below with new empty lists.
     */
    private List<BtDevice> historyDevices;//历史记录
    private List<BtDevice> pairedDevices;//已配对
    /**
     * Stored entries whose MAC is also in bondedDevices. When onDeviceFound sees one of these
     * MACs, the device goes into historyDevices.
     */
    private List<BtDevice> savedDevices;//数据库保存
    private List<BtDevice> unpairedDevices;//未配对
    /**
     * Snapshot of the adapter's bonded devices, taken in checkBluetoothAndLoad. On Android 12+ it
     * is not read without BLUETOOTH_CONNECT, so it keeps its previous value, which is null on the
     * first run.
     */
    private List<BluetoothDevice> bondedDevices;
    /**
     * One dialog shared by every prompt. Each use resets its message and listener, so on confirm
     * only the most recently set listener runs.
     */
    private MessageDialog tipDialog;
    private BroadcastReceiver discoveryReceiver;
    /**
     * Device the user last tapped to connect. onDeviceFound leaves its signal and time untouched,
     * so scan results do not overwrite the status text set by connection events.
     */
    private BtDevice selectedDevice = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_scan;
    }

    @Override
    public int getTitleRes() {
        return R.string.bt_scan;
    }

    @Override
    public void initData() {
        // Null on hardware without Bluetooth; checkBluetoothAndLoad and both scan methods test for
        // that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Registered once here and unregistered in onDestroy.
        registerDiscoveryReceiver();
        // 检查权限
        requestLocationPermission();
    }

    /**
     * Compares the class name of each running service reported by ActivityManager with
     * serviceName. On Android 8 and later, getRunningServices reports only the caller's own
     * services, which still covers HidService.
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindUI(View rootView) {
        tipDialog = new MessageDialog(this).setTitle(getString(R.string.wenxintishi));

        ViewUtil.setOnClickListener(findViewById(R.id.iv_help), this);

        recyclerView = findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        int[] layouts = new int[]{R.layout.item_bt_title, R.layout.item_bt_device};
        adapter = new SuperAdapter(this, layouts);
        // With 10 spans and every ListItem spanning 10, each row fills the full width, giving a
        // single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 10);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context c, SuperViewHolder holder, String title, int position) {
                ((TextView) holder.getView(R.id.tv_title)).setText(title);
            }
        };
        deviceBinder = new ItemBinder<BtDevice>() {
            @Override
            public void bind(Context c, SuperViewHolder holder, final BtDevice device, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_bt);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_sign = (TextView) holder.getView(R.id.tv_sign);
                iv.setImageResource(device.icon);
                tv_name.setText(device.name);
                tv_sign.setText("" + device.signal);
                ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Branches on the tapped device's type. A value of 5 offers a disconnect
                        // through HidManager, yipeidui sends the user to the system Bluetooth
                        // settings, and any other value starts a connection.
                        Integer type = device.type;
                        if (type == 5) {
                            tipDialog.setMessage(getString(R.string.sfduankailanyalianjie))
                                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            HidManager.getInstance().disconnect(device.mac);
                                        }
                                    }).show();
                        } else if (type == BtDevice.yipeidui) {
                            tipDialog.setMessage(String.format(getString(R.string.chongxinpeiduitip)))
                                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //选择配对设备，需要先拉起系统蓝牙配对界面
                                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        }
                                    })
                                    .show();
                        } else {
                            // Setting the selection before posting stops onDeviceFound from
                            // updating this entry. The post also reaches this activity's own
                            // handleEvent(BtDevice), which, with state toConnect, only swaps the
                            // label for getType() and refreshes.
                            selectedDevice = device;
                            device.state = BtDevice.toConnect;
                            EventBus.getDefault().post(device);
                        }
                    }
                });
            }
        };
    }

    /**
     * 注册蓝牙设备扫描广播接收器
     */
    private void registerDiscoveryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);//找到设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//开始搜索
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索完毕
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The RSSI arrives as a short extra in dBm; Bundle.getShort returns 0 when the
                    // extra is missing.
                    short shortval = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    String signal = shortval + "";
                    onDeviceFound(device, signal);
                } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                    // Restarts scanning 3 seconds after each finished discovery, so scans keep
                    // repeating until stopDiscovery removes the pending run.
                    handler.postDelayed(discoveryRunnable, 3 * 1000);
                }
            }
        };
        registerReceiver(discoveryReceiver, filter);
    }

    /**
     * Created with the activity on the main thread, so discoveryRunnable runs on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable discoveryRunnable = new Runnable() {
        @Override
        public void run() {
            startScan();
        }
    };

    private void startScan() {
        // Removing any pending restart first keeps at most one scheduled scan, for example when
        // checkBluetoothAndLoad calls this while a delayed run is still queued.
        handler.removeCallbacks(discoveryRunnable);
        if (bluetoothAdapter == null) {
            return;
        }
        // Without BLUETOOTH_CONNECT on Android 12+, the scan is skipped silently and nothing
        // reschedules it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // 检查蓝牙是否已经启动扫描
        if (bluetoothAdapter.isDiscovering()) {
            // A discovery already in progress is left alone; its FINISHED broadcast schedules the
            // next round.
            return;
        }

        // 开始扫描蓝牙设备
        bluetoothAdapter.startDiscovery();
    }

    private void stopDiscovery() {
        // Also cancels the pending restart, so no scan starts after the activity is gone.
        handler.removeCallbacks(discoveryRunnable);
        if (bluetoothAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // 检查蓝牙是否已经启动扫描
        if (!bluetoothAdapter.isDiscovering()) {
            return;
        }
        bluetoothAdapter.cancelDiscovery();
    }

    /**
     * 扫描到新的设备
     */
    private synchronized void onDeviceFound(BluetoothDevice device, String signal) {
        // Files one found device into history, paired or unpaired, in that priority, then rebuilds
        // the rows. Devices without a name are dropped. A MAC already in a list only gets its
        // signal and time refreshed, unless it is selectedDevice. An unknown MAC is appended, so
        // repeated ACTION_FOUND broadcasts do not add a second row to the same list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (device == null) {
            return;
        }
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String mac = device.getAddress();
        // Set once a section claims the device, so the later sections skip it.
        AtomicBoolean isValid = new AtomicBoolean();
        isValid.set(false);
        long currentTime = System.currentTimeMillis();

        BtDevice btDevice = null;
        if (savedDevices != null && savedDevices.size() > 0) {
            for (BtDevice _device : savedDevices) {
                if (mac.equals(_device.mac)) {
                    isValid.set(true);
                    int type = 0;
                    // A saved device whose MAC equals HidManager's connectedAddress shows the
                    // yilianjie text instead of its RSSI and is created with 5.
                    if (HidManager.getInstance().connectedAddress.equals(_device.mac)) {
                        //HID模块已连接的设备
                        type = 5;
                        signal = getString(R.string.yilianjie);
                    }
                    btDevice = null;
                    // Scans the whole list without breaking, so if several entries matched, the
                    // last one would be used.
                    for (BtDevice history : historyDevices) {
                        if (history.mac.equals(mac)) {
                            btDevice = history;
                        }
                    }
                    if (btDevice != null) {
                        if (selectedDevice == null || !selectedDevice.mac.equals(btDevice.mac)) {
                            btDevice.signal = signal;
                            btDevice.time = currentTime;
                        }
                    } else {
                        // New history entries carry 5 when connected and lishi otherwise; the
                        // click handler checks this value.
                        btDevice = new BtDevice(BluetoothIconMapper.getDeviceIcon(device.getBluetoothClass()),
                                mac, name, signal, type == 5 ? 5 : BtDevice.lishi, type, currentTime);
                        historyDevices.add(btDevice);
                    }
                }
            }
        }

        if (bondedDevices != null && bondedDevices.size() > 0) {
            // Bonded devices are considered only when no saved entry claimed the MAC, so a saved
            // device appears once, under history.
            if (!isValid.get()) {
                for (BluetoothDevice _device : bondedDevices) {
                    if (_device.getAddress().equals(device.getAddress())) {
                        isValid.set(true);
                        btDevice = null;
                        for (BtDevice pair : pairedDevices) {
                            if (pair.mac.equals(mac)) {
                                btDevice = pair;
                            }
                        }
                        if (btDevice != null) {
                            if (selectedDevice != null && selectedDevice.mac.equals(btDevice.mac)) {
                                // The selected device keeps its last status text.
                                continue;
                            }
                            btDevice.signal = signal;
                            btDevice.time = currentTime;
                        } else {
                            btDevice = new BtDevice(BluetoothIconMapper.getDeviceIcon(device.getBluetoothClass()),
                                    mac, name, signal, BtDevice.yipeidui, BtDevice.toConnect, currentTime);
                            pairedDevices.add(btDevice);
                        }
                    }
                }
            }
        }

        // Anything neither saved nor bonded goes into the unpaired section.
        if (!isValid.get()) {
            btDevice = null;
            for (BtDevice unpair : unpairedDevices) {
                if (unpair.mac.equals(mac)) {
                    btDevice = unpair;
                }
            }
            if (btDevice != null) {
                if (selectedDevice == null || !selectedDevice.mac.equals(btDevice.mac)) {
                    btDevice.signal = signal;
                    btDevice.time = currentTime;
                }
            } else {
                btDevice = new BtDevice(BluetoothIconMapper.getDeviceIcon(device.getBluetoothClass()),
                        mac, name, signal, BtDevice.weipeidui, BtDevice.toConnect, currentTime);
                unpairedDevices.add(btDevice);
            }
        }
        refreshList();
    }

    private void refreshList() {
        // Rebuilds every row from scratch: for each non-empty section, a full-width title followed
        // by its devices, in the order history, paired, unpaired. For example, one history device
        // and two unpaired devices give five rows: title, device, title, device, device. Needs the
        // three lists created by checkBluetoothAndLoad.
        items.clear();
        if (historyDevices.size() > 0) {
            items.add(new ListItem(R.layout.item_bt_title, 10, getString(R.string.lishijilu), titleBinder));
            for (final BtDevice history : historyDevices) {
                items.add(new ListItem(R.layout.item_bt_device, 10, history, deviceBinder));
            }
        }
        if (pairedDevices.size() > 0) {
            items.add(new ListItem(R.layout.item_bt_title, 10, getString(R.string.yipeidui), titleBinder));
            for (final BtDevice history : pairedDevices) {
                items.add(new ListItem(R.layout.item_bt_device, 10, history, deviceBinder));
            }
        }
        if (unpairedDevices.size() > 0) {
            items.add(new ListItem(R.layout.item_bt_title, 10, getString(R.string.weipeidui), titleBinder));
            for (final BtDevice history : unpairedDevices) {
                items.add(new ListItem(R.layout.item_bt_device, 10, history, deviceBinder));
            }
        }
        // Rebinds everything after each change, since rows shift whenever any section grows.
        adapter.notifyDataSetChanged();
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Only the GPS provider counts; network-only location reads as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void requestLocationPermission() {
        // Start of the check chain. It reruns when the GPS settings screen returns and when an
        // IntValue event of 2 arrives.
        if (PermissionHelper.isGranted(this, Permission.Group.LOCATION)) {
            // 已经获取权限
            checkBluetoothAndLoad();
        } else {
            // 申请权限
            tipDialog.setMessage(getString(R.string.dingweiquanxiantip))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.with(BtScanActivity.this)
                                    .permission(Permission.Group.LOCATION)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            EventBus.getDefault().post(new EmptyHolder());
                                            checkBluetoothAndLoad();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            // Denial ends the chain, and scanning does not start
                                            // until this method runs again.
                                            ToastUtils.showShortResource(R.string.shouquanshibai);
                                        }
                                    });
                        }
                    })
                    .show();
        }
    }

    private void checkBluetoothAndLoad() {
        // Checks, in order: Bluetooth hardware and adapter, adapter enabled, and on Android 12+
        // GPS enabled. Each failure shows a dialog and returns without scanning. Only the GPS
        // dialog opens a screen whose result, request code 1, reruns the chain through
        // onActivityResult.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) || bluetoothAdapter == null) {
            // 设备不支持蓝牙
            tipDialog.setMessage(getString(R.string.meiyoulanya))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    })
                    .show();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // 蓝牙未打开
            tipDialog.setMessage(getString(R.string.shifoudakailanya))
                    .setListener(new MessageDialog.OnMessageConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //拉起系统蓝牙设置界面
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        }
                    })
                    .show();
            return;
        }
        // Android 12（API 级别 31）及更高版本检查位置信息是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isGpsEnabled()) {
                //位置信息未开启
                tipDialog.setMessage(getString(R.string.gpstip))
                        .setListener(new MessageDialog.OnMessageConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 1 is the value onActivityResult matches to restart
                                // the checks.
                                startActivityForResult(callGPSSettingIntent, 1);
                            }
                        })
                        .show();
                return;
            }
        }
        // 所有检查都通过，可以执行其他操作
        historyDevices = new ArrayList<>();
        unpairedDevices = new ArrayList<>();
        pairedDevices = new ArrayList<>();
        savedDevices = new ArrayList<>();
        // Loads every stored BtDevice with LitePal. The loops below keep the entries that are
        // still bonded in savedDevices and delete the rest from the database.
        List<BtDevice> devices = LitePal.findAll(BtDevice.class);
        int versionCode = Build.VERSION.SDK_INT;//安卓12的版本号是Build.VERSION_CODES.S
        if (versionCode >= Build.VERSION_CODES.S) {
            // Without BLUETOOTH_CONNECT, bondedDevices is not read and savedDevices stays empty.
            // Found devices are then sorted against an earlier snapshot if one exists, or all
            // listed as unpaired.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                bondedDevices = Arrays.asList(bluetoothAdapter.getBondedDevices().toArray(new BluetoothDevice[0]));
                // With no bonded devices nothing is pruned: stored entries stay in the database,
                // but none of them become saved.
                if (bondedDevices != null && bondedDevices.size() > 0) {
                    if (devices != null && devices.size() > 0) {
                        for (BtDevice savedDevice : devices) {
                            boolean isValid = false;
                            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                                if (savedDevice.mac.equals(bluetoothDevice.getAddress())) {
                                    isValid = true;
                                }
                            }
                            if (isValid) {//是否是系统配对设备中已保存的设备
                                savedDevices.add(savedDevice);
                            } else {
                                // Removes a stored device that the system no longer lists as
                                // bonded, for example after the user unpairs it in settings.
                                savedDevice.delete();
                            }
                        }
                    }
                }
            }
        } else {
            // Before Android 12, reading bonded devices needs no runtime permission, so the same
            // pruning runs unconditionally.
            bondedDevices = Arrays.asList(bluetoothAdapter.getBondedDevices().toArray(new BluetoothDevice[0]));
            if (bondedDevices != null && bondedDevices.size() > 0) {
                if (devices != null && devices.size() > 0) {
                    for (BtDevice savedDevice : devices) {
                        boolean isValid = false;
                        for (BluetoothDevice bluetoothDevice : bondedDevices) {
                            if (savedDevice.mac.equals(bluetoothDevice.getAddress())) {
                                isValid = true;
                            }
                        }
                        if (isValid) {//是否是系统配对设备中已保存的设备
                            savedDevices.add(savedDevice);
                        } else {
                            savedDevice.delete();
                        }
                    }
                }
            }
        }
        // Starts the first discovery; later rounds come from the ACTION_DISCOVERY_FINISHED
        // handler.
        startScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntValue data) {
        // A value of 2 restarts the permission and Bluetooth checks; other values are ignored.
        if (data.value == 2) {
            requestLocationPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the GPS settings launch. The result code is ignored, and the checks simply run
        // again.
        if (requestCode == 1) {
            requestLocationPermission();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_help) {
            String tip = String.format(getString(R.string.help_msg));
            new MessageDialog(this).setTitle(getString(R.string.shiyongbangzhu)).setMessage(tip).show();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops discovery and the restart loop before the receiver is unregistered.
        stopDiscovery();
        if (discoveryReceiver != null) {
            // Balances the registerReceiver call made from initData.
            unregisterReceiver(discoveryReceiver);
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, starts HidService unless it is already running.
        if (!isServiceRunning(BtScanActivity.this, HidService.class.getName())) {
            Intent startIntent = new Intent(this, HidService.class);
            startIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8+, a service started this way must call startForeground soon after
                // it starts, or the system stops the app.
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
        }
    }

    /**
     * Applies a status update for one device, matched by MAC. State 5 means the host connected:
     * the entry is taken out of its section and put at the top of history. State 6 means it
     * disconnected: the entry is only marked so and the list scrolls to the top. The text from
     * getType() replaces the signal label. A MAC that is in no list only triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice data) {
        String signal = data.getType();
        boolean connected = data.state == BtDevice.onConnected;
        boolean disconnected = data.state == BtDevice.onDisConnected;

        BtDevice btDevice = null;
        if (historyDevices != null && historyDevices.size() > 0) {
            for (BtDevice _device : historyDevices) {
                // Each loop breaks right after a removal, so the for-each iterator is not used
                // again after the list changed.
                if (_device.mac.equals(data.mac)) {
                    btDevice = _device;
                    if (connected) {
                        historyDevices.remove(_device);
                    }
                    break;
                }
            }
        }

        // All three lists are searched; if a MAC were in more than one, the entry from the last
        // list is the one updated.
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BtDevice _device : pairedDevices) {
                if (_device.mac.equals(data.mac)) {
                    btDevice = _device;
                    if (connected) {
                        pairedDevices.remove(_device);
                    }
                    break;
                }
            }
        }

        if (unpairedDevices != null && unpairedDevices.size() > 0) {
            for (BtDevice _device : unpairedDevices) {
                if (_device.mac.equals(data.mac)) {
                    btDevice = _device;
                    if (connected) {
                        unpairedDevices.remove(_device);
                    }
                    break;
                }
            }
        }

        if (btDevice != null) {
            // A disconnect leaves the row in its current section with the new state.
            if (disconnected) {
                btDevice.state = BtDevice.onDisConnected;
                recyclerView.scrollToPosition(0);
            }

            if (connected) {
                // Index 0 puts the newly connected device at the top of history. It was removed
                // from its old list above, so it moves rather than appearing twice.
                historyDevices.add(0, btDevice);
                // HidService has stored it, so a later scan finds it among the saved devices.
                savedDevices.add(btDevice);
                recyclerView.scrollToPosition(0);
                ToastUtils.showLongResource(R.string.lianjiechenggong);

            }

            btDevice.signal = signal;
        }
        // Refreshes even when no list held the MAC.
        refreshList();
    }
}
