/*
 * Edits one user-defined function of a device: its name, its icon and an ordered list of actions
 * (AcBean), where a key or multimedia action comes back from CodeLibraryActivity, a text action
 * from TextInputDialog and a delay from DelayPickerDialog. All edits change only the in-memory
 * acList and redraw it through refreshItems, which rebuilds the RecyclerView rows from acList and
 * adds one "add" row at the end. Dragging a row reorders items, and the sort listener copies that
 * order back into acList. Nothing reaches LitePal until saveFun runs from the save button, and
 * that button requires a logged-in user.
 */
package com.android.superli.talvaro.ui.activity.hid.diy;

import listitem.ItemBinder;
import listitem.ListItem;

import logging.LogFacade;

import app.settings.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.KeyBean;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.btremote.ui.activity.hid.diy.ChooseIconActivity;
import com.android.superli.btremote.ui.activity.hid.diy.CodeLibraryActivity;
import com.android.superli.iremote.ui.activity.device.control.edit.FunSortHelperCallBack;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.ResourceUtils;

import ui.dialog2.DelayPickerDialog;
import ui.dialog2.TextInputDialog;

import theme.ThemeColors;

import org.litepal.LitePal;

public class KeyInfoActivity extends XActivity implements View.OnClickListener {
    private EditText nameEdit;
    private IconicsImageView iconView;
    private RecyclerView recyclerView;

    private SuperAdapter adapter;
    /**
     * Adapter rows: one per action in acList order, then the single add row, whose data is an
     * empty String; the drag callback reorders this same list in place.
     */
    private List<ListItem> items;
    private ItemBinder<String> funItemBinder;
    private ItemBinder<AcBean> acItemBinder;

    /**
     * Stays empty until an icon is chosen or loaded, and is stored as-is by saveFun, so a function
     * can be saved without an icon.
     */
    private String iconName = "";
    /**
     * -1 when the intent has no funID extra. saveFun replaces it with the current millisecond time
     * when no stored FunBean has this funID.
     */
    private long funId;
    private long deviceId;
    private FunBean funBean;
    /**
     * Working copy of the actions; additions, edits, deletions and reorders here are written to
     * storage only by saveFun.
     */
    private List<AcBean> acList;
    private DelayPickerDialog timePicker;
    private TextInputDialog textInput;

