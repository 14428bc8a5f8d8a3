/*
 * Sets the key vibration level with a scroll picker showing the values 0 to 5. The saved level
 * selects the starting position. Each new selection saves that position and vibrates once, so the
 * user gets feedback right away.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.AppSettings;

import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.ui.view.scroll.ScrollPickerView;
import com.android.superli.btremote.ui.view.scroll.StringScrollPicker;

import java.util.ArrayList;
import java.util.List;

import app.device.VibrationHelper;

public class KeyVibrationActivity extends XActivity {


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vibration;
    }

    @Override
    public int getTitleRes() {
        return R.string.vibration_setting;//震动设置
    }

    @Override
    public void bindUI(View rootView) {

        StringScrollPicker stringScrollPicker = findViewById(R.id.stringscrollpicker);

        List<String> datas = new ArrayList<>();
        // The labels are built from their own indices, so position i shows the label i and the
        // saved level equals the number on screen.
        for (int i = 0; i < 6; i++) {
            datas.add(i + "");
        }
        stringScrollPicker.setData(datas);

        int keyVibration = AppSettings.getKeyVibration();
        // The saved level is used directly as a position, so it needs to be between 0 and 5.
        stringScrollPicker.setSelectedPosition(keyVibration);


        stringScrollPicker.setOnSelectedListener(
                new ScrollPickerView.OnSelectedListener() {
                    @Override
                    public void onSelected(ScrollPickerView scrollPickerView, int position) {
                        // Saves the level and then gives one vibration for each selection the
                        // picker reports.
                        AppSettings. setKeyVibration(position);
                        VibrationHelper.vibrate();
                    }
                }
        );


    }







}
