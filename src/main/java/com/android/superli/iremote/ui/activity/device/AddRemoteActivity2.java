/*
 * Lets the user type a brand and a model by hand and search for a matching remote. The brand list
 * is shared state. On the first window focus it is read from the local LitePal database on a
 * background thread and shown in a drop-down, and then loadBrands is requested. setBrands takes a
 * brand list, saves it locally when nothing was held yet, and reopens the drop-down. Typing
 * filters that list into the drop-down, and the search button resolves the typed text to one brand
 * or offers close matches before asking the presenter to search. The remaining public methods open
 * follow-up screens or dialogs for a chosen remote.
 */
package com.android.superli.iremote.ui.activity.device;

import ui.state.StateLayoutBinder;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.android.base.mvp.XActivity;
import com.android.base.utils.KeyboardUtils;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.btremote.ui.dialog.EmailTipDialog;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.ui.dialog.SimilarModelDialog;
import com.android.superli.iremote.ui.view.popup.BrandPopup;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.BrandPickerDialog;

import app.presenter2.AddRemotePresenter2;

import org.litepal.LitePal;

/**
 * 手动添加设备
 */

public class AddRemoteActivity2 extends XActivity<AddRemotePresenter2> implements View.OnClickListener {

    private EditText brandInput, modelInput;

    private StateLayoutBinder statusHelper;

    private BrandPopup brandPopup;

    /**
     * Set just before the brand field is filled by code. The next text change then skips filtering
     * once, so the drop-down does not reopen over the chosen name.
     */
    private boolean brandSelected = false;

    /**
     * Brand list used for filtering and matching. It is replaced whole, never merged, and must be
     * an ArrayList because both sources are cast to one.
     */
    private ArrayList<BrandBean> brands;

