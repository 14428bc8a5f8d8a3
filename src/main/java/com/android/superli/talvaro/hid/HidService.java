/*
 * Runs as a foreground service that turns EventBus events into Bluetooth HID traffic through
 * HidManager, with no binding interface. BtDevice events start bonding and connecting.
 * Broadcast-receiver callbacks and DeviceEvent codes update the shared currentDevice, repost it,
 * and store it with LitePal. Key, action, mouse and status events are packed into reports sent
 * under report ids 2 (8-byte keyboard), 3 (1-byte extra key), 1 (4-byte mouse) and 4 (3-byte
 * status). Held keyboard keys live in the shared keyReport buffer between press and release
 * events. A bond that starts a connection arms a 15 s timer that turns the adapter off and on
 * again, unless a later BtDevice event cancels it.
 */
package com.android.superli.talvaro.hid;

import logging.LogFacade;

import bluetooth.hid.HidManager;
import bluetooth.hid.HidUtils;
import bluetooth.hid.IntValue;
import bluetooth.hid.MouseReport;
import bluetooth.hid.EmptyHolder;
import bluetooth.hid.DeviceEvent;
import bluetooth.hid.StatusFlags;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.base.permissions.PermissionHelper;
import com.android.base.utils.ToastUtils;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.BtDevice;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.bean.hid.HidKeyBean;
import com.android.superli.talvaro.bean.hid.KeyBean;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HidService extends Service {

    /**
     * The same id is used to create the channel in onCreate and to tag the notification in
     * buildNotification, so the two must match on API 26+.
     */
    private String notificationChannelId = "channelId";
    private String channelName = "TalvaRo";
    private NotificationManager notificationManager;
    /**
     * The device from the last BtDevice event. Receiver and DeviceEvent callbacks change its state
     * and repost it, and each of them returns early while it is null, which is the case before the
     * first event and after onDestroy.
     */
    private BtDevice currentDevice;
    private BleBroadcastReceiver bleReceiver;

    private Handler enableHandler = new Handler();
    /**
     * Second half of the adapter restart, run 2 s after the adapter is disabled. On API 31+ it
     * returns without doing anything unless BLUETOOTH_CONNECT is granted, and it logs the result
     * of enable().
     */
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                if(ContextCompat.checkSelfPermission(HidService.this,Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }
            LogFacade.log("手动开启蓝牙:"+BluetoothAdapter.getDefaultAdapter().enable());
        }
    };
    private Handler restartHandler = new Handler();
    /**
     * Posted 15 s after a successful bond in handleEvent(BtDevice). It shows a toast, disables the
     * adapter and schedules enableRunnable. Any later BtDevice event and onDestroy remove it.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                if(ContextCompat.checkSelfPermission(HidService.this,Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }
            ToastUtils.showLongResource(R.string.chongqilanya);
            boolean disabled = BluetoothAdapter.getDefaultAdapter().disable();
            enableHandler.postDelayed(enableRunnable,2000);
            LogFacade.log("手动开启蓝牙:"+disabled);
        }
    };

    /**
     * Builds the minimal notification required by startForeground, with empty text. The channel id
     * is only set on API 26+, where channels exist.
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationChannelId);
        }
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        startForeground(1, buildNotification());

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bleReceiver = new BleBroadcastReceiver();
        bleReceiver.setDeviceListener(new BleBroadcastReceiver.DeviceStateListener() {

            @Override
            public void onPaired(String address) {
                // Reports the paired state, then bonds again. Only on success does it replace the
                // stored row for this mac (delete, then save a copy with the current time, keeping
                // one row per mac) and start the connection.
                if (currentDevice == null){
                    return;
                }
                currentDevice.state = BtDevice.onPaired;
                EventBus.getDefault().post(currentDevice);
                boolean success = HidManager.getInstance().bond(address);
                if (success) {
                    LitePal.deleteAll(BtDevice.class, "mac=?", currentDevice.mac);
                    long time = System.currentTimeMillis();
                    BtDevice newDevice = new BtDevice(currentDevice.icon,currentDevice.mac,currentDevice.name,currentDevice.signal,currentDevice.type,currentDevice.state,time);
                    newDevice.save();
                    HidManager.getInstance().connect(address);
                }
            }

            @Override
            public void onPairing(String address) {
                if (currentDevice == null){
                    return;
                }
                currentDevice.state = BtDevice.onPairing;
                EventBus.getDefault().post(currentDevice);
            }

            @Override
            public void onPairCanceled(String address) {
                if (currentDevice == null){
                    return;
                }
                currentDevice.state = BtDevice.onPairFail;
                EventBus.getDefault().post(currentDevice);
            }
        });
        bleReceiver.setAdapterListener(new BleBroadcastReceiver.AdapterStateListener() {
            @Override
            public void onAdapterOff() {
                // Adapter changes reach subscribers as IntValue codes: 1 turning on, 2 on, 3
                // turning off, 4 off. The on and off cases also update and repost currentDevice.
                EventBus.getDefault().post(new IntValue(4));
                if (currentDevice == null){
                    return;
                }
                currentDevice.state = BtDevice.onDisConnected;
                EventBus.getDefault().post(currentDevice);
            }

            @Override
            public void onAdapterOn() {
                EventBus.getDefault().post(new IntValue(2));
                if (currentDevice == null){
                    return;
                }
                currentDevice.state = BtDevice.toConnect;
                EventBus.getDefault().post(currentDevice);
            }

            @Override
            public void onAdapterTurningOn() {
                EventBus.getDefault().post(new IntValue(1));
            }

            @Override
            public void onAdapterTurningOff() {
                EventBus.getDefault().post(new IntValue(3));
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The input-profile connection action is given as a literal string rather than a platform
        // constant.
        filter.addAction("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(bleReceiver, filter);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            if(PermissionHelper.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                HidManager.getInstance().register(this);
            }
        }else{
            HidManager.getInstance().register(this);
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     * Queued messages therefore run one at a time on that thread, in time order.
     */
    private MessageHandler hidSendHandler = new MessageHandler();

    // Sends queued reports: arg1 carries the report type, obj the report bytes.
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is used, so removeMessages(1) in onDestroy and in the state-3 event
            // cancels every queued report.
            if (msg.what == 1) {
                byte[] r = (byte[]) msg.obj;
                int reportId = msg.arg1;
                HidManager.getInstance().sendReport(reportId, r);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels queued reports and both timers so nothing runs against a destroyed service,
        // disconnects the current device, and unregisters EventBus and the receiver that onCreate
        // registered.
        super.onDestroy();
        if (hidSendHandler != null){
            hidSendHandler.removeMessages(1);
        }
        if (currentDevice != null){
            HidManager.getInstance().disconnect(currentDevice.mac);
            currentDevice = null;
        }
        notificationManager.cancelAll();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bleReceiver != null){
            unregisterReceiver(bleReceiver);
        }
        if (restartHandler != null && restartRunnable != null){
            restartHandler.removeCallbacks(restartRunnable);
        }
        if (enableHandler != null && enableRunnable != null){
            enableHandler.removeCallbacks(enableRunnable);
        }
        HidManager.getInstance().cancelPending();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent i) {
        // Binding is refused; clients talk to the service only through EventBus.
        return null;
    }

    /**
     * Shared keyboard state in standard HID keyboard report layout: byte 0 is the modifier
     * bitmask, byte 1 is never written here, and bytes 2 to 7 hold up to six pressed key codes.
     * Press events add to it and release events remove from it, so keys stay held until their
     * release arrives.
     */
    private byte[] keyReport = new byte[8];

    /**
     * Plays one action. State 1 presses and state 2 releases. Type 4 types text, and types 1 and 2
     * hold a key combination built from "&"-separated KeyBean ids. If any key in the combination
     * is type 2 or 5, only the 1-byte extra report is sent, although modifier and key codes were
     * still added to keyReport.
     */
    private void sendAcBean(int state,AcBean b){
        if (state == 1) {
            if (b.type == 4) {
                String values = b.values;
                int index = 0;
                while (index<values.length()){
                    clearKeyReport();
                    // One UTF-16 char at a time; HidUtils maps it to a modifier and a key code, so
                    // one char can need a shift-style modifier bit.
                    String key = values.substring(index,index+1);
                    byte modifier = HidUtils.charToModifier(key);
                    byte keyCode = HidUtils.charToKeyCode(key);
                    addModifierKey(modifier);
                    addKeyCode(keyCode);
                    // A press and then an all-zero release are sent for each char, so repeated
                    // letters register as separate keystrokes, and keyReport is left cleared
                    // afterward.
                    HidManager.getInstance().sendReport(2, keyReport);
                    clearKeyReport();
                    HidManager.getInstance().sendReport(2, keyReport);
                    index++;
                }
            }else if (b.type == 1 || b.type == 2) {
                String[] keyIds = b.values.split("&");
                if (keyIds != null && keyIds.length > 0) {
                    boolean keyboard = true;
                    byte[] extraReport = new byte[1];
                    for (String keyId : keyIds) {
                        KeyBean key = LitePal.where("keyID=?", keyId).findFirst(KeyBean.class);
                        // byteValue keeps only the low 8 bits of the stored value; the first row
                        // with a matching keyID is used.
                        byte code = key.values.byteValue();
                        // Example: ids "7&9", where row 7 is type 3 with value 2 and row 9 is type
                        // 1 with value 4, leave keyReport as {2,0,4,0,0,0,0,0}, which is sent
                        // under report id 2.
                        if (key.type == 3) {
                            addModifierKey(code);
                        } else if (key.type == 1 || key.type == 4) {
                            addKeyCode(code);
                        } else if (key.type == 2) {
                            extraReport[0] = code;
                            keyboard = false;
                        } else if (key.type == 5) {
                            extraReport[0] = code;
                            keyboard = false;
                        }
                    }
                    if (keyboard) {
                        HidManager.getInstance().sendReport(2, keyReport);
                    } else {
                        HidManager.getInstance().sendReport(3, extraReport);
                    }
                }
            }
        } else if (state == 2) {
            if (b.type == 1 || b.type == 2) {
                String[] keyIds = b.values.split("&");
                if (keyIds != null && keyIds.length > 0) {
                    boolean keyboard = true;
                    for (String keyId : keyIds) {
                        KeyBean key = LitePal.where("keyID=?", keyId).findFirst(KeyBean.class);
                        byte code = key.values.byteValue();
                        if (key.type == 3) {
                            removeModifierKey(code);
                        } else if (key.type == 1 || key.type == 4) {
                            removeKeyCode(code);
                        } else if (key.type == 2) {
                            keyboard = false;
                        } else if (key.type == 5) {
                            keyboard = false;
                        }
                    }
                    if (keyboard) {
                        HidManager.getInstance().sendReport(2, keyReport);
                    } else {
                        HidManager.getInstance().sendReport(3, new byte[]{0});
                    }
                }
            }
        }
    }

    /**
     * Schedules a timed macro on hidSendHandler, and only for state 1. d is the running delay that
     * each entry's reports are queued at. Each combination builds its own report array rather than
     * using keyReport, so entries do not mix. Each press is queued with its all-zero release at
     * the same delay, and a Handler delivers equal-time messages in the order sent.
     */
    private void sendAcList(int state,List<AcBean> list){
        if (state == 1) {
            int d = 0;
            // Resets any held keys so the shared state does not go stale while the macro runs.
            clearKeyReport();
            for (AcBean b : list) {
                if (b.type == 1 || b.type == 2) {
                    String[] keyIds = b.values.split("&");
                    if (keyIds != null && keyIds.length > 0) {
                        boolean keyboard = true;
                        byte[] r = new byte[8];
                        byte[] extraReport = new byte[1];
                        for (String keyId : keyIds) {
                            KeyBean key = LitePal.where("keyID=?", keyId).findFirst(KeyBean.class);
                            byte code = key.values.byteValue();
                            if (key.type == 3) {
                                addModifierToReport(r, code);
                            } else if (key.type == 1 || key.type == 4) {
                                addKeyToReport(r, code);
                            } else if (key.type == 2) {
                                extraReport[0] = code;
                                keyboard = false;
                            } else if (key.type == 5) {
                                extraReport[0] = code;
                                keyboard = false;
                            }
                        }
                        if (keyboard) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = r;
                            msg.arg1 = 2;
                            hidSendHandler.sendMessageDelayed(msg, d);
                            Message msg1 = new Message();
                            msg1.what = 1;
                            msg1.arg1 = 2;
                            msg1.obj = new byte[8];
                            hidSendHandler.sendMessageDelayed(msg1, d);
                        } else {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = extraReport;
                            msg.arg1 = 3;
                            hidSendHandler.sendMessageDelayed(msg, d);
                            Message msg1 = new Message();
                            msg1.what = 1;
                            msg1.arg1 = 3;
                            msg1.obj = new byte[1];
                            hidSendHandler.sendMessageDelayed(msg1, d);
                        }
                    }
                }else if (b.type != 4) {
                    // Delay entries push later reports back by (n + 1) * 100 ms.
                    int t = Integer.parseInt(b.values);
                    // Example: delay entries "0" then "4" raise d to 100 and then 600 ms for every
                    // later entry. Text that is not an integer makes parseInt throw.
                    d += ((t+1)*100);
                }else {
                    byte[] r = new byte[8];
                    String values = b.values;
                    int index = 0;
                    while (index<values.length()){
                        clearReport(r);
                        String key = values.substring(index,index+1);
                        byte modifier = HidUtils.charToModifier(key);
                        byte keyCode = HidUtils.charToKeyCode(key);
                        addModifierToReport(r,modifier);
                        addKeyToReport(r,keyCode);
                        Message msg = new Message();
                        msg.what = 1;
                        // r is reused for every char, so each message needs its own copy;
                        // otherwise every queued report would hold the last char.
                        msg.obj = r.clone();
                        msg.arg1 = 2;
                        hidSendHandler.sendMessageDelayed(msg, d);
                        Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.arg1 = 2;
                        msg1.obj = new byte[8];
                        hidSendHandler.sendMessageDelayed(msg1, d);
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Assumes an array of at least 8 bytes.
     */
    public void clearReport(byte[] report){
        for (int i = 0;i<8;i++){
            report[i] = 0;
        }
    }

    public void addModifierKey(byte keyCode) {
        // OR sets the modifier bits, so adding a modifier that is already held changes nothing.
        keyReport[0] = (byte)(keyReport[0] | keyCode);
    }

    public void addModifierToReport(byte[] report,byte keyCode) {
        report[0] = (byte)(report[0] | keyCode);
    }

    /**
     * Writes into the first zero slot among bytes 2 to 7. When all six are full the code is
     * dropped, and a code that is already present takes a second slot.
     */
    public void addKeyCode(byte keyCode) {
        for (int i = 2; i < 8; i++) {
            if (keyReport[i] == 0) {
                keyReport[i] = keyCode;
                break;
            }
        }
    }

    public void addKeyToReport(byte[] report,byte keyCode) {
        for (int i = 2; i < 8; i++) {
            if (report[i] == 0) {
                report[i] = keyCode;
                break;
            }
        }
    }

    public void clearKeyReport() {
        for (int i = 0; i < 8; i++)
            keyReport[i] = 0;
    }

    public void removeModifierKey(byte keyCode) {
        // AND with the complement clears only the given bits, e.g. 0x03 with 0x01 removed gives
        // 0x02.
        byte mask = (byte) ~keyCode;
        keyReport[0] = (byte)(keyReport[0] & mask);
    }

    /**
     * On a match, the later slots shift left and byte 7 becomes zero, keeping held keys packed at
     * the front, which addKeyCode's first-free-slot search relies on. Example: {..,4,5,6,0,0,0}
     * with 5 removed gives {..,4,6,0,0,0,0}.
     */
    public void removeKeyCode(byte keyCode) {
        for (int i = 2; i < 8; i++) {
            if (keyReport[i] == keyCode) {
                for (int j = i; j < 7; j++) {
                    keyReport[j] = keyReport[j + 1];
                }
                keyReport[7] = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EmptyHolder holder) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            if(PermissionHelper.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                HidManager.getInstance().register(this);
            }
        }
    }

    /**
     * Every BtDevice post lands here, including this service's own, so each one cancels the
     * restart timer, cancels the pending enable only while the adapter is on, and replaces
     * currentDevice. Only state 0 starts bonding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BtDevice device) {
        // Without HID support the event is ignored entirely, including the timer cancels and the
        // update of currentDevice.
        if (!HidUtils.isSupported()){
            return;
        }
        if (restartHandler != null && restartRunnable != null){
            restartHandler.removeCallbacks(restartRunnable);
        }
        // The pending re-enable is only cancelled while the adapter is on, so a restart already in
        // progress still turns the adapter back on.
        if (enableHandler != null && enableRunnable != null && BluetoothAdapter.getDefaultAdapter().isEnabled()){
            enableHandler.removeCallbacks(enableRunnable);
        }
        currentDevice = device;
        LogFacade.log(device.toString());
        // A failed bond reposts the device as pairing. EventBus delivers posts made on the main
        // thread to MAIN subscribers straight away, so this handler runs again with that state and
        // does not bond again.
        if (device.state == BtDevice.toConnect) {
            boolean success = HidManager.getInstance().bond(device.mac);
            LogFacade.log("pair:"+success);
            if (success){
                // States that the DeviceEvent handler and the receiver callbacks repost land back
                // in this handler and cancel the timer. The restart therefore fires only if no
                // device update arrives within 15 s.
                restartHandler.postDelayed(restartRunnable,1000*15);
                HidManager.getInstance().connect(device.mac);
            }else{
                currentDevice.state = BtDevice.onPairing;
                EventBus.getDefault().post(currentDevice);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DeviceEvent event) {
        if (currentDevice == null){
            return;
        }
        if (event.address.equals(currentDevice.mac)) {
            int code = event.code;
            if (code == 4) {
                currentDevice.state = BtDevice.onConnecting;
                EventBus.getDefault().post(currentDevice);
            } else if (code == 5) {
                currentDevice.state = BtDevice.onConnected;
                LitePal.deleteAll(BtDevice.class, "mac=?", currentDevice.mac);
                long time = System.currentTimeMillis();
                BtDevice newDevice = new BtDevice(currentDevice.icon,currentDevice.mac,currentDevice.name,currentDevice.signal,currentDevice.type,currentDevice.state,time);
                newDevice.save();
                EventBus.getDefault().post(currentDevice);
            } else if (code == 6) {
                currentDevice.state = BtDevice.onDisConnected;
                EventBus.getDefault().post(currentDevice);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(StatusFlags flags) {
        byte[] r = new byte[3];
        if (flags.locked) {
            r[0] |= 1;
        } else {
            r[0] &= ~1;
        }
        if (flags.paused) {
            r[0] |= 2;
        } else {
            r[0] &= ~2;
        }
        if (flags.ready) {
            r[0] |= 4;
        } else {
            r[0] &= ~4;
        }
        if (flags.enabled) {
            r[0] |= 8;
        } else {
            r[0] &= ~8;
        }
        r[1] = (byte) flags.count;
        r[2] = (byte) flags.index;
        HidManager.getInstance().sendReport(4, r);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MouseReport report) {
        byte[] r = new byte[4];
        boolean left = report.left;
        boolean right = report.right;
        boolean middle = report.middle;
        int dx = report.dx;
        int dy = report.dy;
        int w = report.wheel;
        // Each axis is clamped to [-127, 127] before the byte cast. Unclamped, dx = 200 would cast
        // to -56 and reverse direction; clamped, it is sent as 127.
        if (dx > 127) {
            dx = 127;
        }
        if (dx < -127) {
            dx = -127;
        }
        if (dy > 127) {
            dy = 127;
        }
        if (dy < -127) {
            dy = -127;
        }
        if (w > 127) {
            w = 127;
        }
        if (w < -127) {
            w = -127;
        }
        if (left) {
            r[0] |= 1;
        } else {
            r[0] &= ~1;
        }
        if (right) {
            r[0] |= 2;
        } else {
            r[0] &= ~2;
        }
        if (middle) {
            r[0] |= 4;
        } else {
            r[0] &= ~4;
        }
        r[1] = (byte) dx;
        r[2] = (byte) dy;
        r[3] = (byte) w;
        HidManager.getInstance().sendReport(1, r);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidEventBean bean) {
        int state = bean.state;
        if (state == 3){
            clearKeyReport();
            if (hidSendHandler != null){
                hidSendHandler.removeMessages(1);
            }
            return;
        }
        List<AcBean> list = LitePal.where("funID=?",bean.funID+"").find(AcBean.class);
        if (list == null || list.size() < 1){
            return;
        }
        Collections.sort(list);
        int size = list.size();
        if (size == 1) {
            sendAcBean(state, list.get(0));
        } else {
            sendAcList(state, list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HidKeyBean bean) {
        int state = bean.state;
        if (state == 1) {
            boolean keyboard = true;
            byte[] extraReport = new byte[1];
            // The numeric keyID is turned into a string for the query.
            KeyBean t = LitePal.where("keyID=?", bean.keyID+"").findFirst(KeyBean.class);
            byte code = t.values.byteValue();
            if (t.type == 3) {
                addModifierKey(code);
                keyboard = true;
            } else if (t.type == 1 || t.type == 4) {
                addKeyCode(code);
                keyboard = true;
            } else if (t.type == 2) {
                extraReport[0] = code;
                keyboard = false;
            } else if (t.type == 5) {
                extraReport[0] = code;
                keyboard = false;
            }
            if (keyboard) {
                HidManager.getInstance().sendReport(2, keyReport);
            } else {
                HidManager.getInstance().sendReport(3, extraReport);
            }
        } else if (state == 2) {
            boolean keyboard = true;
            KeyBean t = LitePal.where("keyID=?", bean.keyID+"").findFirst(KeyBean.class);
            byte code = t.values.byteValue();
            if (t.type == 3) {
                removeModifierKey(code);
                keyboard = true;
            } else if (t.type == 1 || t.type == 4) {
                removeKeyCode(code);
                keyboard = true;
            } else if (t.type == 2) {
                keyboard = false;
            } else if (t.type == 5) {
                keyboard = false;
            }
            if (keyboard) {
                HidManager.getInstance().sendReport(2, keyReport);
            } else {
                HidManager.getInstance().sendReport(3, new byte[]{0});
            }
        }
    }

}
