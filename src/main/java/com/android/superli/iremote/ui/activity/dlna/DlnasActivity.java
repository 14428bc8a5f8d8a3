/*
 * Searches the network for cast receivers and lets the user pick one from a list. bindUI builds
 * the list and acquires a Wi-Fi multicast lock, which lets the app receive multicast packets
 * during discovery. initData registers a browse listener and starts a search over Lelink, DLNA,
 * BLE and sonic discovery. Each non-null result is posted to the main thread and replaces the
 * list, and picking an entry closes the screen. onDestroy stops the search, unregisters the
 * listener and releases the lock.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.adpter.DlnaAdpter;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class DlnasActivity extends XActivity {
    private RecyclerView deviceRecyclerView;
    private DlnaAdpter adapter;
    /**
     * Size of the most recent non-null device list.
     */
    private int deviceCount = 0;
    private WifiManager.MulticastLock multicastLock;

    @Override
    public void initData() {
        IBrowseListener listener = new IBrowseListener() {
            @Override
            public void onBrowse(int state, List<LelinkServiceInfo> infos) {
                // Adapter and RecyclerView changes must happen on the main thread, so each result
                // is posted there; a null list leaves the current entries unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced with every non-null browse result.
                        if (infos != null) {
                            adapter.setItems(infos);
                            deviceCount=infos.size();
                        }
                    }
                });
            }
        };
        // The listener is registered before startBrowse so results from the first pass have
        // somewhere to go.
        LelinkSourceSDK.getInstance().setBrowseResultListener(listener);
        BrowserConfigBean configBean = new BrowserConfigBean();
        configBean.useLelink = true;
        configBean.useDlna = true;
        configBean.useBLE = true;
        configBean.useSonic = true;
        LelinkSourceSDK.getInstance().startBrowse(configBean);
    }

    @Override
    public void bindUI(View rootView) {
        setToolbarTitle(getString(R.string.sel_dlna));
        deviceRecyclerView = findViewById(R.id.recyclerView);
        adapter = new DlnaAdpter(this);
        adapter.setOnDlnaSelectListener(new DlnaAdpter.OnDlnaSelectListener() {

            @Override
            public void onDlnaSelect(LelinkServiceInfo info) {
                finish();
            }
        });
        deviceRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        deviceRecyclerView.setLayoutManager(manager);
        deviceRecyclerView.setAdapter(adapter);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("localWifi");
        // Held until onDestroy; without it the system may filter out the multicast packets that
        // discovery listens for.
        multicastLock.acquire();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_dlnas;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LelinkSourceSDK.getInstance().stopBrowse();
        // Clearing the listener after stopBrowse keeps the SDK from calling into this destroyed
        // activity's adapter.
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        if (multicastLock != null) {
            multicastLock.release();
        }
    }
}
