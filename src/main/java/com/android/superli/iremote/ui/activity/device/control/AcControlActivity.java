/*
 * Shows the state of an air-conditioner remote and forwards button taps to a shared
 * AcRemoteController. bindUI looks up the views, wires five buttons and registers a state listener
 * on the controller instance; initData then binds the RemoteBean from the "RemoteBean" extra. Each
 * button calls one controller method, and the controller reports back through onStateChanged,
 * which shows or hides the content by power state and redraws the temperature, mode and speed
 * rows, using the last list item whenever an index is at or past the list size. onDestroy detaches
 * the listener and clears the keep-screen-on flag that onCreate may have set.
 */
package com.android.superli.iremote.ui.activity.device.control;

import theme.ThemeColors;

import app.settings.AppSettings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.mvp.XActivity;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import java.util.List;

import app.remote.AcRemoteController;

public class AcControlActivity extends XActivity implements View.OnClickListener {


    private RelativeLayout contentLayout;
    private TextView valueText;
    private TintImageView iconImage;
    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option0Text;
    private TextView optionsLabel;
    private TextView mode0Text;
    private TextView mode1Text;
    private TextView mode2Text;
    private TextView mode3Text;
    private TextView mode4Text;
    protected RemoteBean remoteBean;
    private AcRemoteController controller;

    /**
     * Shows one label for each value 0 to 3 present in opts and highlights the selected one in
     * blue at 16sp, the others gray at 12sp; an empty list hides the whole row including its
     * heading. The selected value is opts at min(optsIndex, size - 1): for opts [0, 2] and
     * optsIndex 5 the index becomes 1 and the label for value 2 is highlighted. Values outside 0
     * to 3 show no label.
     */
    private void updateOptionRow(List<Integer> opts, int optsIndex) {
        // All labels are hidden first so labels left from a previous, longer list do not stay
        // visible.
        option0Text.setVisibility(View.GONE);
        option1Text.setVisibility(View.GONE);
        option2Text.setVisibility(View.GONE);
        option3Text.setVisibility(View.GONE);
        optionsLabel.setVisibility(View.GONE);
        int listSize = opts.size();
        if (listSize <= 0)
            return;

        optionsLabel.setVisibility(View.VISIBLE);
        for (Integer opt : opts) {
            if (opt == 0) {
                option0Text.setVisibility(View.VISIBLE);
            } else if (opt == 1)
                option1Text.setVisibility(View.VISIBLE);
            else if (opt == 2)
                option2Text.setVisibility(View.VISIBLE);
            else if (opt == 3)
                option3Text.setVisibility(View.VISIBLE);
        }
        int index = listSize <= optsIndex ? listSize - 1 : optsIndex;
        int opt = opts.get(index);
        // Every label is reset to gray and small before the selected one is highlighted, because
        // the previous call may have highlighted a different label.
        option0Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        option1Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        option2Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        option3Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        option0Text.setTextSize(12);
        option1Text.setTextSize(12);
        option2Text.setTextSize(12);
        option3Text.setTextSize(12);
        if (opt == 0) {
            option0Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            option0Text.setTextSize(16);
        } else if (opt == 1) {
            option1Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            option1Text.setTextSize(16);
        } else if (opt == 2) {
            option2Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            option2Text.setTextSize(16);
        } else if (opt == 3) {
            option3Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            option3Text.setTextSize(16);
        }
    }

    /**
     * Works like updateOptionRow but for values 0 to 4 and without a separate heading; the
     * selected mode also decides which drawable iconImage shows, for example value 1 shows
     * ic_hot_color. An empty list hides all five labels and leaves the icon unchanged.
     */
    private void updateModeRow(List<Integer> modes, int modesIndex) {
        mode0Text.setVisibility(View.GONE);
        mode1Text.setVisibility(View.GONE);
        mode2Text.setVisibility(View.GONE);
        mode3Text.setVisibility(View.GONE);
        mode4Text.setVisibility(View.GONE);
        int listSize = modes.size();
        if (listSize <= 0)
            return;
        for (Integer opt : modes) {
            if (opt == 0) {
                mode0Text.setVisibility(View.VISIBLE);
            } else if (opt == 1)
                mode1Text.setVisibility(View.VISIBLE);
            else if (opt == 2)
                mode2Text.setVisibility(View.VISIBLE);
            else if (opt == 3)
                mode3Text.setVisibility(View.VISIBLE);
            else if (opt == 4)
                mode4Text.setVisibility(View.VISIBLE);
        }
        int index = listSize <= modesIndex ? listSize - 1 : modesIndex;
        int opt = modes.get(index);
        mode0Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        mode1Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        mode2Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        mode3Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        mode4Text.setTextColor(ThemeColors.getColor(this, R.color.text_gray_color));
        mode0Text.setTextSize(12);
        mode1Text.setTextSize(12);
        mode2Text.setTextSize(12);
        mode3Text.setTextSize(12);
        mode4Text.setTextSize(12);
        if (opt == 0) {
            iconImage.setImageResource(R.drawable.ic_cool_color);
            mode0Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            mode0Text.setTextSize(16);
        } else if (opt == 1) {
            iconImage.setImageResource(R.drawable.ic_hot_color);
            mode1Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            mode1Text.setTextSize(16);
        } else if (opt == 2) {
            iconImage.setImageResource(R.drawable.ic_fan_color);
            mode2Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            mode2Text.setTextSize(16);
        } else if (opt == 3) {
            iconImage.setImageResource(R.drawable.ic_dry_color);
            mode3Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            mode3Text.setTextSize(16);
        } else if (opt == 4) {
            iconImage.setImageResource(R.drawable.ic_auto_color);
            mode4Text.setTextColor(ThemeColors.getColor(this, R.color.blue_color));
            mode4Text.setTextSize(16);
        }
        // The tint is applied after the drawable is set, on every call that reaches this point.
        iconImage.setImageTintList(R.color.text_gray_color);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            setToolbarTitle(remoteBean.deviceName);
        }
        // controller is assigned in bindUI, so this needs bindUI to have run before initData.
        controller.bindRemote(remoteBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_control;
    }

