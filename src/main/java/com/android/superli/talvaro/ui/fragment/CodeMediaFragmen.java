/*
 * Shows the stored keys of type 2 and type 5 in an 8-column grid, with a full-width title above
 * each group and an add tile at the end. reloadKeys rebuilds the shared keyItems list from the
 * database on first load and every time the fragment becomes visible. Tapping a key posts two
 * HidKeyBean events for it on EventBus. In choose mode a tap also toggles a single selection, and
 * an AcBean event then returns the selected key id, acID and type 2 to the host activity as result
 * 1002 and finishes it.
 */
package com.android.superli.talvaro.ui.fragment;

import listitem.ListItem;
import listitem.ItemBinder;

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
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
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

public class CodeMediaFragmen extends XFragment {
    private RecyclerView recyclerView;
    /**
     * The one list behind both the adapter and the span lookup. reloadKeys clears and refills it
     * in place rather than replacing it, and getSpanSize indexes it by adapter position.
     */
    private List<ListItem> keyItems;
    private SuperAdapter adapter;
    private ItemBinder<String> titleRenderer,addRenderer;
    private ItemBinder<KeyBean> keyRenderer;
    private boolean isChoose = false;
    /**
     * Id of the selected key as text, or "" when nothing is selected. Only one key can be selected
     * at a time, and handleEvent sends this value back to the host activity.
     */
    private String selectedKeyId = "";
    /**
     * Key ids joined with "&", taken from the "value" argument. They are read only once, to
     * preselect a key.
     */
    private String chosenValue = "";
    private String acId = "";

