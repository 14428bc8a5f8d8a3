/*
 * Edits the IP address and frequency of a saved remote, and lists devices found on the local
 * network as IP choices. initData fills the inputs from the "RemoteBean" extra, where the IP is
 * kept in brand_id, and starts an SSDP search. Each found service with a non-empty Server value is
 * posted on EventBus for handleEvent. handleEvent fetches the service's description XML and adds
 * the device's host address to the list. Tapping a listed device copies its address into the IP
 * field, and the save action writes the IP and frequency to the remote and all its key rows, then
 * closes.
 */
package com.android.superli.iremote.ui.activity.device;

import callback.StringCallback;

import model.Response;

import discovery.SsdpDiscoverer;

import http.Http;

import ssdp.client.SsdpAnnouncement;
import ssdp.client.SsdpListener;
import ssdp.client.SsdpRequest;
import ssdp.client.SsdpRequests;
import ssdp.client.SsdpService;

import xml.XmlConverter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.android.superli.iremote.ui.adpter.BrandsAdpter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 设置新的IP地址
 */
public class ChangeIpActivity extends XActivity implements View.OnClickListener {
    private EditText ipInput, freqInput;
    private RecyclerView recyclerView;
    private SsdpDiscoverer discoverer;
    private BrandsAdpter adapter;
    /**
     * The remote being edited; onClick writes to it, so the screen needs the intent extra.
     */
    private RemoteBean remote;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remote = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            if (remote != null) {
                // The remote's IP is stored in its brand_id field.
                ipInput.setText(remote.brand_id);
                freqInput.setText(remote.codeFre + "");
            }
        }
        // The discoverer runs from here until onDestroy stops it.
        discoverer = SsdpDiscoverer.create();
        SsdpRequest searchRequest = SsdpRequests.newRequest();
        discoverer.start(searchRequest, new SsdpListener() {
            @Override
            public void onService(SsdpService service) {
                String serverValue = service.getServer();
                // Services that report no Server value are ignored.
                if (!TextUtils.isEmpty(serverValue)) {
                    // handleEvent is marked to run on the main thread, so the adapter is changed
                    // there whatever thread this listener runs on.
                    EventBus.getDefault().post(service);
                }
            }

            @Override
            public void onAnnouncement(SsdpAnnouncement announcement) {

            }

            @Override
            public void onNetworkError(Exception networkError) {

            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        ipInput = findViewById(R.id.ip_input);
        freqInput = findViewById(R.id.freq_input);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BrandsAdpter(this);
        adapter.setOnBrandClickListener(new BrandsAdpter.OnBrandClickListener() {
            @Override
            public void onBrandClick(BrandBean bean) {
                // For discovered devices brand_id holds the IP address, so a tap fills the input
                // with it.
                ipInput.setText(bean.brand_id);
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        TextView rightText = (TextView) findViewById(R.id.right_text);
        ViewUtil.setOnClickListener(rightText, this);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.ac_save);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SsdpService event) {
        String devLocation = event.getLocation();
        // The location URL is both the request target and its tag.
        Http.get(devLocation).tag(devLocation).execute(new StringCallback() {
            @Override
            public void onResponse(Response<String> response) {
                String xml = response.body();
                XmlConverter.Reader reader = new XmlConverter.Reader(xml);
                JSONObject json = reader.parse().toJson();
                JSONObject rootEntity = json == null ? null : json.optJSONObject("root");
                // Responses without a root or device element are dropped without adding anything.
                if (rootEntity == null) {
                    return;
                }
                JSONObject device = rootEntity.optJSONObject("device");
                if (device == null) {
                    return;
                }

                String modelName = device.optString("modelName");
                String friendlyName = device.optString("friendlyName");

                BrandBean bean = new BrandBean();
                // The address comes from the answering host, not from the location URL, and the
                // model name fills both display names.
                bean.brand_id = event.getRemoteIp().getHostAddress();
                bean.brand_cname = modelName;
                bean.brand_ename = modelName;

                adapter.addBrandIfAbsent(bean);

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            String ip = ipInput.getText().toString();
            // IP and frequency must both be non-empty before anything is saved.
            if (TextUtils.isEmpty(ip)) {
                ToastUtils.showShortResource(R.string.no_set_ip);
                return;
            }
            String freq = freqInput.getText().toString();
            if (TextUtils.isEmpty(freq)) {
                ToastUtils.showShortResource(R.string.no_set_freq);
                return;
            }
            remote.brand_id = ip;
            // The frequency text has to be a whole number for parseInt.
            remote.codeFre = Integer.parseInt(freq);
            remote.updateAll("remote_id=?", "" + remote.remote_id);
            // A blank RemoteKeyBean carries only ecode_id and fre, so updateAll gives every key
            // row of this remote the new IP and frequency.
            RemoteKeyBean keyBean = new RemoteKeyBean();
            keyBean.ecode_id = ip;
            keyBean.fre = Integer.parseInt(freq);
            keyBean.updateAll("remote_id=?", "" + remote.remote_id);
            finish();

        }
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{ipInput, freqInput};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SSDP search started in initData.
        discoverer.stop();
    }

    @Override

    public int getLayoutId() {
        return R.layout.ac_change_ip;
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_ip_freq;
    }
}