    /**
     * Guards the one-time cache load in onWindowFocusChanged, which runs on every focus change.
     */
    private boolean loaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remote2;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_activity_add_remote2;
    }

    @Override
    public AddRemotePresenter2 createPresenter() {
        return new AddRemotePresenter2();
    }

    @Override
    public void bindUI(View rootView) {
        brandInput = (EditText) findViewById(R.id.input_brand);
        modelInput = (EditText) findViewById(R.id.input_model);

        View btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        brandPopup = BrandPopup.create()
                .with(this)
                .build();
        brandPopup.setListener(new BrandPopup.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(BrandBean brand) {
                // Hides the keyboard before filling the field; the flag makes the resulting text
                // change skip the filter.
                KeyboardUtils.hide(brandInput);
                brandSelected = true;
                String brand_name = brand.getInterBrandName();
                brandInput.setText(brand_name);
                brandInput.setSelection(brand_name.length());
            }
        });

        brandInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (brandSelected) {
                    brandSelected = false;
                    return;
                }
                // Until a brand list is held, typing shows no suggestions.
                if (brands == null || brands.size() < 1) {
                    return;
                }
                // Matching is a case-insensitive substring test against both the English and
                // Chinese names, with the typed text trimmed; for example, "al" matches a brand
                // named "Alpha". Empty text gives no matches, and with no matches the drop-down is
                // neither reopened nor dismissed.
                List<BrandBean> filterBrands = new ArrayList<>();
                if (!TextUtils.isEmpty(charSequence)) {
                    for (final BrandBean item : brands) {
                        String key = charSequence.toString().toLowerCase().trim();//品牌名
                        String en = item.brand_ename.toLowerCase().trim();
                        String cn = item.brand_cname.toLowerCase().trim();
                        if (cn.contains(key) || en.contains(key)) {
                            filterBrands.add(item);
                        }
                    }
                }
                if (filterBrands.size() > 0) {
                    brandPopup.setData(filterBrands);
                    brandPopup.showAsDropDown(brandInput);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        View contentView = findViewById(R.id.layout_content);

        statusHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();

        statusHelper.showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            String brandName = brandInput.getText().toString().trim();
            String deviceName = modelInput.getText().toString().trim();

            // An empty brand stops here with a toast, while the model may be empty and is passed
            // as is.
            if (TextUtils.isEmpty(brandName)) {
                ToastUtils.showShortResource(R.string.toast_input_brand);
                return;
            }

            // Null means the brand was not resolved and a dialog, a picker or a brand reload has
            // already been started, so nothing is searched on this click.
            BrandBean brand = this.findBrand(brandName);
            if (brand != null) {
                // Only the brand id and the two names are copied into the new RemoteBean; the
                // model text is passed separately.
                RemoteBean remote = new RemoteBean();
                remote.brand_id = brand.brand_id;
                remote.brand_ename = brand.brand_ename;
                remote.brand_cname = brand.brand_cname;
                getPresenter().searchRemote(this, remote, deviceName);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 1001) {
            // Request 1001 with result 1001 returns a chosen BrandBean. data must be non-null here
            // because it is read without a check.
            BrandBean brand = (BrandBean) data.getSerializableExtra("BrandBean");
            brandSelected = true;
            String brand_name = brand.getInterBrandName();
            brandInput.setText(brand_name);
            brandInput.setSelection(brand_name.length());
        }
    }

    @Override
    public void initData() {

    }

    public void setBrands(List<BrandBean> brands) {
        // The incoming list is saved to LitePal on a background thread only when nothing was held
        // before, that is, when the local cache was empty. Later calls do not save again.
        if (this.brands == null || this.brands.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LitePal.saveAll(brands);
                }
            }).start();
        }
        // The cast requires the caller to pass an ArrayList.
        this.brands = (ArrayList<BrandBean>) brands;
        if (statusHelper != null) {
            statusHelper.showContent();
        }
        // The drop-down opens with the whole list as soon as brands arrive, even before anything
        // is typed.
        if (brandPopup != null && brands != null && brands.size() > 0) {
            brandPopup.setData(this.brands);
            brandPopup.showAsDropDown(brandInput);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed on close and on destroy so it does not outlive the window it is
        // anchored to.
        if (brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
    }

    @Override
    protected void onPageClose() {
        super.onPageClose();
        if (brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drop-down and consumes the key, so only a second press leaves
        // the page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (brandPopup.isShowing()) {
                    brandPopup.dismiss();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs once, at the first focus, because initData does nothing here. It also means
        // the popup anchored to brandInput is shown only after the window has focus.
        if (!loaded) {
            loaded = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The database read runs off the main thread, and its result is applied on the
                    // UI thread, which owns brands and the views.
                    final List<BrandBean> allBrands = LitePal.findAll(BrandBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty cache leaves brands unchanged, and the loading view stays
                            // until setBrands or dismissLoading changes it.
                            if (allBrands != null && allBrands.size() > 0) {
                                brands = (ArrayList<BrandBean>) allBrands;
                            }
                            if (brandPopup != null && brands != null && brands.size() > 0) {
                                brandPopup.setData(brands);
                                brandPopup.showAsDropDown(brandInput);
                                if (statusHelper != null) {
                                    statusHelper.showContent();
                                }
                            }
                            // loadBrands is requested on the first focus whether or not the cache
                            // had brands, so the cached list serves only as a quick first view.
                            getPresenter().loadBrands();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Matching here uses getInterBrandName, not the two raw names used by the text filter. With
     * brands "Alpha" and "Alpha Pro", input "alpha" finds "Alpha" exactly and returns it. Input
     * "alp" has no exact match, so both brands go to the picker. Input with no substring match
     * shows EmailTipDialog.
     */
    private BrandBean findBrand(String brandName) {
        // With no brands held, this starts a reload and returns null, so the user must search
        // again once brands arrive.
        if (brands == null || brands.size() < 1) {
            getPresenter().loadBrands();
            return null;
        }
        ArrayList<BrandBean> filterBrands = new ArrayList<>();
        BrandBean exactMatch = null;
        for (BrandBean brand : brands) {
            if (brand.getInterBrandName().toLowerCase().trim().contains(brandName.toLowerCase().trim())) {
                filterBrands.add(brand);
            }
            // The exact test compares lowercased names without trimming the stored name. If
            // several brands match, the last one wins.
            if (brand.getInterBrandName().toLowerCase().equals(brandName.toLowerCase())) {
                exactMatch = brand;
            }
        }
        if (exactMatch == null) {
            //输入的品牌不对
            if (filterBrands.size() > 0) {
                showBrandChoices(filterBrands);
            } else {
                //本地库里没这个品牌
                new EmailTipDialog().show(getSupportFragmentManager(), "EmailTipDialog");
            }
        }
        return exactMatch;
    }

    private void showBrandChoices(ArrayList<BrandBean> filterBrands) {
        BrandPickerDialog dialog = new BrandPickerDialog(this, filterBrands);
        dialog.setListener(new BrandPickerDialog.BrandSelectListener() {
            @Override
            public void onBrandSelected(BrandBean brand) {
                // Picking from the dialog only fills the field; the user still has to press
                // search.
                brandSelected = true;
                String selectedName = brand.getInterBrandName();
                brandInput.setText(selectedName);
                brandInput.setSelection(selectedName.length());
            }
        });
        dialog.show();
    }

    public void openDeviceType(RemoteBean remoteInfo) {
        ActivityStarter.from(this)
                .putSerializable2("DeviceBean", remoteInfo)
                .setTargetClass(ChooseDeviceTypeActivity.class)
                .start();
    }

    public void openRemoteMsg(RemoteBean remoteInfo) {
        ActivityStarter.from(this)
                .putSerializable2("DeviceBean", remoteInfo)
                .setTargetClass(RemoteMsgActivity.class)
                .start();
    }

    public void showSimilarModels(List<RemoteBean> models) {
        SimilarModelDialog dialog = new SimilarModelDialog(this, models);
        dialog.setListener(new SimilarModelDialog.ModelSelectListener() {
            @Override
            public void onModelSelected(RemoteBean model) {
                // Both fields are filled to show the chosen model, and then its message page opens
                // right away. The flag keeps the brand drop-down from reopening.
                brandSelected = true;
                String selectedName = model.getInterBrandName();
                brandInput.setText(selectedName);
                brandInput.setSelection(selectedName.length());

                selectedName = model.model_name;
                modelInput.setText(selectedName);
                modelInput.setSelection(selectedName.length());

                openRemoteMsg(model);
            }
        });
        dialog.show();
    }

    /**
     * Null-checked because statusHelper is set only in bindUI.
     */
    public void dismissLoading() {
        if (statusHelper != null) {
            statusHelper.showEmpty();
        }
    }
}
