/*
 * Edits one function of a remote: a name, an icon, a type and an ordered list of actions, where
 * each action is a remote key press or a delay, stored with LitePal as a RemoteFunBean plus
 * RemoteAcBean rows. bindUI creates the views, the `items` list and the adapter that initData and
 * refreshList use, so it has to run first. initData then loads the function's actions into acList,
 * or makes a new function. Adding, editing, deleting and dragging rows change acList, and
 * refreshList rebuilds the on-screen `items` from it each time. Nothing is written to the database
 * until saveFun, which replaces the function's stored actions in one delete-then-save pass.
 */
package com.android.superli.iremote.ui.activity.device.control.edit;

import listitem.ListItem;
import listitem.ItemBinder;

import app.settings.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.btremote.ui.activity.hid.diy.ChooseIconActivity;
import com.android.superli.btremote.ui.activity.user.LoginActivity;
import com.android.superli.iremote.bean.remote.RemoteAcBean;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteFunBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import theme.ThemeColors;

import app.device.ResourceUtils;

import ui.dialog2.DelayPickerDialog;

import org.litepal.LitePal;

public class FunInfoActivity extends XActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.ac_fun_info;
    }

    private View typeRowRemoteKey, typeRowPreset, typeRowValue;
    private RecyclerView recyclerView;
    /**
     * Remote that owns the function; its remote_id stamps new functions and new actions and scopes
     * every query on this screen.
     */
    RemoteBean remoteBean;
    /**
     * Working copy of the function's actions. It is the single source for refreshList and saveFun,
     * and its changes stay in memory until saving.
     */
    List<RemoteAcBean> acList;
    private RemoteFunBean funBean;
    private List<ListItem> items;
    private SuperAdapter adapter;
    private EditText nameEdit;
    private IconicsImageView iconView;
    private TintRadioButton typeRadioRemoteKey, typeRadioPreset, typeRadioValue;
    private ItemBinder<String> addItemBinder;
    private ItemBinder<RemoteAcBean> acItemBinder;
    /**
     * One picker shared by the add-delay and edit-delay paths; each path sets its own listener
     * before showing it.
     */
    DelayPickerDialog delayPicker;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            funBean = (RemoteFunBean) intent.getSerializableExtra("RemoteFunBean");
            // The "type" extra is only used when a new function is created; a loaded funBean keeps
            // its stored type.
            int type = intent.getIntExtra("type", 1);
            if (funBean != null) {
                // Loads the stored actions of an existing function. Both here and in the
                // new-function branch remoteBean is dereferenced, so the intent has to carry
                // "RemoteBean".
                acList = LitePal.where("fun_id=? and remote_id=?", funBean.fun_id + "", remoteBean.remote_id + "").find(RemoteAcBean.class);
            } else {
                //新功能主键
                funBean = new RemoteFunBean();
                // The current millisecond time becomes both the new fun_id and its creation time,
                // so two functions created in the same millisecond would share an id.
                long newid = System.currentTimeMillis();
                funBean.remote_id = remoteBean.remote_id;
                funBean.fun_id = newid;
                funBean.ename = "default";
                funBean.cname = "default";
                funBean.icon = "";
                funBean.content = "";
                funBean.type = type;
                funBean.sort = 0;
                funBean.time = newid;
            }

            // Type 0 shows only the icon/name row. Types 1 to 3 show every row and check the
            // matching radio button. Checking a button fires its listener, which writes the same
            // type back. Any other type shows the rows with no button checked.
            if (funBean.type == 0) {
                typeRowRemoteKey.setVisibility(View.GONE);
                typeRowPreset.setVisibility(View.GONE);
                typeRowValue.setVisibility(View.VISIBLE);
            } else {
                typeRowRemoteKey.setVisibility(View.VISIBLE);
                typeRowPreset.setVisibility(View.VISIBLE);
                typeRowValue.setVisibility(View.VISIBLE);
                if (funBean.type == 1) {
                    typeRadioRemoteKey.setChecked(true);
                } else if (funBean.type == 2) {
                    typeRadioPreset.setChecked(true);
                } else if (funBean.type == 3) {
                    typeRadioValue.setChecked(true);
                }
            }
            nameEdit.setText(funBean.getInterKeyName());

            // With no icon name stored, the view keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(funBean.icon)) {
                IconicsDrawable icon = new IconicsDrawable(this, funBean.icon);
                iconView.setIcon(icon);
                iconView.getIcon().color(ThemeColors.getColor(this, R.color.theme_icon_tint));
                iconView.getIcon().contourColor(Color.TRANSPARENT);
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }

            if (acList == null) {
                acList = new ArrayList<>();
            } else {
                // Sorted by RemoteAcBean's own ordering, which refreshList and saveFun use as
                // well.
                Collections.sort(acList);
            }
            refreshList();
        }
    }

    @Override
    public void bindUI(View rootView) {
        // The title bar's extra text view serves as the Save button and is routed to onClick.
        TextView save = findViewById(R.id.tv_uib_extra);
        save.setVisibility(View.VISIBLE);
        save.setText(R.string.public_save);
        ViewUtil.setOnClickListener(save, this);
        delayPicker = new DelayPickerDialog(this);

        typeRowRemoteKey = findViewById(R.id.rowTypeRemoteKey);
        typeRadioRemoteKey = findViewById(R.id.radioTypeRemoteKey);
        typeRadioPreset = findViewById(R.id.radioTypePreset);
        typeRadioValue = findViewById(R.id.radioTypeValue);
        nameEdit = findViewById(R.id.et_editText);
        iconView = findViewById(R.id.iconView);
        typeRowPreset = findViewById(R.id.rowTypePreset);
        typeRowValue = findViewById(R.id.rowIconName);
        View delayRow = findViewById(R.id.rowDelay);

        ViewUtil.setOnClickListener(typeRowPreset, this);
        ViewUtil.setOnClickListener(delayRow, this);

        typeRadioRemoteKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each radio listener acts only on becoming checked, so the button being unchecked
                // at the same moment does not overwrite the new type.
                if (isChecked)
                    funBean.type = 1;
            }
        });
        typeRadioPreset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    funBean.type = 2;
                }
            }
        });
        typeRadioValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    funBean.type = 3;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        items = new ArrayList<>();
        // The two layouts are the action row and the trailing "add" row that refreshList appends.
        adapter = new SuperAdapter(this, new int[]{R.layout.item_ac_panda, R.layout.item_add_ac});
        // Ten spans per row. refreshList gives every item a span of 10, so each item fills a whole
        // row and the grid behaves like a list.
        GridLayoutManager manager = new GridLayoutManager(this, 10);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });

        recyclerView.setLayoutManager(manager);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        FunSortHelperCallBack acSortHelperCallBack = new FunSortHelperCallBack(items);
        acSortHelperCallBack.setSortListener(new FunSortHelperCallBack.SortListener() {
            @Override
            public void onSortChanged() {
                // Runs once a drag ends. It rebuilds acList in on-screen order and gives
                // descending sort values. For example, with three actions plus the add row,
                // items.size() is 4 and the actions get 4, 3 and 2. The add row fails the
                // instanceof check and consumes no number, wherever it was dragged.
                acList.clear();
                int size = items.size();
                for (ListItem item : items) {
                    Object data = item.getData();
                    if (data instanceof RemoteAcBean) {
                        RemoteAcBean acBean = (RemoteAcBean) data;
                        acBean.sort = size--;
                        acList.add(acBean);
                    }
                }
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(acSortHelperCallBack);
        touchHelper.attachToRecyclerView(recyclerView);

        // Binds the trailing add row, whose two buttons append either a key action (through
        // ChooseKeyActivity) or a delay action.
        addItemBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                View ac_key_item = holder.getView(R.id.ac_key_item);
                View ac_delay_item = holder.getView(R.id.ac_delay_item);
                ViewUtil.setOnClickListener(ac_key_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新增遥控器按键
                        ActivityStarter.from(FunInfoActivity.this)
                                .setRequestCode(1002)
                                .putSerializable2("RemoteBean", remoteBean)
                                .setTargetClass(ChooseKeyActivity.class)
                                .start();
                    }
                });
                ViewUtil.setOnClickListener(ac_delay_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新增延时
                        delayPicker.setListener(new DelayPickerDialog.OnDelayConfirmListener() {
                            @Override
                            public void onConfirm(long delay, int key) {
                                // A new delay action gets the current time as its ac_id.
                                // vremote_key_id holds the picker's index rather than a key, and
                                // sort stays 0 until a drag or a save renumbers it.
                                long timemill = System.currentTimeMillis();
                                RemoteAcBean acBean = new RemoteAcBean();
                                acBean.remote_id = remoteBean.remote_id;
                                acBean.fun_id = funBean.fun_id;
                                acBean.ac_id = timemill;
                                acBean.type = RemoteAcBean.TYPE_DELAY;
                                acBean.vremote_id = 0L;
                                acBean.vremote_key_id = key;
                                acBean.content = "";
                                acBean.sort = 0;
                                acBean.time = timemill;
                                acList.add(acBean);
                                refreshList();
                            }
                        }).show();
                    }
                });
            }
        };

        acItemBinder = new RemoteAcBinder(this);
    }

    /**
     * Binds one action row: divider, type icon, text prepared by refreshList, delete button, and a
     * tap that edits the key or the delay.
     */
    class RemoteAcBinder implements ItemBinder<RemoteAcBean> {

        final FunInfoActivity activity;

        @Override
        public void bind(Context context, SuperViewHolder holder, RemoteAcBean bean, int position) {
            View acDivide = holder.getView(R.id.functionDivideView);
            // The divider is hidden on the first row only.
            if (position == 0) {
                acDivide.setVisibility(View.INVISIBLE);
            } else {
                acDivide.setVisibility(View.VISIBLE);
            }
            final Integer type = bean.type;
            ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
            // A row marked 99 by refreshList, meaning its device or key is missing, matches
            // neither constant and gets the preset icon.
            if (type == RemoteAcBean.TYPE_DELAY) {
                //延时
                icon.setImageResource(R.drawable.icon_delay);
            } else if (type == RemoteAcBean.TYPE_KEY) {
                //遥控器按键
                icon.setImageResource(R.drawable.icon_remotekey);
            } else {
                //预设
                icon.setImageResource(R.drawable.icon_preset);
            }
            TextView titleView = (TextView) holder.getView(R.id.item_title);
            titleView.setText(bean.content);
            ViewUtil.setOnClickListener(holder.getView(R.id.deleteButton), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除按钮
                    activity.acList.remove(bean);
                    refreshList();
                }
            });

            ViewUtil.setOnClickListener(holder.getView(R.id.rowContent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击行 事件
                    if (type == RemoteAcBean.TYPE_KEY) {
                        //编辑按键
                        ActivityStarter.from(activity)
                                .setRequestCode(1003)
                                .putSerializable2("RemoteBean", activity.remoteBean)
                                .putLong2("remote_key_id", bean.vremote_key_id)
                                .putLong2("remote_id", bean.vremote_id)
                                .putLong2("ac_id", bean.ac_id)
                                .setTargetClass(ChooseKeyActivity.class)
                                .start();
                    } else {
                        //选择延时时间
                        activity.delayPicker.selectPosition((int) bean.vremote_key_id)
                                .setListener(new DelayPickerDialog.OnDelayConfirmListener() {
                                    @Override
                                    public void onConfirm(long delay, int key) {
                                        //更新延时时间
                                        bean.vremote_key_id = key;
                                        refreshList();
                                    }
                                }).show();
                    }
                }
            });
        }

        RemoteAcBinder(FunInfoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Rebuilds `items` from acList on every change. Each action is sorted, its display text is
     * recomputed, and it is added as a full-width row; the add row always goes last.
     */
    final void refreshList() {
        items.clear();
        if (acList != null && acList.size() > 0) {
            //排序
            Collections.sort(acList);
            for (RemoteAcBean acBean : acList) {
                // Key actions are looked up again on every refresh. This includes rows earlier
                // marked 99, so a device or key that exists again returns to TYPE_KEY.
                if (acBean.type == RemoteAcBean.TYPE_KEY || acBean.type == 99) {
                    //查询key
                    RemoteBean keyRemoteBean = LitePal.where("remote_id=?", acBean.vremote_id + "").findFirst(RemoteBean.class);
                    RemoteKeyBean keyBean = LitePal.where("remote_key_id =? and remote_id=?", acBean.vremote_key_id + "", acBean.vremote_id + "").findFirst(RemoteKeyBean.class);
                    if (keyBean != null && keyRemoteBean != null) {
                        // Shown as "device name(key name)".
                        acBean.content = String.format("%s(%s)", keyRemoteBean.deviceName, keyBean.getInterKeyName());
                        acBean.type = RemoteAcBean.TYPE_KEY;
                    } else {
                        //设备或按键不存在
                        acBean.content = getString(R.string.fd_dev_no_exist);
                        // Type 99 marks a missing remote or key for this screen. saveFun stores
                        // it as type 1.
                        acBean.type = 99;//这里是唯一标记，用于类型判断
                    }
                } else {
                    //计算延时
                    double time = ((int) acBean.vremote_key_id + 1) * 0.1;
                    // Rounding removes float noise. For example, index 2 computes
                    // 0.30000000000000004, Math.round gives 3, and the result shown is 0.3.
                    float seconds = (float) (Math.round(time * 10)) / 10;//这样转换即可保留一位小数
                    acBean.content = String.format(ResourceUtils.getString2(R.string.panda_time_click), seconds);
                }
                items.add(new ListItem(R.layout.item_ac_panda, 10, acBean, acItemBinder));
            }
        }
        //添加新控制
        items.add(new ListItem(R.layout.item_add_ac, 10, "", addItemBinder));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code and the result code the other screen returns;
        // any other pair is ignored. A matching pair also requires a non-null data intent.
        if (requestCode == 1001 && resultCode == 1001) {
            //选中图标
            String icon = data.getStringExtra("icon");
            funBean.icon = icon;
            if (!TextUtils.isEmpty(funBean.icon)) {
                IconicsDrawable comIcon = new IconicsDrawable(this, funBean.icon);
                iconView.setIcon(comIcon);
                iconView.getIcon().color(ThemeColors.getColor(this, R.color.theme_icon_tint));
                iconView.getIcon().contourColor(Color.TRANSPARENT);
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (requestCode == 1002 && resultCode == 1002) {
            //选择key
            RemoteKeyBean keyBean = (RemoteKeyBean) data.getSerializableExtra("RemoteKeyBean");
            long timemill = System.currentTimeMillis();
            RemoteAcBean acBean = new RemoteAcBean();
            acBean.remote_id = remoteBean.remote_id;
            acBean.fun_id = funBean.fun_id;
            acBean.ac_id = timemill;
            acBean.type = RemoteAcBean.TYPE_KEY;
            acBean.vremote_id = keyBean.remote_id;
            acBean.vremote_key_id = keyBean.remote_key_id;
            acBean.content = "";
            acBean.sort = 0;
            acBean.time = timemill;
            acList.add(acBean);
            refreshList();
        } else if (requestCode == 1003 && resultCode == 1002) {
            //选择key
            RemoteKeyBean keyBean = (RemoteKeyBean) data.getSerializableExtra("RemoteKeyBean");
            // Every action whose ac_id matches is redirected to the chosen key. If the extra is
            // missing, the default 0 matches no action that has a time-based id.
            long ac_id = data.getLongExtra("ac_id", 0L);
            for (RemoteAcBean acBean : acList) {
                if (acBean.ac_id == ac_id) {
                    acBean.vremote_id = keyBean.remote_id;
                    acBean.vremote_key_id = keyBean.remote_key_id;
                }
            }
            refreshList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rowTypePreset row opens the icon chooser. Its result returns through request
            // code 1001.
            case R.id.rowTypePreset:
                // 选择LOGO
                ActivityStarter.from(this)
                        .setRequestCode(1001)
                        .setTargetClass(ChooseIconActivity.class)
                        .start();
                break;
            case R.id.tv_uib_extra:
                // Saving needs a logged-in user id. Without one, the user is sent to login and
                // nothing is saved.
                if (StringUtils.isBlank(UserProfile.getUserInformationId())) {
                    ToastUtils.showShortResource(R.string.login_member);
                    ActivityStarter
                            .from(this)
                            .setTargetClass(LoginActivity.class)
                            .start();
                } else {
                    //保存按钮
                    saveFun();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty name, an empty action list, and a list made only of delays. Otherwise it
     * saves the function, rewrites its actions in display order, and closes with result 1001.
     */
    private void saveFun() {
        String inputText = nameEdit.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showShortResource(R.string.fun_key_input);
            return;
        }
        if (acList.size() < 1) {
            ToastUtils.showShortResource(R.string.fun_controls_set);
            return;
        }
        //验证一下全为days的情况
        boolean alldelay = true;
        for (RemoteAcBean acBean : acList) {
            if (acBean.type != RemoteAcBean.TYPE_DELAY) {
                alldelay = false;
                break;
            }
        }
        if (alldelay) {
            ToastUtils.showShortResource(R.string.fun_controls_set);
            return;
        }
        // Both name fields take the typed text.
        funBean.cname = inputText;
        funBean.ename = inputText;
        // Updates the row whose fun_id matches on this remote, or inserts it if none exists.
        funBean.saveOrUpdate("fun_id=? and remote_id=?", funBean.fun_id + "", funBean.remote_id + "");
        // Orders the actions the way they are displayed. The copies below then get descending sort
        // values; for example, three actions get 3, 2 and 1.
        Collections.sort(acList);
        //这里知道当前功能id了 修改一下key的顺序
        int length = acList.size();
        List<RemoteAcBean> list = new ArrayList<>();
        for (RemoteAcBean acBean : acList) {
            // Fresh copies are new, unsaved LitePal objects, so saveAll inserts them as new rows
            // after the delete below, even if the originals came from the database.
            RemoteAcBean temp = new RemoteAcBean();
            temp.remote_id = acBean.remote_id;
            temp.fun_id = acBean.fun_id;
            temp.ac_id = acBean.ac_id;
            // A type of 99 exists only on this screen and is stored as TYPE_KEY.
            temp.type = acBean.type == 99 ? RemoteAcBean.TYPE_KEY : acBean.type;
            temp.vremote_id = acBean.vremote_id;
            temp.vremote_key_id = acBean.vremote_key_id;
            temp.content = acBean.content;
            temp.sort = length;
            temp.time = acBean.time;
            list.add(temp);
            length--;
        }
        //先删掉
        LitePal.deleteAll(RemoteAcBean.class, "fun_id=? and remote_id=?", funBean.fun_id + "", funBean.remote_id + "");
        //再保存
        LitePal.saveAll(list);
        ToastUtils.showShortResource(R.string.save_success);
        // Result 1001 tells the calling screen that the function was saved.
        setResult(1001);
        finish();
    }

    @Override
    public int getTitleRes() {
        return R.string.control_edit;
    }

    @Override
    protected View[] getInputViews() {
        return new View[]{nameEdit};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared picker so that its window does not outlive the activity.
        if (delayPicker != null) {
            delayPicker.dismiss();
            delayPicker = null;
        }
    }
}
