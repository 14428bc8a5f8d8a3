/*
 * Shows stored keys as a tappable grid and, in choose mode, lets the user pick keys whose ids are
 * returned to the host activity. onCreate reads the arguments, initView creates the item list,
 * adapter and binders, and buildItems fills the list with key rows read from LitePal by type (3,
 * then 1, then 4). buildItems relies on items, adapter and the binders from initView, so initView
 * must run before initData. Tapping a tile posts two HidKeyBean events on EventBus and, in choose
 * mode, also toggles the key in one of two capped selection lists. An AcBean event then joins both
 * lists and finishes the activity with the result.
 */
package com.android.superli.talvaro.ui.fragment;

import listitem.ItemBinder;
import listitem.ListItem;
import theme.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.AcBean;
import com.android.superli.talvaro.bean.hid.HidKeyBean;
import com.android.superli.talvaro.bean.hid.KeyBean;
import com.android.superli.talvaro.ui.activity.hid.CreateKeyActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CodeKeyboardFragmen extends XFragment {

    private RecyclerView recyclerView;
    /**
     * This one list instance is shared by the adapter and the span lookup; buildItems clears and
     * refills it in place, so both keep seeing the current rows.
     */
    private List<ListItem> items;
    private SuperAdapter adapter;

    /**
     * The title binder only sets text; keyBinder serves both type 1 and type 4 rows, and
     * macroKeyBinder serves type 3 rows.
     */
    private ItemBinder<String> titleBinder;
    private ItemBinder<String> addBinder;
    private ItemBinder<KeyBean> keyBinder;
    private ItemBinder<KeyBean> macroKeyBinder;

    /**
     * Set only from the arguments; every bind and every click reads it, so it decides whether taps
     * change the selections.
     */
    private boolean isChooseMode = false;
    /**
     * '&'-joined ids from the arguments, used by the first buildItems to pre-select keys and then
     * cleared.
     */
    private String selectedKeyIds = "";
    private String acId = "";
    /**
     * Ids of selected type 3 keys, in the order they were added, oldest first.
     */
    private ArrayList<String> macroSelection = new ArrayList<>();
    /**
     * Holds ids of both type 1 and type 4 keys, so the two sections share one cap of five.
     */
    private ArrayList<String> normalSelection = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();

        buildItems();
    }


    @Override
    public void initView(View parent) {
        recyclerView = parent.findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        // Registers the three row layouts that ListItem rows refer to.
        int[] layoutId = {R.layout.item_key_title, R.layout.item_key_msg, R.layout.item_key_add};
        // Title rows take all 8 spans and key or add tiles take 2, so four tiles fit in each grid
        // row.
        final int spanCount = 8;
        adapter = new SuperAdapter(getActivity(), layoutId);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String bean, int position) {
                TextView view = holder.getView(R.id.tv_title);
                view.setText(bean);
            }
        };

        addBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String bean, int position) {

                ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens CreateKeyActivity with type 4 and no KeyBean, unlike the edit
                        // path, which also passes the bean.
                        ActivityStarter.from(getActivity()).putInt2("type", 4).setTargetClass(CreateKeyActivity.class).start();
                    }
                });

            }
        };

        macroKeyBinder = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean bean, int position) {
                RelativeLayout rlt_bg = holder.getView(R.id.rlt_bg);
                TextView tv_value = holder.getView(R.id.tv_value);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(bean.getName());
                tv_value.setText(bean.values + "");
                // Computed once per bind and captured by the click listener, which is why each
                // toggle calls notifyDataSetChanged: the rebind recomputes it, so the next tap
                // sees the new state.
                final boolean isSelected;
                final String keyIdStr = bean.keyID + "";

                // Outside choose mode no colours are set here, so tiles keep whatever colours
                // their view already has.
                if (isChooseMode) {
                    boolean isSel = false;
                    for (String keyId : macroSelection) {
                        if (keyId.equals(keyIdStr)) {
                            isSel = true;
                            break;
                        }
                    }
                    isSelected = isSel;
                    if (isSelected) {
                        tv_name.setTextColor(Color.WHITE);
                        tv_value.setTextColor(Color.WHITE);
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url));
                    } else {
                        tv_name.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor));
                        tv_value.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_subtitle));
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_item_bg));
                    }
                } else {
                    isSelected = false;
                }


                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling then refreshing the grid; with four macros selected [a,b,c,d],
                        // tapping unselected e gives [b,c,d,e].
                        if (isChooseMode) {
                            if (isSelected) {
                                removeMacroSelection(keyIdStr);
                            } else {
                                addMacroSelection(keyIdStr);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Sends a key press followed by a key release
                        long keyid = bean.keyID;
                        // These posts run in both modes, so choosing a key also sends it.
                        EventBus.getDefault().post(new HidKeyBean(keyid, 1));
                        EventBus.getDefault().post(new HidKeyBean(keyid, 2));

                    }
                });
            }
        };

        keyBinder = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean bean, int position) {
                RelativeLayout rlt_bg = holder.getView(R.id.rlt_bg);
                TextView tv_value = holder.getView(R.id.tv_value);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(bean.getName());
                tv_value.setText(bean.values + "");

                holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only type 4 or 5 keys get the edit/delete menu; for other types the long
                        // press returns false and is left unconsumed.
                        if (bean.type == 4 || bean.type == 5) {
                            PopupMenu popupMenu = new PopupMenu(getContext(), v);
                            MenuInflater inflater = popupMenu.getMenuInflater();
                            inflater.inflate(R.menu.popup_menu_main, popupMenu.getMenu());

                            // 设置PopupMenu的菜单项点击监听
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int menuItemId = item.getItemId();
                                    if (menuItemId == R.id.menu_edit) {
                                        // Passes the bean itself so CreateKeyActivity opens with
                                        // this key.
                                        ActivityStarter.from(getActivity()).putInt2("type", 4).putSerializable2("KeyBean", bean).setTargetClass(CreateKeyActivity.class).start();
                                    } else if (menuItemId == R.id.menu_del) {
                                        // Deletes the row from LitePal, drops its id from the
                                        // normal selection, then rebuilds the grid; selectedKeyIds
                                        // is already empty by then, so the rebuild does not
                                        // re-seed any choices.
                                        bean.delete();
                                        removeNormalSelection(bean.keyID + "");
                                        ToastUtils.showShortResource(R.string.chenggong);
                                        buildItems();
                                    }

                                    // Returns false for both menu items.
                                    return false;
                                }
                            });
                            popupMenu.show();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                final boolean isSelected;
                // Same selection check as the macro binder, but against normalSelection.
                final String keyIdStr = bean.keyID + "";
                if (isChooseMode) {
                    boolean isSel = false;
                    for (String keyId : normalSelection) {
                        if (keyId.equals(keyIdStr)) {
                            isSel = true;
                            break;
                        }
                    }
                    isSelected = isSel;
                    if (isSelected) {
                        tv_name.setTextColor(Color.WHITE);
                        tv_value.setTextColor(Color.WHITE);
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url));
                    } else {
                        tv_name.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor));
                        tv_value.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_subtitle));
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_item_bg));
                    }
                } else {
                    isSelected = false;
                }


                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChooseMode) {
                            if (isSelected) {
                                removeNormalSelection(keyIdStr);
                            } else {
                                addNormalSelection(keyIdStr);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Sends a key press followed by a key release
                        long keyid = bean.keyID;
                        EventBus.getDefault().post(new HidKeyBean(keyid, 1));
                        EventBus.getDefault().post(new HidKeyBean(keyid, 2));

                    }
                });
            }
        };
    }

    // Keeps at most five selected keys, dropping the oldest one
    private void addNormalSelection(String keyIdStr) {
        // With five ids [a,b,c,d,e], adding f removes a and gives [b,c,d,e,f].
        if (normalSelection.size() == 5) {
            normalSelection.remove(0);
            normalSelection.add(keyIdStr);
        } else {
            normalSelection.add(keyIdStr);
        }
    }

    private void removeNormalSelection(String keyIdStr) {
        // Removes only the first matching id and stops; an unknown id leaves the list unchanged.
        for (int i = 0; i < normalSelection.size(); i++) {
            String keyId = normalSelection.get(i);
            if (keyId.equals(keyIdStr)) {
                normalSelection.remove(i);
                break;
            }
        }
    }

    // Keeps at most four selected keys, dropping the oldest one
    private void addMacroSelection(String keyIdStr) {
        // The macro cap is four rather than five.
        if (macroSelection.size() == 4) {
            macroSelection.remove(0);
            macroSelection.add(keyIdStr);
        } else {
            macroSelection.add(keyIdStr);
        }
    }

    private void removeMacroSelection(String keyIdStr) {
        for (int i = 0; i < macroSelection.size(); i++) {
            String keyId = macroSelection.get(i);
            if (keyId.equals(keyIdStr)) {
                macroSelection.remove(i);
                break;
            }
        }

    }

    private void buildItems() {
        // The argument may be null or empty; both become "", and splitting "" yields one empty
        // string, which matches no key id.
        if (TextUtils.isEmpty(selectedKeyIds)) {
            selectedKeyIds = "";
        }
        String[] selectKeyIds = selectedKeyIds.split("&");
        // The default ids seed the selections only once; later rebuilds keep the user's choices.
        selectedKeyIds = "";
        if (selectKeyIds == null) {
            selectKeyIds = new String[0];
        }


        // Clears the shared list before refilling so rows do not pile up across rebuilds.
        items.clear();

        // Choose mode adds one extra full-width title row at the top.
        if (isChooseMode) {
            items.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.makutishi), titleBinder));
        }

        items.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.xiushijian), titleBinder));

        // Type 3 keys go into the first section and feed macroSelection.
        List<KeyBean> macroKeys = LitePal.where("type=?", "3").find(KeyBean.class);
        if (macroKeys != null) {
            for (KeyBean bean : macroKeys) {
                // Seeding: with value "12&40", a type 3 key with id 12 lands in macroSelection and
                // a type 1 key with id 40 in normalSelection.
                for (String keyId : selectKeyIds) {
                    if (keyId.equals(bean.keyID + "")) {
                        addMacroSelection(keyId);
                    }
                }
                items.add(new ListItem(R.layout.item_key_msg, 2, bean, macroKeyBinder));
            }
        }


        items.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.putongjian), titleBinder));

        List<KeyBean> normalKeys = LitePal.where("type=?", "1").find(KeyBean.class);
        if (normalKeys != null) {
            for (KeyBean bean : normalKeys) {
                for (String keyId : selectKeyIds) {
                    if (keyId.equals(bean.keyID + "")) {
                        addNormalSelection(keyId);
                    }
                }
                // Each key tile takes 2 of the 8 spans.
                items.add(new ListItem(R.layout.item_key_msg, 2, bean, keyBinder));
            }
        }

        items.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.zidingyianjian), titleBinder));
        // Type 4 keys use keyBinder and normalSelection, the same as type 1 keys.
        List<KeyBean> customKeys = LitePal.where("type=?", "4").find(KeyBean.class);
        if (customKeys != null) {
            for (KeyBean bean : customKeys) {
                for (String keyId : selectKeyIds) {
                    if (keyId.equals(bean.keyID + "")) {
                        addNormalSelection(keyId);
                    }
                }
                items.add(new ListItem(R.layout.item_key_msg, 2, bean, keyBinder));
            }
        }


        // The add tile always ends the list, after every key section.
        items.add(new ListItem(R.layout.item_key_add, 2, "", addBinder));


        // Refreshes the whole grid, since the list was rebuilt from scratch.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys give false for the mode and null for the two strings; buildItems treats
            // a null value as "".
            isChooseMode = getArguments().getBoolean("isChoose");
            selectedKeyIds = getArguments().getString("value");
            acId = getArguments().getString("acID");
        }
    }


    /**
     * id is returned as acID in the result, and defValues is the '&'-joined list of ids to
     * pre-select.
     */
    public static CodeKeyboardFragmen newInstance(String id, String defValues, boolean choose) {
        CodeKeyboardFragmen f = new CodeKeyboardFragmen();
        Bundle b = new Bundle();
        b.putBoolean("isChoose", choose);
        b.putString("acID", id);
        b.putString("value", defValues);
        f.setArguments(b);
        return f;
    }


    // Returns the selected key ids, joined by '&', to the calling activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AcBean data) {

        // Only a visible fragment answers the event, so a hidden one leaves the activity open.
        if (!isFragmentVisible()) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();

        // Macro ids come first, then normal ids; macro [3] and normal [7,9] build "3&7&9&", which
        // becomes "3&7&9".
        for (String keyId : macroSelection) {
            stringBuffer.append(keyId);
            stringBuffer.append("&");
        }
        for (String keyId : normalSelection) {
            stringBuffer.append(keyId);
            stringBuffer.append("&");
        }
        // With nothing selected, a toast is shown and the activity stays open.
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            ToastUtils.showShortResource(R.string.xuanzheanjian);
            return;
        }
        String finalIds = stringBuffer.toString();
        // Drops the trailing '&' left by the loops; the empty check above guarantees at least one
        // character.
        finalIds = finalIds.substring(0, finalIds.length() - 1);
        Intent intent = new Intent();
        intent.putExtra("keyID", finalIds);
        intent.putExtra("acID", acId);
        intent.putExtra("type", 1);
        // Result code 1002 together with extras keyID, acID and type 1 carries the choice back
        // before finishing.
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }


    @Override
    public int getLayoutId() {
        // Layout that must contain the view with id recyclerview that initView looks up.
        return R.layout.fragment_code_library;
    }
}