    private void reloadKeys() {
        // getString returns null when "value" was never put, so null is turned into "" before
        // split is called.
        if (TextUtils.isEmpty(chosenValue)) {
            chosenValue = "";
        }
        // For example "3&7" gives {"3","7"}. An empty value gives {""}, which matches no key,
        // because keyID + "" is never empty.
        String[] temp = chosenValue.split("&");
        if (temp == null) {
            temp = new String[]{};
        }
        // The preselected ids apply only to the first load, so later reloads keep the user's choice.
        chosenValue = "";
        keyItems.clear();
        // Span size 8 fills a whole row of the 8-column grid, so each group title sits on its own
        // line.
        keyItems.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.putongjian), titleRenderer));
        // Ordinary keys are the rows whose type is 2. They are listed in the order the query
        // returns them.
        List<KeyBean> keyBeans = LitePal.where("type=?", "2").find(KeyBean.class);
        if (keyBeans != null) {
            for (KeyBean keyBean : keyBeans) {
                for (int i = 0; i < temp.length; i++) {
                    // Every matching id overwrites selectedKeyId, so when several preselected ids
                    // exist, the key found last across both groups stays selected.
                    if (temp[i].equals(keyBean.keyID + ""))
                        selectedKeyId = keyBean.keyID + "";
                }
                // Each key tile spans 2 of the 8 columns, which gives four keys per row.
                keyItems.add(new ListItem(R.layout.item_key_msg, 2, keyBean, keyRenderer));
            }
        }
        keyItems.add(new ListItem(R.layout.item_key_title, 8, getString(R.string.zidingyianjian), titleRenderer));
        // Custom keys are the rows whose type is 5. They are also the keys that the long-press
        // menu lets the user edit or delete.
        List<KeyBean> zidingyi_keyBeans = LitePal.where("type=?", "5").find(KeyBean.class);
        if (zidingyi_keyBeans != null) {
            for (KeyBean keyBean : zidingyi_keyBeans) {
                for (int i = 0; i < temp.length; i++) {
                    if (temp[i].equals(keyBean.keyID + ""))
                        selectedKeyId = keyBean.keyID + "";
                }
                keyItems.add(new ListItem(R.layout.item_key_msg, 2, keyBean, keyRenderer));
            }
        }


        // The add tile always comes last. Its empty string item is ignored by addRenderer.
        keyItems.add(new ListItem(R.layout.item_key_add, 2, "", addRenderer));
        // A full refresh is needed because the whole list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * The three values are stored as fragment arguments and read back in onCreate. This way they
     * survive re-creation of the fragment.
     */
    public static CodeMediaFragmen newInstance(String acID, String value, boolean isChoose) {
        CodeMediaFragmen simpleFragment = new CodeMediaFragmen();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChoose", isChoose);
        bundle.putString("value", value);
        bundle.putString("acID", acID);
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloading on every show picks up keys that were created or edited in CreateKeyActivity
        // while this fragment was hidden.
        reloadKeys();

    }

    @Override
    public void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        keyItems = new ArrayList<>();
        //设置适配数据
        int[] layouts = {R.layout.item_key_title, R.layout.item_key_msg, R.layout.item_key_add};
        adapter = new SuperAdapter(getActivity(), layouts);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 8);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses the span size stored on each ListItem: 8 for titles, 2 for keys and the add
                // tile.
                return keyItems.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setData(keyItems);
        recyclerView.setAdapter(adapter);



        // Each ListItem stores the renderer present when it is built, so reloadKeys must run only
        // after these fields are set.
        titleRenderer = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(item);

            }
        };
        addRenderer = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {

                ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the key editor with type 5, so new keys from here are custom keys.
                        ActivityStarter.from(getActivity()).
                                putInt2("type", 5).
                                setTargetClass(CreateKeyActivity.class).
                                start();
                    }
                });
            }
        };
        keyRenderer = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, KeyBean item, int position) {
                RelativeLayout rlt_bg = (RelativeLayout) holder.getView(R.id.rlt_bg);
                TextView tv_value = (TextView) holder.getView(R.id.tv_value);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                final String keyIdText = item.keyID + "";
                final KeyBean keyBean = item;
                tv_name.setText(item.getName());
                tv_value.setText(item.values + "");
                holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Only keys of type 4 or 5 get the edit/delete menu. For other keys the
                        // method returns false, so the long press is not consumed.
                        if (keyBean.type == 4 || keyBean.type == 5) {
                            //创建弹出式菜单对象
                            PopupMenu popup = new PopupMenu(getContext(), view);//第二个参数是绑定的那个view
                            //获取菜单填充器
                            MenuInflater inflater = popup.getMenuInflater();
                            //填充菜单
                            inflater.inflate(R.menu.popup_menu_main, popup.getMenu());
                            //绑定菜单项的点击事件
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int id = item.getItemId();
                                    if (id == R.id.menu_edit) {
                                        ActivityStarter.from(getActivity()).
                                                putInt2("type", 5).
                                                putSerializable2("KeyBean", keyBean).
                                                setTargetClass(CreateKeyActivity.class).
                                                start();

                                    }else if (id == R.id.menu_del) {
                                        // Clears the selection first if the deleted key was the
                                        // selected one. Otherwise handleEvent could return the id
                                        // of a key that no longer exists.
                                        if((keyBean.keyID+"").equals(selectedKeyId))
                                        { selectedKeyId = "";}
                                        keyBean.delete();
                                        ToastUtils.showShortResource(R.string.chenggong);
                                        // Rebuilds the list so the deleted tile disappears.
                                        // chosenValue is already empty, so the selection is not
                                        // reset from the arguments.
                                        reloadKeys();

                                    }
                                    return true;
                                }
                            });
                            popup.show();
                            return true;

                        }
                        return false;
                    }
                });


                // Views are recycled, so in choose mode both branches set all three colours.
                // Outside choose mode the colours are left as the layout sets them.
                if (isChoose) {
                    if (keyIdText.equals(selectedKeyId)) {
                        tv_name.setTextColor(Color.WHITE);
                        tv_value.setTextColor(Color.WHITE);
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_url));
                    } else {
                        tv_name.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor));
                        tv_value.setTextColor(ThemeColors.getColor(getActivity(), R.color.theme_textcolor_subtitle));
                        rlt_bg.setBackgroundColor(ThemeColors.getColor(getActivity(), R.color.theme_item_bg));
                    }
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isChoose) {
                            // Tapping the selected key unselects it; tapping any other key moves
                            // the selection there. The whole list is refreshed so the old tile
                            // loses its highlight.
                            if (keyIdText.equals(selectedKeyId)) {
                                selectedKeyId = "";
                            } else {
                                selectedKeyId = keyIdText;
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // The two events are posted in both modes, with the second argument 1 and
                        // then 2.
                        long keyId = keyBean.keyID;
                        EventBus.getDefault().post(new HidKeyBean(keyId, 1));
                        EventBus.getDefault().post(new HidKeyBean(keyId, 2));
                    }
                });


            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AcBean bean) {
        // Any visible instance that receives AcBean reacts to it, so hidden instances ignore the
        // event.
        if (!isFragmentVisible()) return;
        if (TextUtils.isEmpty(selectedKeyId)) {
            // Without a selection, the user gets a toast and the activity stays open.
            ToastUtils.showShortResource(R.string.xuanzheanjian);
            return;
        }
        Intent data = new Intent();
        data.putExtra("keyID", selectedKeyId);
        data.putExtra("acID", acId);
        data.putExtra("type", 2);
        // The result carries the key id as a string, the acID argument and type 2.
        getActivity().setResult(1002, data);
        getActivity().finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isChoose = getArguments().getBoolean("isChoose");
            chosenValue = getArguments().getString("value");
            acId = getArguments().getString("acID");
        }
    }

    @Override
    public void initData() {
        // First fill of the list, after initView has created the renderers and the adapter.
        reloadKeys();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_code_library;
    }
}
