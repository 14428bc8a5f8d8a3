/*
 * Lets the user step through candidate code ids and test every key of the current code in a
 * grouped grid. Navigation matches the AC test screen: intent extras give the device and the ids,
 * and each move asks the presenter to load keys and shows loading. populateKeys stamps etype_id,
 * sorts the keys into three groups and rebuilds one flat item list. In that list, title rows span
 * all 4 grid columns and key cells span 1. Tapping a key cell posts its bean on the default
 * EventBus.
 */
package com.android.superli.iremote.ui.activity.device;

import listitem.ItemBinder;
import listitem.ListItem;

import logging.LogFacade;

import ui.state.StateLayoutBinder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presenter2.TestKeyPresenter;

/**
 * 对按键功能进一步检查测试
 */

public class TestAllKeyActivity extends XActivity<TestKeyPresenter>
        implements View.OnClickListener {

    private TextView titleText;

    /**
     * Candidate code ids from the "ids" extra, indexed by currentIndex.
     */
    private ArrayList<String> ecodeIds;
    private RemoteBean remoteBean;

    private StateLayoutBinder stateHelper;
    // 分组标题项的绑定
    private ItemBinder<String> titleBinder;
    // 按键项的绑定
    private ItemBinder<RemoteKeyBean> keyItemBinder;
    /**
     * The adapter and the span lookup both read the items list, which populateKeys rebuilds.
     */
    private SuperAdapter keyAdapter;
    private RecyclerView keyRecyclerView;
    private List<ListItem> items;
    // 当前编码ID的索引
    private int currentIndex = 0;

    /**
     * Skipped when the list is null or empty or the index is past its end; otherwise it requests
     * the keys, shows loading and sets the title with the count and 1-based position.
     */
    private void updateCurrentKey() {
        if (ecodeIds != null && ecodeIds.size() > 0 && currentIndex < ecodeIds.size()) {
            String id = ecodeIds.get(currentIndex);
            // 查询测试按键
            getPresenter().loadTestCodeMessage(id);
            stateHelper.showLoading();
            titleText.setText(String.format(getString(R.string.test_remote_kit_tit_fmt),
                    remoteBean.getInterBrandName(), remoteBean.getInterTypeName(),
                    ecodeIds.size(), currentIndex + 1));
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            remoteBean = (RemoteBean) intent.getSerializableExtra("DeviceBean");
            ecodeIds = (ArrayList<String>) intent.getSerializableExtra("ids");
            currentIndex = 0;
            updateCurrentKey();
            // The toolbar shows brand and type separated by a tab, only when a device bean was
            // passed.
            if (remoteBean != null) {
                // 显示商标\t型号
                setToolbarTitle(remoteBean.getInterBrandName() + "\t" + remoteBean.getInterTypeName());
            }
        }
    }

    /**
     * There are three outcomes: no device bean and a null or empty key list both end in the empty
     * view; otherwise keys are stamped, content is shown and the grid is rebuilt.
     */
    public void populateKeys(List<RemoteKeyBean> remoteKeyBeans) {
        // Without a remote there is no etype_id to stamp, so the status view just switches to the
        // empty view.
        if (remoteBean == null) {
            stateHelper.showEmpty();
            return;
        }
        if (remoteKeyBeans != null && remoteKeyBeans.size() > 0) {
            int etypeId = remoteBean.etype_id;
            for (RemoteKeyBean remoteKeyBean : remoteKeyBeans) {
                remoteKeyBean.etype_id = etypeId;
            }

            ToastUtils.showLongResource(R.string.bind_remote_start);
            // On this path the status view shows the keys.
            stateHelper.showContent();

            // Any key with location above 0 goes to the first group, whatever its key_id.
            // Otherwise a key_id in the fixed set goes to the second group, and everything else to
            // the third. Location 0 with key_id 66 lands in the second group; location 2 with
            // key_id 66 lands in the first.
            List<RemoteKeyBean> topNumList = new ArrayList<>();
            List<RemoteKeyBean> btnNumList = new ArrayList<>();
            List<RemoteKeyBean> otherList = new ArrayList<>();

            // Cleared and refilled in place, so the list handed to setData in bindUI is the one
            // rebuilt.
            items.clear();
            for (RemoteKeyBean keyBean : remoteKeyBeans) {
                LogFacade.log(keyBean.toString());
                Integer location = keyBean.location;
                int key_id = Integer.parseInt(keyBean.key_id);
                if (location > 0) {
                    topNumList.add(keyBean);
                } else if (key_id == 61 || key_id == 66
                        || key_id == 71 || key_id == 76
                        || key_id == 81 || key_id == 86
                        || key_id == 91 || key_id == 96
                        || key_id == 101 || key_id == 9462
                        || key_id == 56 || key_id == 2682) {
                    btnNumList.add(keyBean);
                } else {
                    otherList.add(keyBean);
                }
            }
            // Each non-empty group adds a title row of span 4, then its keys at span 1. With 2, 0
            // and 5 keys the list holds 9 items, and the empty group gets no title.
            if (topNumList.size() > 0) {
                items.add(new ListItem(R.layout.adapter_remote_test_key_title, 4,
                        getString(R.string.test_key_num), titleBinder));
                for (RemoteKeyBean keyBean : topNumList) {
                    items.add(new ListItem(R.layout.adapter_remote_test_key,
                            1, keyBean, keyItemBinder));
                }
            }
            if (btnNumList.size() > 0) {
                items.add(new ListItem(R.layout.adapter_remote_test_key_title, 4,
                        getString(R.string.test_key_num_1), titleBinder));
                for (RemoteKeyBean keyBean : btnNumList) {
                    items.add(new ListItem(R.layout.adapter_remote_test_key,
                            1, keyBean, keyItemBinder));
                }
            }
            if (otherList.size() > 0) {
                items.add(new ListItem(R.layout.adapter_remote_test_key_title, 4,
                        getString(R.string.test_key_func), titleBinder));
                for (RemoteKeyBean keyBean : otherList) {
                    items.add(new ListItem(R.layout.adapter_remote_test_key,
                            1, keyBean, keyItemBinder));
                }
            }
            // The adapter is told about the rebuilt list only after all groups are added.
            keyAdapter.notifyDataSetChanged();
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public void bindUI(View rootView) {

        findViewById(R.id.btn_test_prev).setOnClickListener(this);
        findViewById(R.id.btn_test_next).setOnClickListener(this);
        findViewById(R.id.btn_test_rematch).setOnClickListener(this);

        titleText = findViewById(R.id.title_text_view);

        // Writes the group name string into the title row.
        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                TextView text = (TextView) holder.getView(R.id.text_title);
                text.setText(item);
            }
        };

        // Each bind sets the key name and a fresh click listener. The listener shows a toast and
        // posts the key bean on the default EventBus.
        keyItemBinder = new ItemBinder<RemoteKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, RemoteKeyBean item, int position) {
                TextView text = (TextView) holder.getView(R.id.key_text_view);
                text.setText(item.getInterKeyName());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortResource(R.string.test_key_send_start);
                        EventBus.getDefault().post(item);
                    }
                });
            }
        };

        keyRecyclerView = findViewById(R.id.recycler_key);
        keyAdapter = new SuperAdapter(this,
                new int[]{R.layout.adapter_remote_test_key, R.layout.adapter_remote_test_key_title});

        keyRecyclerView.setHasFixedSize(true);
        // Four columns let a span-4 title fill one row while key cells sit four to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans come from the same items list the adapter shows, so a position maps to its
                // own item.
                ListItem item = items.get(position);
                return item.getSpanSize();                          // Item的横向占用数
            }
        });
        keyRecyclerView.setLayoutManager(layoutManager);
        keyRecyclerView.setAdapter(keyAdapter);
        // The items list is created before any populateKeys call can rebuild it.
        items = new ArrayList<>();                                           // 创建列表数据集 List<ListItem>
        keyAdapter.setData(items);                                            // 设置列表数据集

        View layoutView = findViewById(R.id.data_status_view);
        stateHelper = StateLayoutBinder.with(this)
                .setTarget(layoutView).build();
    }

    @Override
    public void onClick(View v) {
        // Same prev, next and rematch handling as the AC test screen, but without a catch around
        // it.
        int vId = v.getId();
        if (vId == R.id.btn_test_prev) {
            if (currentIndex > 0) {
                currentIndex -= 1;
            }
            updateCurrentKey();
        } else if (vId == R.id.btn_test_next) {
            if (currentIndex < ecodeIds.size() - 1) {
                currentIndex += 1;
            }
            updateCurrentKey();
        } else if (vId == R.id.btn_test_rematch) {
            String eid = ecodeIds.get(currentIndex);
            remoteBean.ecode_id = eid;
            ActivityStarter.from(this)
                    .putSerializable2("DeviceBean", remoteBean)
                    .setTargetClass(RemoteMsgActivity.class)
                    .start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_all_key;
    }

    @Override
    public TestKeyPresenter createPresenter() {
        return new TestKeyPresenter();
    }

    public void hideLoading() {
        // Shows the empty view, not the content view.
        stateHelper.showEmpty();
    }
}
