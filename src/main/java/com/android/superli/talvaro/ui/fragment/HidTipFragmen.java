/*
 * Loads a plain-text help file from the app assets on a TaskExecutor thread, in English or Chinese
 * depending on LanguageState. It then hands the text back through EventBus to handleMsg, which
 * shows it on the main thread. The acID argument is stored but not used in the code shown.
 */
package com.android.superli.talvaro.ui.fragment;

import locale.LanguageState;

import executor.TaskExecutor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.mvp.XFragment;
import com.android.superli.talvaro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HidTipFragmen extends XFragment {
    private TextView tvMsg;
    private String acId = "";

    public static HidTipFragmen newInstance(String acID) {
        HidTipFragmen simpleFragment = new HidTipFragmen();
        Bundle bundle = new Bundle();
        bundle.putString("acID", acID);
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }

    @Override
    public void initData() {
        super.initData();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // hid_en.txt is used when the English flag is nonzero, and hid_cn.txt
                    // otherwise.
                    String fileName = LanguageState.getEnglishFlag() != 0?  "hid_en.txt" : "hid_cn.txt";
                    InputStream is = getActivity().getAssets().open(fileName);
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // The text starts with a newline and four tabs. Each line read then gets its
                    // own newline back, since readLine strips it.
                    buffer.append("\n\t\t\t\t");
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                        buffer.append("\n");
                    }

                    reader.close();
                    // The buffer is posted as an event because this code runs off the main thread.
                    // handleMsg then sets it on the TextView on the main thread.
                    EventBus.getDefault().post(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            acId = getArguments().getString("acID");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hid_tip;
    }

    @Override
    public void initView(View view) {
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMsg(StringBuffer msg) {
        // Any StringBuffer posted on EventBus while this method is subscribed lands here, not only
        // the help text.
        tvMsg.setText(msg.toString());
    }
}