    @Override
    public void bindUI(View rootView) {
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        valueText = (TextView) findViewById(R.id.value_text);
        iconImage = (TintImageView) findViewById(R.id.icon_image);
        optionsLabel = (TextView) findViewById(R.id.options_label);
        option0Text = (TextView) findViewById(R.id.option_0_text);
        option1Text = (TextView) findViewById(R.id.option_1_text);
        option2Text = (TextView) findViewById(R.id.option_2_text);
        option3Text = (TextView) findViewById(R.id.option_3_text);
        mode0Text = (TextView) findViewById(R.id.mode_0_text);
        mode1Text = (TextView) findViewById(R.id.mode_1_text);
        mode2Text = (TextView) findViewById(R.id.mode_2_text);
        mode3Text = (TextView) findViewById(R.id.mode_3_text);
        mode4Text = (TextView) findViewById(R.id.mode_4_text);
        View mode = findViewById(R.id.mode_button);
        View power = findViewById(R.id.power_button);
        View tempUp = findViewById(R.id.temp_up_button);
        View tempDown = findViewById(R.id.temp_down_button);
        View temp = findViewById(R.id.temp_button);
        power.setOnClickListener(this);
        tempUp.setOnClickListener(this);
        tempDown.setOnClickListener(this);
        mode.setOnClickListener(this);
        temp.setOnClickListener(this);
        // The listener captures this activity's views, which is why onDestroy sets it back to null
        // on the controller instance.
        controller = AcRemoteController.getInstance();
        controller.setStateListener(new AcRemoteController.AcStateListener() {
            @Override
            public void onStateChanged(boolean power, List<Integer> modes, List<Integer> temps, List<Integer> speeds, int modesIndex, int tempIndex, int speedIndex) {
                if (power) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
                // An empty temperature list hides the value; otherwise the value at min(tempIndex,
                // size - 1) is shown, so with 15 temperatures and tempIndex 20 the last one, at
                // index 14, is displayed.
                if (temps.size() <= 0) {
                    valueText.setVisibility(View.GONE);
                } else {
                    valueText.setVisibility(View.VISIBLE);
                    int size = temps.size();
                    int index = size <= tempIndex ? size - 1 : tempIndex;
                    int  temp = temps.get(index);
                    valueText.setText(temp + "");
                }
                updateModeRow(modes, modesIndex);
                updateOptionRow(speeds, speedIndex);
            }
        });
    }

    /**
     * Each button maps to one controller call and the screen is updated only through
     * onStateChanged; the temp_button id advances the fan speed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.power_button) {
            controller.togglePower();

        } else if (id == R.id.temp_up_button) {
            controller.nextTemperature();

        } else if (id == R.id.temp_down_button) {
            controller.previousTemperature();

        } else if (id == R.id.mode_button) {
            controller.nextMode();

        } else if (id == R.id.temp_button) {
            controller.nextSpeed();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are read once at creation; onDestroy clears keep-screen-on again but leaves
        // the lock-screen settings alone.
        if (AppSettings.isBright()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (AppSettings.isLockShow()) {
            // Before API 27 showing over the lock screen is requested with window flags, which
            // here also turn the screen on, dismiss the keyguard and keep the screen on; from API
            // 27 setShowWhenLocked is used alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                setShowWhenLocked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // controller stays null if bindUI never ran, so the listener is cleared only when one was
        // registered.
        if (controller != null) {
            controller.setStateListener(null);
        }
        if (AppSettings.isBright()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
