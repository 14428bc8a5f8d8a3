/*
 * Finds devices on the local network over SSDP and lists them as brands to pick. initData starts
 * an SsdpDiscoverer whose listener posts each service with a non-empty Server header to EventBus;
 * handleEvent receives it on the main thread, fetches the service's Location URL, reads
 * root.device.modelName from the returned XML and adds a brand keyed by the device's IP address.
 * bindUI acquires a Wi-Fi multicast lock that onDestroy releases, and onDestroy also stops the
 * scanner. Tapping a listed brand, or the button for manual entry, builds a RemoteBean and opens
 * WifiMsgActivity with it.
 */
package com.android.superli.iremote.ui.activity.device;

import callback.StringCallback;

import model.Response;

import discovery.SsdpDiscoverer;

import http.Http;

import ssdp.client.SsdpAnnouncement;
import ssdp.client.SsdpErrors;
import ssdp.client.SsdpListener;
import ssdp.client.SsdpRequest;
import ssdp.client.SsdpRequests;
import ssdp.client.SsdpService;

import xml.XmlConverter;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.TypeBean;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.adpter.BrandsAdpter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * wifi局域网协议扫描类
 */
public class WifiScanActivity extends XActivity implements View.OnClickListener {
    private RecyclerView brandList;
    private BrandsAdpter adapter;
    private TypeBean typeBean;
    private SsdpDiscoverer scanner;
    /**
     * Held from bindUI until onDestroy; the null check there covers a destroy that happens before
     * bindUI assigned it.
     */
    private WifiManager.MulticastLock multicastLock;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            setToolbarTitle(typeBean.getInterTypeName());
        }
        // The same scanner instance is stopped through stop() in onDestroy.
        scanner = SsdpDiscoverer.create();
        SsdpRequest request = SsdpRequests.newRequest();// 创建请求
        scanner.start(request, new SsdpListener() {
            // Network errors are ignored and announcements are not used; only search errors are
            // reported, through SsdpErrors with this listener.
            @Override
            public void onNetworkError(Exception e) {
            }

            @Override
            public void onSearchError(Exception e) {
                SsdpErrors.reportError(this, e);
            }

            @Override
            public void onService(SsdpService service) {
                // Services with an empty Server header are dropped. handleEvent below takes the
                // same SsdpService type on the main thread.
                if (!TextUtils.isEmpty(service.getServer())) {
                    EventBus.getDefault().post(service);
                }
            }

            @Override
            public void onAnnouncement(SsdpAnnouncement announcement) {
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        brandList = (RecyclerView) findViewById(R.id.brand_list);
        adapter = new BrandsAdpter(this);
        adapter.setOnBrandClickListener(new BrandsAdpter.OnBrandClickListener() {
            @Override
            public void onBrandClick(BrandBean brand) {
                // The IP address that handleEvent stored as brand_id becomes both brand_id and
                // ecode_id of the new bean, and the type fields are fixed to WiFi with etype_id
                // 16.
                RemoteBean selectedBand = new RemoteBean();
                selectedBand.brand_id = brand.brand_id;
                selectedBand.brand_ename = brand.brand_ename;
                selectedBand.brand_cname = brand.brand_cname;
                selectedBand.ecode_id = selectedBand.brand_id;
                selectedBand.etype_ename = "WiFi";
                selectedBand.etype_cname = "WiFi";
                selectedBand.etype_id = 16;
                selectedBand.etype_logo = "";
                ActivityStarter.from(WifiScanActivity.this).putSerializable2("DeviceBean", selectedBand).setTargetClass(WifiMsgActivity.class)
                        .start();
            }
        });
        brandList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        brandList.setLayoutManager(layoutManager);
        brandList.setAdapter(adapter);
        TextView textView = (TextView) findViewById(R.id.action_button);
        ViewUtil.setOnClickListener(textView, this);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.wifi_scan_other);
        //wifi组播锁
        multicastLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createMulticastLock("localWifi");
        multicastLock.acquire();
    }


    /**
     * Delivered on the main thread, so the adapter is changed from the UI thread; the HTTP request
     * is tagged with its own URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SsdpService service) {
        String url = service.getLocation();
        Http.get(url).tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Response<String> response) {
                        String xml = response.body();
                        // If the XML converts to no JSON, or lacks a root or device object, the
                        // callback returns without adding a row.
                        JSONObject json = new XmlConverter.Reader(xml).parse().toJson();
                        JSONObject root = json == null ? null : json.optJSONObject("root");
                        JSONObject device = root == null ? null : root.optJSONObject("device");
                        if (device == null) {
                            return;
                        }
                        String modelName = device.optString("modelName");
                        String friendlyName = device.optString("friendlyName");
                        BrandBean brand = new BrandBean();
                        // The responding host's IP address is used as the brand id, so that
                        // address is what WifiMsgActivity later shows in its brand id field;
                        // modelName fills both name fields.
                        brand.brand_id = service.getRemoteIp().getHostAddress();
                        brand.brand_cname = modelName;
                        brand.brand_ename = modelName;
                        adapter.addBrandIfAbsent(brand);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_scan;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_button) {
            // Manual entry: every brand field is empty, so WifiMsgActivity opens with an empty
            // brand id and its next-step button refuses to proceed until one is typed.
            RemoteBean remoteBean = new RemoteBean();
            remoteBean.brand_id = "";
            remoteBean.brand_ename = "";
            remoteBean.brand_cname = "";
            remoteBean.ecode_id = remoteBean.brand_id;
            remoteBean.etype_ename = "WiFi";
            remoteBean.etype_cname = "WiFi";
            remoteBean.etype_id = 16;
            remoteBean.etype_logo = "";
            ActivityStarter.from(WifiScanActivity.this).putSerializable2("DeviceBean", remoteBean).setTargetClass(WifiMsgActivity.class)
                    .start();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.wifi_scan;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scanner that initData started.
        scanner.stop();
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

}
