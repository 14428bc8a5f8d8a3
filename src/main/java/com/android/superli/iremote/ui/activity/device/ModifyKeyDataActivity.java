/*
 * Lets the user find a working code for one key of a remote by trying candidate codes one at a
 * time. initData reads the key and its remote from the Intent and asks the presenter to load
 * candidates. setKeyList stores the candidates and starts at the first one. keyIndex is the cursor
 * that updateKeyView, the prev/next handlers and the test dialog all read and move. The test
 * dialog fires the current candidate over EventBus; confirming it asks the presenter for that
 * candidate's code data. saveLearnedCode copies the signal fields from the first returned entry
 * onto the key, saves it, and closes the screen with result 1002.
 */
package com.android.superli.iremote.ui.activity.device;

import json.JsonUtils;

import ui.state.StateLayoutBinder;

import alert.ConfirmDialog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presenter2.ModifyKeyDataPresenter;

public class ModifyKeyDataActivity extends XActivity<ModifyKeyDataPresenter>
        implements OnClickListener {
    private StateLayoutBinder statusView;
    private Button testButton;
    private TextView indexText,infoText;
    private List<RemoteKeyBean> keyList;
    private TextView prevButton, nextButton;
    private RemoteBean remoteBean;
    private RemoteKeyBean keyBean;
    /**
     * Zero-based position in keyList; the screen shows it as keyIndex+1.
     */
    private int keyIndex = 0;
    /**
     * Read from the "isAdd" extra, defaulting to 0; 1 makes saveLearnedCode insert a new key row,
     * and any other value updates the existing row.
     */
    private int addMode = 0;

    /**
     * Posts the current candidate on the EventBus, then asks the user whether it worked.
     */
    private void showTestKeyDialog(){
        final RemoteKeyBean remoteKeyBean = keyList.get(keyIndex);
        // The candidate is given the remote's device type before it is posted, so the posted bean
        // carries the device type.
        remoteKeyBean.etype_id = remoteBean.etype_id;
        EventBus.getDefault().post(remoteKeyBean);
        // The message names the key being fixed (keyBean), not the candidate, because every
        // candidate stands for that same key.
        String content=String.format(getString(R.string.fit_test_tips),remoteBean.getInterBrandName(),keyBean.getInterKeyName());
        new ConfirmDialog(this).display()
                .setMessage(content).setPositiveButton(getString(R.string.fit_change), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Try another" on the last candidate only offers to close the screen; on any other
                // it moves to the next candidate.
                if (keyIndex==keyList.size()-1){
                    final String text=String.format(getString(R.string.key_test_end_tips),remoteBean.getInterBrandName(),keyBean.getInterKeyName());
                    new ConfirmDialog(ModifyKeyDataActivity.this).display()
                            .setMessage(text).setPositiveButton(getString(R.string.fit_ok), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                }else {
                    // This branch runs only below the last index, so the increment cannot pass the
                    // end of keyList.
                    ToastUtils.showLongResource(R.string.next_key_test_tips);
                    keyIndex++;
                    updateKeyView();
                }
            }
        }).setNegativeButton(getString(R.string.test_fit), new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code_ids = remoteKeyBean.ecode_id;
                // ecode_id holds a JSON string array and only its first id is requested; if the
                // list is null or empty, nothing is loaded.
                List<String> list = JsonUtils.parseList(code_ids, String.class);
                if (list != null && list.size() > 0) {
                    String code_id = list.get(0);
                    getPresenter().loadFixKeyCodesData(remoteKeyBean.key_id,code_id);
                }
            }
        }).show();
    }

    /**
     * Example with 5 candidates: keyIndex 0 shows "1/5" with prev hidden, and keyIndex 4 shows
     * "5/5" with next hidden; with a single candidate both are hidden. INVISIBLE keeps the
     * buttons' layout space.
     */
    private void updateKeyView(){
        if(keyList==null)return;
        final int size=keyList.size();
        indexText.setText((keyIndex+1)+"/"+size);
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (keyIndex==0){
            prevButton.setVisibility(View.INVISIBLE);
        }
        if (keyIndex==keyList.size()-1){
            nextButton.setVisibility(View.INVISIBLE);
        }
        // The format arguments are, in order: brand, device type, key name, candidate count, and
        // the 1-based position.
        String info=String.format(getString(R.string.modify_key_tips),remoteBean.getInterBrandName(),remoteBean.getInterTypeName(),
                keyBean.getInterKeyName(),size,keyIndex+1);
        infoText.setText(info);
    }
    @Override
    public void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            // If either extra is missing, no load is started and the loading state set in bindUI
            // stays up; testButton here requires bindUI to have run already.
            keyBean = (RemoteKeyBean) intent.getSerializableExtra("RemoteKeyBean");
            remoteBean= (RemoteBean) intent.getSerializableExtra("RemoteBean");
            addMode=intent.getIntExtra("isAdd",0);
            if (remoteBean!=null && keyBean!=null) {
                getPresenter().loadFixKeyCodes(remoteBean,keyBean);
                testButton.setText(""+keyBean.getInterKeyName());
            }
        }
    }

    /**
     * A null or empty list only shows a toast and leaves the screen open; otherwise only the first
     * entry's signal fields are used, and code_info is cleared on both paths.
     */
    public void saveLearnedCode(List<RemoteKeyBean> list) {
        if (list==null || list.size()<1){
            showLoadFailed();
            return;
        }
        RemoteKeyBean learnedKey = list.get(0);
        final long remoteID=remoteBean.remote_id;
        if (addMode==1) {
            // The same millisecond value becomes both the new row's remote_key_id and its time.
            final long time=System.currentTimeMillis();
            keyBean.remote_key_id=time;
            keyBean.accountID=remoteBean.accountID;
            keyBean.remote_id=remoteID;
            keyBean.ecode_id=remoteBean.ecode_id;
            keyBean.sort=0;
            keyBean.time=time;
            keyBean.etype_id=remoteBean.etype_id;
            keyBean.type=learnedKey.type;
            keyBean.fre=learnedKey.fre;
            keyBean.pulse=learnedKey.pulse;
            keyBean.rePulse=learnedKey.rePulse;
            keyBean.flipPulse=learnedKey.flipPulse;
            keyBean.format=learnedKey.format;
            keyBean.code_info="";
            keyBean.save();
            ToastUtils.showShortResource(R.string.server_complete);
            // Both the insert and update paths return 1002 to the caller before closing.
            setResult(1002);
            finish();
        }else {
            keyBean.type=learnedKey.type;
            keyBean.fre=learnedKey.fre;
            keyBean.pulse=learnedKey.pulse;
            keyBean.rePulse=learnedKey.rePulse;
            keyBean.flipPulse=learnedKey.flipPulse;
            keyBean.format=learnedKey.format;
            keyBean.code_info="";
            // Updates the stored row whose remote_key_id matches this key, passing the id as a
            // string argument.
            keyBean.updateAll("remote_key_id=?",""+keyBean.remote_key_id);
            ToastUtils.showShortResource(R.string.server_complete);
            setResult(1002);
            finish();
        }
    }
    public void setKeyList(List<RemoteKeyBean> list) {
        // The content view is shown first; an empty or null list then switches to the error state
        // instead.
        statusView.showContent();
        keyList = list;
        if (list==null || list.size()<1){
            showEmptyState();
            return;
        }
        keyIndex=0;
        updateKeyView();
    }
    @Override
    public void bindUI(View rootView) {
        infoText=findViewById(R.id.info_text);
        testButton = findViewById(R.id.test_button);
        indexText = findViewById(R.id.info_index);
        prevButton = findViewById(R.id.prev_btn);
        nextButton = findViewById(R.id.next_btn);
        findViewById(R.id.test_button).setOnClickListener(this);
        findViewById(R.id.prev_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        View view = findViewById(R.id.normal_view);
        statusView = StateLayoutBinder.with(this).setTarget(view).build();
        statusView.showLoading();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.test_button) {
            // Guards against a test press before candidates arrive or with an index past the list.
            if (keyList==null || keyList.size()<=keyIndex)return;
            showTestKeyDialog();
        }else if (id == R.id.prev_btn) {
            // There is no bounds check here; these handlers rely on updateKeyView hiding prev at
            // index 0 and next at the last index, because invisible views receive no clicks.
            keyIndex--;
            updateKeyView();
        }else if (id == R.id.next_btn) {
            keyIndex++;
            updateKeyView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_remote_data;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_key_fix_code_info;
    }

    public void showLoadFailed(){
        ToastUtils.showShortResource(R.string.load_code_failed);
    }
    /**
     * Empty results reuse the error layout; the state binder's empty layout is not used.
     */
    public void showEmptyState(){
        statusView.showError();
    }

    @Override
    public ModifyKeyDataPresenter createPresenter() {
        return new ModifyKeyDataPresenter();
    }
}
