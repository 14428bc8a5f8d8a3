/*
 * Settings screen. Three switches write straight to AppSettings, four rows open other settings
 * screens, and a recovery row resets stored preferences after a confirmation dialog. initView
 * gives each switch its stored state before attaching the listener. onResume re-reads the
 * key-sound and key-vibration labels each time the screen comes back. The reset handler re-reads
 * every value after clearing, so the screen matches the store again.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.AppSettings;

import app.hid.preset.PresetSeeder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.base.magicasakurax.widgets.TintSwitchCompat;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.SpUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.R;

import ui.dialog2.MessageDialog;

public class SettingActivity extends XActivity implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener
{


    private TintSwitchCompat brightSwitch;
    private TintSwitchCompat lockSwitch;
    private TextView soundText;
    private TintSwitchCompat autoConnectSwitch;

    private TextView vibrationText;

    @Override
    public void bindUI(View rootView) {
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting;
    }

    private  void initView() {


        View rlt_zhuti = findViewById(R.id.rlt_zhuti);
        View rlt_yuyan = findViewById(R.id.rlt_yuyan);
        View v_anjianyin = findViewById(R.id.rlt_anjianyin);
        View v_anjianzhendong = findViewById(R.id.rlt_anjianzhendong);
        View v_recovery = findViewById(R.id.v_recovery);



        // All five rows route to onClick, which switches on the view id.
        ViewUtil.setOnClickListener(rlt_zhuti,this);
        ViewUtil.setOnClickListener(rlt_yuyan,this);
        ViewUtil.setOnClickListener(v_anjianyin,this);
        ViewUtil.setOnClickListener(v_anjianzhendong,this);
        ViewUtil.setOnClickListener(v_recovery,this);

        soundText = (TextView) findViewById(R.id.tv_sound);
         vibrationText = (TextView) findViewById(R.id.tv_vi);

        brightSwitch = (TintSwitchCompat) findViewById(R.id.st_changliang);

        lockSwitch = (TintSwitchCompat) findViewById(R.id.st_suopin);
        autoConnectSwitch = (TintSwitchCompat) findViewById(R.id.st_auto_connect);

        // The checked states are set before the listeners are attached. Otherwise setChecked would
        // fire onCheckedChanged and write the loaded value straight back.
        brightSwitch.setChecked(AppSettings.isBright());
        autoConnectSwitch.setChecked(AppSettings.isAutoConnect());
        lockSwitch.setChecked(AppSettings.isLockShow());

        brightSwitch.setOnCheckedChangeListener(this);

        lockSwitch.setOnCheckedChangeListener(this);
        autoConnectSwitch.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each case saves the new state at once; ids without a case are ignored.
        switch (buttonView.getId()) {

            case R.id.st_changliang:
                AppSettings.setBright(isChecked);
                return;
            case R.id.st_suopin:
                AppSettings.setLockShow(isChecked);
                return;
            case R.id.st_auto_connect:
                AppSettings.setAutoConnect(isChecked);
                return;


            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rlt_zhuti:
                ActivityStarter.from(this).
                        setTargetClass(ThemeActivity.class).start();
                return;
            case R.id.rlt_yuyan:
                ActivityStarter.from(this).
                        setTargetClass(LanguageActivity.class).start();
                return;
            case R.id.rlt_anjianyin:
                ActivityStarter.from(this).
                        setTargetClass(KeyToneActivity.class).start();

                return;

            case R.id.rlt_anjianzhendong:
                ActivityStarter.from(this).
                        setTargetClass(KeyVibrationActivity.class).start();

                return;

            case R.id.v_recovery:
                // 恢复出厂

                new MessageDialog(this)
                        .setTitle(getString(R.string.huifuchuchang))
                        .setMessage(getString(R.string.huifuchuchangtip))
                        .setListener(new MessageDialog.OnMessageConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The order matters. SpUtils.clear wipes the stored values,
                                // presets are reloaded next, and only then does the UI read
                                // AppSettings again, so it shows the values left after the reset.
                                SpUtils.clear();
                                PresetSeeder.reloadPresets();
                                // Listeners are detached while the switches are reset. setChecked
                                // fires onCheckedChanged when the state changes, and that must not
                                // write values back into the just-cleared store. The listeners are
                                // attached again afterwards.
                                brightSwitch.setOnCheckedChangeListener(null);
                                lockSwitch.setOnCheckedChangeListener(null);
                                autoConnectSwitch.setOnCheckedChangeListener(null);
                                brightSwitch.setChecked(AppSettings.isBright());
                                autoConnectSwitch.setChecked(AppSettings.isAutoConnect());
                                lockSwitch.setChecked(AppSettings.isLockShow());
                                brightSwitch.setOnCheckedChangeListener(SettingActivity.this);
                                lockSwitch.setOnCheckedChangeListener(SettingActivity.this);
                                autoConnectSwitch.setOnCheckedChangeListener(SettingActivity.this);
                                soundText.setText(AppSettings.getKeySound());
                                // The "" prefix makes setText receive a String. An int argument
                                // would instead be taken as a string resource id.
                                vibrationText.setText("" + AppSettings.getKeyVibration());
                                ToastUtils.showShortResource(R.string.chenggong);
                            }
                        }).show();
                return;


            default:
                return;

        }


    }



    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so values changed on the key tone and key vibration screens
        // show when the user returns here.
        soundText.setText(AppSettings.getKeySound());

        vibrationText.setText("" + AppSettings.getKeyVibration());
    }
}
