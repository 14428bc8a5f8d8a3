/*
 * Form for creating or editing a custom key, made of a name and an integer value, stored as a
 * KeyBean through LitePal. initData reads the key type (default 4) and an optional KeyBean from
 * the intent and prefills the fields, relying on bindUI having looked them up first. The confirm
 * button validates both fields, inserts a new row or updates the existing one, then closes the
 * screen.
 */
package com.android.superli.talvaro.ui.activity.hid;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.KeyBean;

public class CreateKeyActivity extends XActivity implements View.OnClickListener {
    private int keyType;
    private EditText nameEdit;
    private EditText valueEdit;
    private KeyBean keyBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_key;
    }

    @Override
    public int getTitleRes() {
        return R.string.create_key;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            keyType = intent.getIntExtra("type", 4);
            // A KeyBean passed in the intent switches confirm from inserting to updating.
            keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            if(keyBean!=null){
                nameEdit.setText(keyBean.getName());
                valueEdit.setText(""+keyBean.values);
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        nameEdit = findViewById(R.id.et_name);
        valueEdit = findViewById(R.id.et_value);
        ViewUtil.setOnClickListener(findViewById(R.id.tv_confirm),this);
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{nameEdit,valueEdit};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String cName = nameEdit.getText().toString();
            if (TextUtils.isEmpty(cName)) {
                ToastUtils.showShortResource(R.string.shurumingcheng);
                return;
            }
            String value = valueEdit.getText().toString();

            if(TextUtils.isEmpty(value)){
                ToastUtils.showShortResource(R.string.shurujianzhi);
                return;
            }
            if(keyBean==null){
                long time = System.currentTimeMillis();
                // Passes the name twice and the current millisecond time twice. Integer.parseInt
                // throws on non-numeric text or values outside the int range, such as 3000000000.
                new KeyBean(time,keyType,cName,cName, Integer.parseInt(value),"",0,2,time).save();
            }else{
                keyBean.ename = cName;
                keyBean.cname = cName;
                keyBean.values = Integer.parseInt(value);
                // Updates every row whose keyID matches, instead of saving the object itself.
                keyBean.updateAll("keyID=?",""+keyBean.keyID);
            }
            finish();
        }
    }
}
