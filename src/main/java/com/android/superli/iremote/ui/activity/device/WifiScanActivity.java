package com.android.superli.iremote.ui.activity.device;

import Oooo.OooO0O0_2;

import Oooo00O.o00O0O_2;

import Oooo0oo.o0000Ooo_2;

import OoooO.OooO0OO_2;

import OoooOoo.o00Ooo_2;
import OoooOoo.o0OO00O_2;
import OoooOoo.o0Oo0oo_2;
import OoooOoo.o0ooOOo_2;
import OoooOoo.oo000o_2;
import OoooOoo.oo0o0Oo_2;

import OooooO0.OooOOOO_2;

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
    private OooO0OO_2 scanner;
    /**
     * Android drops WiFi multicast packets unless such a lock is held. It is acquired in bindUI
     * and released in onDestroy.
     */
    private WifiManager.MulticastLock multicastLock;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            setToolbarTitle(typeBean.getInterTypeName());
        }
        // The same scanner instance is stopped through OooO0OO() in onDestroy.
        scanner = OooO0OO_2.OooO00o();
        o0ooOOo_2 request = o0Oo0oo_2.OooO00o();// 创建请求
        scanner.OooO0O0(request, new oo000o_2() {
            @Override
            public void OooO0Oo(Exception e) {
            }

            @Override
            public void OooO00o(Exception e) {
                o00Ooo_2.OooO00o(this, e);
            }

            @Override
            public void OooO0O0(o0OO00O_2 service) {
                // Services with an empty OooO0Oo() are dropped. handleEvent below takes the same
                // o0OO00O_2 type on the main thread.
                if (!TextUtils.isEmpty(service.OooO0Oo())) {
                    EventBus.getDefault().post(service);
                }
            }

            @Override
            public void OooO0OO(oo0o0Oo_2 announcement) {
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
                RemoteBean selectedBand = new RemoteBean();
                selectedBand.brand_id = brand.brand_id;
                selectedBand.brand_ename = brand.brand_ename;
                selectedBand.brand_cname = brand.brand_cname;
                // ecode_id copies brand_id, which for scanned entries is the device host address
                // set in handleEvent.
                selectedBand.ecode_id = selectedBand.brand_id;
                selectedBand.etype_ename = "WiFi";
                selectedBand.etype_cname = "WiFi";
                // Same WiFi type values as the manual path in onClick, so WifiMsgActivity gets a
                // bean of one shape from both paths.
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
        ViewUtil.setOnClickListener(findViewById(R.id.action_button), this);
        TextView textView = (TextView) findViewById(R.id.action_button);
        ViewUtil.setOnClickListener(textView, this);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.wifi_scan_other);
        //wifi组播锁
        multicastLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createMulticastLock("localWifi");
        multicastLock.acquire();
    }


    /**
     * Runs on the main thread. It fetches the service URL and reads root.device from the response
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(o0OO00O_2 service) {
        String url = service.OooO00o();
        ((OooO0O0_2) OooOoo.o00O0O_2.OooO0OO(url).OooOo0o(url))
                .OooO0o0(new o00O0O_2() {
                    @Override
                    public void OooO0O0(o0000Ooo_2<String> response) {
                        String dcp = response.OooO00o();
                        JSONObject root = new OooOOOO_2.OooO0O0_2(dcp)
                                .OooOO0O()
                                .OooO()
                                .optJSONObject("root")
                                .optJSONObject("device");
                        // optString gives "" when a field is absent, so a device without modelName
                        // gets empty names.
                        String modelName = root.optString("modelName");
                        String friendlyName = root.optString("friendlyName");
                        BrandBean brand = new BrandBean();
                        // The host address serves as the brand id. The same host can be reported
                        // more than once, so adding goes through addBrandIfAbsent.
                        brand.brand_id = service.OooO0O0().getHostAddress();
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

    /**
     * Manual entry for devices the scan did not find. brand_id is empty, so WifiMsgActivity makes
     * the user type it before continuing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_button) {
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
        // Stops discovery before the multicast lock goes, matching the start in initData and the
        // acquire in bindUI.
        scanner.OooO0OO();
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

}
