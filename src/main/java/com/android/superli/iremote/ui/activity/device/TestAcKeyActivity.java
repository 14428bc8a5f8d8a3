/*
 * Lets the user step through a list of candidate air-conditioner code ids and try each one on an
 * on-screen panel. The ids and the device bean arrive as intent extras. For the current id, the
 * presenter is asked to load its test keys, and the status view shows loading. saveKeys stamps the
 * device's etype_id onto the returned keys and binds them to the shared RemoteController. From
 * then on, the controller's state callback redraws the panel: power visibility, temperature text,
 * mode shortcuts and speed keys. The panel buttons only forward to the controller, and onDestroy
 * removes the callback again.
 */
package com.android.superli.iremote.ui.activity.device;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.List;

import app.remote.RemoteController;

import app.presenter2.TestAcKeyPresenter;

import theme.ThemeColors;

/**
 * 对按键功能进一步检查测试(空调)
 */

public class TestAcKeyActivity extends XActivity<TestAcKeyPresenter>
        implements View.OnClickListener {

    /**
     * Shows brand name, type name, the number of ids and the 1-based position of the current id.
     */
    private TextView titleText;
    /**
     * Candidate code ids from the "ids" extra; currentIndex points into this list.
     */
    private ArrayList<String> ecodeIds;
    /**
     * Device from the "DeviceBean" extra; gives the names for the title and the etype_id stamped
     * onto keys, and receives the chosen ecode_id on rematch.
     */
    private RemoteBean remoteBean;
    private TintImageView iconImage;
    /**
     * Shortcut texts 0 to 4 stand for mode ids 0 to 4 in applyShortcutStates.
     */
    private TextView shortcutText0, shortcutText1, shortcutText2, shortcutText3, shortcutText4;
    /**
     * Bound to the high, low, middle and auto speed views; they stand for key ids 0 to 3 in
     * applyKeyStates.
     */
    private TextView keyText0, keyText1, keyText2, keyText3;
    private TextView sectionTitle;
    /**
     * Visible only while the controller reports power on.
     */
    private RelativeLayout panelLayout;
    /**
     * Shows the current temperature value picked in the state callback.
     */
    private TextView countText;

    // 空调面板控制
    private RemoteController remoteController;
    /**
     * Switches data_status_view between its loading, content and empty views.
     */
    private StateLayoutBinder stateHelper;
    /**
     * Prev and next keep this between 0 and the last index of ecodeIds.
     */
    private int currentIndex = 0;

    /**
     * Does nothing when the list is null or empty or the index is past its end. For 5 ids at index
     * 2, the format gets 5 and 3.
     */
    private void updateCurrentKey() {
        if (ecodeIds != null && ecodeIds.size() > 0 && currentIndex < ecodeIds.size()) {
            String id = ecodeIds.get(currentIndex);
            // 查询测试按键
            getPresenter().loadTestCodeMsg(id);
            // Within this class, only saveKeys and hideLoading switch the status view away from
            // loading.
            stateHelper.showLoading();
            titleText.setText(String.format(getString(R.string.test_remote_kit_tit_fmt),
                    remoteBean.getInterBrandName(), remoteBean.getInterTypeName(),
                    ecodeIds.size(), currentIndex + 1));
        }
    }

    /**
     * 刷新快捷键的样式
     */
    private void applyShortcutStates(List<Integer> modeIds, int position) {
        // First pass starts with everything hidden, so only mode ids present in the list become
        // visible; ids outside 0 to 4 show nothing.
        shortcutText0.setVisibility(View.GONE);
        shortcutText1.setVisibility(View.GONE);
        shortcutText2.setVisibility(View.GONE);
        shortcutText3.setVisibility(View.GONE);
        shortcutText4.setVisibility(View.GONE);

        int modeCount = modeIds.size();
        // With no modes, every shortcut stays hidden and the method returns before modeIds.get
        // would be asked for index -1.
        if (modeCount <= 0) {
            return;
        }
        for (Integer modeId : modeIds) {
            if (modeId == 0) {
                shortcutText0.setVisibility(View.VISIBLE);
            } else if (modeId == 1) {
                shortcutText1.setVisibility(View.VISIBLE);
            } else if (modeId == 2) {
                shortcutText2.setVisibility(View.VISIBLE);
            } else if (modeId == 3) {
                shortcutText3.setVisibility(View.VISIBLE);
            } else if (modeId == 4) {
                shortcutText4.setVisibility(View.VISIBLE);
            }
        }
        // 从快捷键列表中获取当前选中样式
        int modeIndex = position;
        // A position past the end falls back to the last mode: with 3 modes and position 5, index
        // 2 is used.
        if (modeCount <= position) {
            modeIndex = modeCount - 1;
        }
        // The highlight follows the id stored at that index, not the index itself: modeIds [1, 3]
        // with position 1 gives modeId 3, so shortcutText3 is highlighted.
        int modeId = modeIds.get(modeIndex);

        // Resetting every shortcut to the normal color and 12sp clears the highlight left by the
        // previous state.
        shortcutText0.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        shortcutText1.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        shortcutText2.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        shortcutText3.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        shortcutText4.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));

        shortcutText0.setTextSize(12f);
        shortcutText1.setTextSize(12f);
        shortcutText2.setTextSize(12f);
        shortcutText3.setTextSize(12f);
        shortcutText4.setTextSize(12f);
        // The matching shortcut gets the highlight color and 16sp, and the icon switches to that
        // mode's drawable; for an id outside 0 to 4 nothing is highlighted and the icon keeps its
        // previous image.
        if (modeId == 0) {
            iconImage.setImageResource(R.drawable.ic_mode_automatic);
            shortcutText0.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            shortcutText0.setTextSize(16f);
        } else if (modeId == 1) {
            iconImage.setImageResource(R.drawable.ic_mode_cooling);
            shortcutText1.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            shortcutText1.setTextSize(16f);
        } else if (modeId == 2) {
            iconImage.setImageResource(R.drawable.ic_mode_dehumidifying);
            shortcutText2.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            shortcutText2.setTextSize(16f);
        } else if (modeId == 3) {
            iconImage.setImageResource(R.drawable.ic_mode_wetting);
            shortcutText3.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            shortcutText3.setTextSize(16f);
        } else if (modeId == 4) {
            iconImage.setImageResource(R.drawable.ic_mode_blow);
            shortcutText4.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            shortcutText4.setTextSize(16f);
        }
        // The normal tint is applied to the icon after every redraw, whichever drawable was set.
        iconImage.setImageTintList(R.color.test_code_icon_text_normal);
    }

    /**
     * 刷新按键的样式
     */
    private void applyKeyStates(List<Integer> keyIds, int position) {
        // 隐藏调速按钮
        keyText0.setVisibility(View.GONE);
        keyText1.setVisibility(View.GONE);
        keyText2.setVisibility(View.GONE);
        keyText3.setVisibility(View.GONE);
        // Hiding the section title too makes the whole speed area disappear when the list is
        // empty.
        sectionTitle.setVisibility(View.GONE);

        // Uses the same show, clamp and highlight steps as the mode shortcuts, but with ids 0 to 3
        // and no icon; keyIds [0, 2] with position 4 clamps to index 1, so keyText2 is
        // highlighted.
        int keyCount = keyIds.size();
        if (keyCount <= 0) {
            return;
        }
        // The title is shown only once at least one key id exists.
        sectionTitle.setVisibility(View.VISIBLE);
        for (Integer keyId : keyIds) {
            if (keyId == 0) {
                keyText0.setVisibility(View.VISIBLE);
            } else if (keyId == 1) {
                keyText1.setVisibility(View.VISIBLE);
            } else if (keyId == 2) {
                keyText2.setVisibility(View.VISIBLE);
            } else if (keyId == 3) {
                keyText3.setVisibility(View.VISIBLE);
            }
        }
        // 从key列表中获取当前选中样式
        int keyIndex = position;
        if (keyCount <= position) {
            keyIndex = keyCount - 1;
        }
        int keyId = keyIds.get(keyIndex);

        // Every key text is reset to normal color and 12sp before the single highlight is applied.
        keyText0.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        keyText1.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        keyText2.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));
        keyText3.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_normal));

        keyText0.setTextSize(12f);
        keyText1.setTextSize(12f);
        keyText2.setTextSize(12f);
        keyText3.setTextSize(12f);
        if (keyId == 0) {
            keyText0.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            keyText0.setTextSize(16f);
        } else if (keyId == 1) {
            keyText1.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            keyText1.setTextSize(16f);
        } else if (keyId == 2) {
            keyText2.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            keyText2.setTextSize(16f);
        } else if (keyId == 3) {
            keyText3.setTextColor(ThemeColors.getColor(this, R.color.test_code_icon_text_highlight_normal));
            keyText3.setTextSize(16f);
        }
    }

    @Override
    public void initData() {
        // Without an intent nothing is loaded. updateCurrentKey touches titleText and stateHelper,
        // so bindUI must already have assigned them.
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("DeviceBean");
            // 空调编号Id列表
            ecodeIds = (ArrayList<String>) intent.getSerializableExtra("ids");
            currentIndex = 0;
            updateCurrentKey();
        }
    }

    /**
     * Shows the start toast, stamps remoteBean's etype_id onto every key, shows content and binds
     * the keys under the given id. With a null or empty list, stamping is skipped but bindRemote
     * is still called. Nothing in this class calls it.
     */
    public void saveKeys(String id, List<RemoteKeyBean> keyList) {
        ToastUtils.showLongResource(R.string.bind_remote_start);
        //设置遥控器id
        if (keyList != null && keyList.size() > 0) {
            int etypeId = remoteBean.etype_id;
            for (RemoteKeyBean key : keyList) {
                key.etype_id = etypeId;
            }
        }
        stateHelper.showContent();
        remoteController.bindRemote(id, keyList);
    }

    @Override
    public void bindUI(View rootView) {
        // Prev, next and rematch all go to onClick.
        findViewById(R.id.btn_test_prev).setOnClickListener(this);
        findViewById(R.id.btn_test_next).setOnClickListener(this);
        findViewById(R.id.btn_test_rematch).setOnClickListener(this);

        titleText = findViewById(R.id.title_text_view);

        View layoutView = findViewById(R.id.data_status_view);
        // The status binder targets data_status_view, so loading, content and empty replace only
        // that view.
        stateHelper = StateLayoutBinder.with(TestAcKeyActivity.this)
                .setTarget(layoutView).build();

        panelLayout = findViewById(R.id.ac_panel_layout);
        countText = findViewById(R.id.count_text_view);

        iconImage = findViewById(R.id.icon_image_view);

        sectionTitle = findViewById(R.id.text_section_title);

        keyText0 = findViewById(R.id.text_area_key_high);
        keyText1 = findViewById(R.id.text_area_key_low);
        keyText2 = findViewById(R.id.text_area_key_middle);
        keyText3 = findViewById(R.id.text_area_key_auto);

        shortcutText0 = findViewById(R.id.text_area_shortcut_0);
        shortcutText1 = findViewById(R.id.text_area_shortcut_1);
        shortcutText2 = findViewById(R.id.text_area_shortcut_2);
        shortcutText3 = findViewById(R.id.text_area_shortcut_3);
        shortcutText4 = findViewById(R.id.text_area_shortcut_4);

        View powerButton = findViewById(R.id.img_btn_power);
        View temperatureAddButton = findViewById(R.id.img_btn_temp_add);
        View temperatureMinusButton = findViewById(R.id.img_btn_temp_minus);
        View switchModeButton = findViewById(R.id.img_btn_mode);
        View speedKeyButton = findViewById(R.id.img_btn_speed);

        powerButton.setOnClickListener(this);
        temperatureAddButton.setOnClickListener(this);
        temperatureMinusButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);
        speedKeyButton.setOnClickListener(this);

        // The controller is a shared instance, so this activity registers its callback on it here
        // and removes it in onDestroy.
        remoteController = RemoteController.getInstance();
        remoteController.setStateListener(new RemoteController.RemoteStateListener() {
            @Override
            public void onStateChanged(boolean power,
                                       List<Integer> modeIds, List<Integer> temperatures, List<Integer> keyIds,
                                       int modeId, int temperature, int keyId) {
                // Each callback carries the full state, so every part of the panel is redrawn from
                // scratch.
                if (power) {
                    panelLayout.setVisibility(View.VISIBLE);
                } else {
                    panelLayout.setVisibility(View.GONE);
                }
                // temperature is used as an index and clamped like the modes: 15 values with
                // temperature 20 gives index 14, the last value. An empty list hides the count
                // text.
                if (temperatures.size() <= 0) {
                    countText.setVisibility(View.GONE);
                } else {
                    countText.setVisibility(View.VISIBLE);
                    int tempIndex = temperature;
                    int tempSize = temperatures.size();
                    if (tempSize <= temperature) {
                        tempIndex = tempSize - 1;
                    }
                    int tempValue = temperatures.get(tempIndex);
                    countText.setText("" + tempValue);
                }
                // Mode and speed views are redrawn with the lists and positions from the same
                // callback.
                applyShortcutStates(modeIds, modeId);
                applyKeyStates(keyIds, keyId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a click is printed and does not leave this method.
        try {
            int vId = v.getId();
            if (vId == R.id.btn_test_prev) {
                // On the first id the index stays 0, but updateCurrentKey still reloads that id.
                if (currentIndex > 0) {
                    currentIndex -= 1;
                }
                updateCurrentKey();
            } else if (vId == R.id.btn_test_next) {
                // On the last id the index stays put: with 3 ids at index 2 it stays 2 and that id
                // is reloaded.
                if (currentIndex < ecodeIds.size() - 1) {
                    currentIndex += 1;
                }
                updateCurrentKey();
            } else if (vId == R.id.btn_test_rematch) {
                // Writes the current code id into the device bean and opens RemoteMsgActivity with
                // it as "DeviceBean".
                String eid = ecodeIds.get(currentIndex);
                remoteBean.ecode_id = eid;
                ActivityStarter.from(this)
                        .putSerializable2("DeviceBean", remoteBean)
                        .setTargetClass(RemoteMsgActivity.class)
                        .start();
            } else if (vId == R.id.img_btn_power) {
                // Panel buttons only forward to the controller; this class changes the panel only
                // inside the state callback.
                remoteController.togglePower();
            } else if (vId == R.id.img_btn_temp_add) {
                remoteController.nextTemperature();
            } else if (vId == R.id.img_btn_temp_minus) {
                remoteController.previousTemperature();
            } else if (vId == R.id.img_btn_mode) {
                remoteController.nextMode();
            } else if (vId == R.id.img_btn_speed) {
                remoteController.nextSpeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_ac_key;
    }

    @Override
    public int getTitleRes() {
        return R.string.test_ac_key;
    }

    public void hideLoading() {
        // Switches to the empty view, not the content view.
        stateHelper.showEmpty();
    }

    @Override
    public TestAcKeyPresenter createPresenter() {
        return new TestAcKeyPresenter();
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback keeps the shared controller from calling into this activity's
        // views after it is destroyed.
        if (remoteController != null) {
            remoteController.setStateListener(null);
        }
        super.onDestroy();
    }
}
