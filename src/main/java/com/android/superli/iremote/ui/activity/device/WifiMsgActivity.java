/*
 * Collects the brand id and port for a network remote and forwards them to RemoteMsgActivity.
 * bindUI builds the two input fields and a two-entry brand list, then initData fills the fields
 * from the RemoteBean passed under the "DeviceBean" extra, so bindUI must have run first. Choosing
 * a list entry copies its port into the port field and its codeType into that same RemoteBean. The
 * next-step button checks that both fields are non-empty, writes them into the bean and starts the
 * next screen with it.
 */
package com.android.superli.iremote.ui.activity.device;

import logging.LogFacade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import java.util.ArrayList;
import java.util.List;

public class WifiMsgActivity extends XActivity implements View.OnClickListener {

    private EditText brandIdInput;
    private EditText portInput;
    private RecyclerView brandList;
    private WifiBrandsAdpter adapter;
    /**
     * Received from the previous screen and edited in place by the list clicks and by onClick
     * before being passed on, so both rely on it having been set by initData.
     */
    private RemoteBean remoteBean;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("DeviceBean");
            LogFacade.log(remoteBean.toString());
            if (remoteBean != null) {
                // These defaults match the first list entry (port 8060, codeType 99), which is
                // also the adapter's starting checkedCodeType, so the port field and the
                // preselected radio button agree when the screen opens.
                brandIdInput.setText(remoteBean.brand_id);
                portInput.setText("8060");
                remoteBean.codeType = 99;
            }

        }
    }

    @Override
    public void bindUI(View rootView) {
        brandIdInput = (EditText) findViewById(R.id.brand_id_input);
        portInput = (EditText) findViewById(R.id.port_input);
        brandList = (RecyclerView) findViewById(R.id.brand_list);
        // The adapter is an inner class, so its click handlers write portInput and remoteBean of
        // this activity directly.
        adapter = new WifiBrandsAdpter(this);
        brandList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        brandList.setLayoutManager(layoutManager);
        brandList.setAdapter(adapter);
        // Each entry pairs a display name with the port that is put into the port field and the
        // codeType that is stored in the bean when the entry is chosen.
        List<WifiBrand> wifiBrands = new ArrayList<>();
        wifiBrands.add(new WifiBrand("roku", 8060, 99));
        wifiBrands.add(new WifiBrand("斐讯", 8080, 103));
        adapter.setItems(wifiBrands);
        TextView textView = (TextView) findViewById(R.id.action_button);
        ViewUtil.setOnClickListener(textView, this);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.next_step);
    }

    /**
     * One selectable row of the list: display name, port and code type.
     */
    private class WifiBrand {
        public String name;
        public int port;
        public int codeType;

        public WifiBrand(String name, int port, int codeType) {
            this.name = name;
            this.port = port;
            this.codeType = codeType;
        }
    }

    public class WifiBrandsAdpter extends SingleAdapter<WifiBrand> {
        /**
         * Selection is tracked by codeType, not by position; it starts at 99 so the first entry
         * shows checked before any tap. Two entries with the same codeType would both show
         * checked.
         */
        private int checkedCodeType = 99;

        public WifiBrandsAdpter(Context context) {
            super(context, R.layout.item_wifi_brand);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, WifiBrand brand, final int position) {
            super.bindItem(holder, brand, position);
            TextView brandView = (TextView) holder.getView(R.id.brand_name);
            final TintRadioButton radioButton = (TintRadioButton) holder.getView(R.id.select_radio_button);
            brandView.setText(brand.name);
            // The checked state is recomputed on every bind because recycled holders would
            // otherwise keep the radio state of the row they showed before.
            if (checkedCodeType == brand.codeType) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // One listener serves both the radio button and the whole row, so tapping either
            // selects the entry. notifyDataSetChanged rebinds every row so the previously checked
            // one is cleared.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    portInput.setText(brand.port + "");
                    remoteBean.codeType = brand.codeType;
                    checkedCodeType = brand.codeType;
                    notifyDataSetChanged();
                }
            };
            ViewUtil.setOnClickListener(radioButton, clickListener);
            ViewUtil.setOnClickListener(holder.getItemView(), clickListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_msg;
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{brandIdInput, portInput};
    }

    @Override
    public void onClick(View v) {
        // An empty brand id or an empty port shows a notice and stops before the bean is touched.
        int id = v.getId();
        if (id == R.id.action_button) {
            String brandId = brandIdInput.getText().toString();
            if (TextUtils.isEmpty(brandId)) {
                ToastUtils.showShortResource(R.string.brandIdInputNoticeText);
                return;
            }
            String codePerFre = portInput.getText().toString();
            if (TextUtils.isEmpty(codePerFre)) {
                ToastUtils.showShortResource(R.string.codePerFreInputNoticeText);
                return;
            }
            // The same text becomes both brand_id and ecode_id; the port text is parsed into
            // codeFre, for example "8080" becomes 8080.
            remoteBean.brand_id = brandId;
            remoteBean.ecode_id = brandId;
            remoteBean.codeFre = Integer.parseInt(codePerFre);
            ActivityStarter.from(WifiMsgActivity.this).putSerializable2("DeviceBean", remoteBean)
                    .setTargetClass(RemoteMsgActivity.class).start();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.wifi_setting;
    }

}