    /**
     * Checks the inputs, creates or updates the FunBean, then replaces all of its stored actions
     * with acList, returns result 1001 and closes; each failed check shows a toast and returns
     * without writing anything.
     */
    private void saveFun() {
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortResource(R.string.shurumingcheng);
            return;
        }
        if (acList.size() < 1) {
            ToastUtils.showShortResource(R.string.qingxuanzhezhiling);
            return;
        }
        //查找acs中含有非延时的逻辑
        boolean isHasOtherAc = false;
        // A list made only of type 3 delay actions fails here and gets the same toast as an empty
        // list, so every saved function has at least one non-delay action.
        for (AcBean ac : acList) {
            if (ac.type != 3) { //不是延时
                isHasOtherAc = true;
                break;
            }
        }
        if (!isHasOtherAc) {
            ToastUtils.showShortResource(R.string.qingxuanzhezhiling);
            return;
        }
        // When no stored function has this funID, a new one is created: its funID is the current
        // millisecond time, and its index is that time in whole seconds, cast to int.
        FunBean bean = LitePal.where("funID=?", funId + "").findFirst(FunBean.class);
        long time = System.currentTimeMillis();
        if (bean == null) {
            funId = time;
            int index = (int) (time / 1000);
            new FunBean(deviceId, time, name, name, iconName, "", index, time).save();
        } else {
            bean.ename = name;
            bean.cname = name;
            bean.icon = iconName;
            bean.time = time;
            // updateAll writes the bean's fields to every row matching funID, which keeps the
            // original funID while updating name, icon and time.
            bean.updateAll("funID=?", bean.funID + "");
        }
        // Actions are rebuilt with the final funId, so ones created while funId was still -1 are
        // stored under the new id; each one's sort becomes its list position i.
        List<AcBean> saves = new ArrayList<>();
        for (int i = 0; i < acList.size(); i++) {
            AcBean ac = acList.get(i);
            saves.add(new AcBean(funId, ac.acID, ac.type, ac.values, ac.content, i, ac.time));
        }
        // Deleting before saving makes storage match acList exactly, so actions removed in the
        // editor also disappear from the database.
        LitePal.deleteAll(AcBean.class, "funID=?", funId + "");
        LitePal.saveAll(saves);
        ToastUtils.showShortResource(R.string.chenggong);
        // KeyManagementActivity reloads its list only when it gets result 1001 for request 1001.
        setResult(1001);
        finish();
    }

    /**
     * 刷新显示
     */
    private void refreshItems() {
        // Rebuilds every row from acList; it needs items, adapter and both binders from bindUI,
        // and acList may be null, which gives just the add row.
        items.clear();
        if (acList != null && acList.size() > 0) {
            // Uses AcBean's own ordering, so acList and the display follow it after every refresh.
            Collections.sort(acList); //排序
            //组装
            for (AcBean ac : acList) {
                // For key actions, values holds key IDs joined by "&". Each ID found in KeyBean
                // adds its name plus two tabs, and IDs with no KeyBean are skipped. The final trim
                // drops the trailing tabs, so "5&9" with both keys stored gives name5, two tabs,
                // name9.
                if (ac.type == 1 || ac.type == 2) { //组合按键
                    String ks = ac.values;
                    StringBuffer buffer = new StringBuffer();
                    String[] strs = ks.split("&");
                    if (strs != null && strs.length > 0) {
                        for (String str : strs) {
                            KeyBean keyBean = LitePal.where("keyID=?", str).findFirst(KeyBean.class);
                            if (keyBean != null) {
                                buffer.append(keyBean.getName());
                                buffer.append("\t\t");
                            }
                        }
                    }
                    ac.content = buffer.toString().trim();
                }
                // A span of 10 in the 10-column grid makes each action a full-width row.
                items.add(new ListItem(R.layout.item_add_key_msg, 10, ac, acItemBinder));
            }
        }

        // The add row is added even when there are no actions, so the add buttons are always
        // reachable.
        items.add(new ListItem(R.layout.item_add_key_fun, 10, "", funItemBinder));
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_info;
    }

    @Override
    public void initData() {
        // Fills nameEdit and iconView, which bindUI assigns; refreshItems runs only when an intent
        // is present.
        Intent intent = getIntent();
        if (intent != null) {
            funId = intent.getLongExtra("funID", -1);
            deviceId = intent.getLongExtra("deviceID", -1);
            LogFacade.log("funID:" + funId);
            if (funId != -1) {
                funBean = LitePal.where("funID=?", funId + "").findFirst(FunBean.class);
                if (funBean != null) {
                    nameEdit.setText(funBean.getName());
                    iconName = funBean.icon;
                    if (!TextUtils.isEmpty(iconName)) {
                        iconView.setIcon(new IconicsDrawable(this, iconName));
                        iconView.getIcon().color(ThemeColors.getColor(this, R.color.theme_textcolor));
                        iconView.getIcon().contourColor(Color.TRANSPARENT);
                        iconView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // Actions load from the funID even if no FunBean row was found.
                acList = LitePal.where("funID=?", funId + "").find(AcBean.class);
            }
            // When funId is -1, acList is never assigned, so editing starts from an empty list.
            if (acList == null) {
                acList = new ArrayList<>();
            } else {
                Collections.sort(acList);
            }
            refreshItems();
        }
    }

    @Override
    public void bindUI(View rootView) {
        timePicker = new DelayPickerDialog(this);
        textInput = new TextInputDialog(this);
        nameEdit = findViewById(R.id.et_name);
        iconView = findViewById(R.id.iv_icon);
        View iconBtn = findViewById(R.id.cv_choose_icon);
        View saveBtn = findViewById(R.id.tv_save);
        ViewUtil.setOnClickListener(iconBtn, this);
        ViewUtil.setOnClickListener(saveBtn, this);

        recyclerView = findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        int[] layouts = new int[]{R.layout.item_add_key_msg, R.layout.item_add_key_fun};
        adapter = new SuperAdapter(this, layouts);
        // Ten columns, with each row's width taken from its ListItem span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 10);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return items.get(i).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        // The drag callback reorders items itself. onSortChanged then rebuilds acList in the new
        // display order and skips the trailing add row, whose data is a String.
        FunSortHelperCallBack acSortCallback = new FunSortHelperCallBack(items);
        acSortCallback.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Rebuilds acList from the reordered items. Giving each action its new index as
                // sort keeps the next refreshItems sort and saveFun in the dragged order.
                acList.clear();
                for (ListItem item : items) {
                    Object obj = item.getData();
                    if (obj instanceof AcBean) {
                        AcBean ac = (AcBean) obj;
                        // sort is the new display index, as saveFun stores it.
                        ac.sort = acList.size();
                        acList.add(ac);
                    }
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(acSortCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // refreshItems stores these binders in each ListItem, so both must be assigned before it
        // first runs.
        funItemBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                View funBtn = holder.getView(R.id.cv_fun);
                View textBtn = holder.getView(R.id.cv_text);
                View timeBtn = holder.getView(R.id.cv_time);

                ViewUtil.setOnClickListener(funBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request 1002 with an empty acID; onActivityResult finds no match for
                        // that acID and appends a new action.
                        ActivityStarter.from(KeyInfoActivity.this).setRequestCode(1002)
                                .putInt2("state", 1).putString2("value", "").putString2("acID", "")
                                .setTargetClass(CodeLibraryActivity.class).start();
                    }
                });

                ViewUtil.setOnClickListener(textBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textInput.setListener(new TextInputDialog.OnTextConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                long time = System.currentTimeMillis();
                                // A text action is type 4 with values and content both set to the
                                // text. Its acID and time are both the current time, and sort =
                                // acList.size() places it last.
                                AcBean acBean = new AcBean(funId, time, 4, text, text, acList.size(), time);
                                acList.add(acBean);
                                refreshItems();
                            }
                        }).show();
                    }
                });

                ViewUtil.setOnClickListener(timeBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.setListener(new DelayPickerDialog.OnDelayConfirmListener() {
                            @Override
                            public void onConfirm(long delay, int position) {
                                long time = System.currentTimeMillis();
                                // Picker position p gives (p+1)/10 rounded to one decimal; for
                                // example, position 4 gives 0.1*5*10 = 5, rounds to 5 and becomes
                                // 0.5. values keeps the raw position as a string so it can be
                                // preselected later.
                                float timer = Math.round(0.1 * (position + 1) * 10) / 10f;
                                AcBean acBean = new AcBean(funId, time, 3, position + "", String.format(ResourceUtils.getString2(R.string.yanshi), (timer)), acList.size(), time);
                                acList.add(acBean);
                                refreshItems();
                            }
                        }).show();
                    }
                });
            }
        };

        acItemBinder = new ItemBinder<AcBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, AcBean acBean, int position) {
                View line = holder.getView(R.id.v_line1);
                // The divider view is hidden on the first row only and shown on every later one.
                if (position == 0) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                ImageView iconView = (ImageView) holder.getView(R.id.iv_bt);
                int type = acBean.type;
                if (type == 3) { //延时
                    iconView.setImageResource(R.drawable.icon_yanshi);
                } else if (type == 1) { //按键
                    iconView.setImageResource(R.drawable.icon_anjian);
                } else if (type == 2) { //多媒体
                    iconView.setImageResource(R.drawable.icon_duomeiti);
                } else if (type == 4) { //文字输入
                    iconView.setImageResource(R.drawable.icon_wenzi);
                } else {
                    iconView.setImageResource(R.drawable.icon_yanshi);
                }

                TextView nameView = (TextView) holder.getView(R.id.tv_name);
                nameView.setText(acBean.content);

                View acEditBtn = holder.getView(R.id.llt_ac);
                ViewUtil.setOnClickListener(acEditBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is the one read when this row was bound. A key action reopens
                        // the code library with its current values and acID, so the result updates
                        // this action in place.
                        if (type == 1 || type == 2) { //按键
                            ActivityStarter.from(KeyInfoActivity.this).setRequestCode(1002)
                                    .putInt2("state", 1).putString2("value", acBean.values).putString2("acID", acBean.acID + "")
                                    .setTargetClass(CodeLibraryActivity.class).start();
                        } else if (type == 4) { //文字输入
                            textInput.setListener(new TextInputDialog.OnTextConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    acBean.values = text;
                                    acBean.content = text;
                                    acBean.time = System.currentTimeMillis();
                                    refreshItems();
                                }
                            }).show();
                        } else { //延时
                            // The delay's values is parsed back as the picker position to
                            // preselect it; a non-numeric values would throw here.
                            timePicker.setDelay(acBean.acID).selectPosition(Integer.parseInt(acBean.values)).setListener(new DelayPickerDialog.OnDelayConfirmListener() {
                                @Override
                                public void onConfirm(long delay, int position) {
                                    float timer = Math.round(0.1 * (position + 1) * 10) / 10f;
                                    acBean.values = position + "";
                                    acBean.content = String.format(ResourceUtils.getString2(R.string.yanshi), (timer));
                                    acBean.time = System.currentTimeMillis();
                                    refreshItems();
                                }
                            }).show();
                        }
                    }
                });

                View delBtn = holder.getView(R.id.iv_del);
                ViewUtil.setOnClickListener(delBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the action from memory only; stored actions change when saveFun
                        // runs.
                        acList.remove(acBean);
                        refreshItems();
                    }
                });
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of ChooseIconActivity; an empty icon name leaves the current icon shown but still
        // overwrites iconName.
        if (requestCode == 1001 && resultCode == 1001) {
            iconName = data.getStringExtra("icon");
            if (!TextUtils.isEmpty(iconName)) {
                iconView.setIcon(new IconicsDrawable(this, iconName));
                iconView.getIcon().color(ThemeColors.getColor(this, R.color.theme_textcolor));
                iconView.getIcon().contourColor(Color.TRANSPARENT);
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (requestCode == 1002 && resultCode == 1002) {
            String acID = data.getStringExtra("acID");
            String keyID = data.getStringExtra("keyID");
            // The type defaults to 1 when missing, and any value other than 1 is stored as 2.
            int type = data.getIntExtra("type", 1);
            long time = System.currentTimeMillis();
            if (type != 1) {
                type = 2;
            }
            AcBean editBean = null;
            // The returned acID is matched as a string against each action's acID. A match is
            // edited in place (values, time, type); otherwise, or when acID is empty, a new action
            // is added at the end.
            if (!TextUtils.isEmpty(acID)) {
                for (AcBean ac : acList) {
                    if (acID.equals(ac.acID + "")) {
                        editBean = ac;
                        break;
                    }
                }
                if (editBean != null) {
                    editBean.values = keyID;
                    editBean.time = time;
                    editBean.type = type;
                }
            }
            if (editBean == null) {
                AcBean acBean = new AcBean(funId, time, type, keyID, "", acList.size(), time);
                acList.add(acBean);
            }
            refreshItems();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cv_choose_icon) {
            ActivityStarter.from(this).setRequestCode(1001).setTargetClass(ChooseIconActivity.class).start();
        } else if (id == R.id.tv_save) {
            // Saving requires a non-blank user id; without one the login screen opens and nothing
            // is written.
            if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                ToastUtils.showShortResource(R.string.haiweidenglu);
                ActivityStarter.from(this).setTargetClass(LoginActivity.class).start();
                return;
            }
            saveFun();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.key_fill_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and dropped so none stays open after the activity is
        // destroyed.
        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
        if (textInput != null) {
            textInput.dismiss();
            textInput = null;
        }
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{nameEdit};
    }
}
