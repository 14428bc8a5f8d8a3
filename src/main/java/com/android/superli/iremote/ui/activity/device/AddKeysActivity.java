/*
 * Shows, in a four-column grid, the keys that can be added to the remote passed in the launching
 * intent, and opens the key editor for a tapped key. bindUI builds the adapter, the shared items
 * list, the span lookup and the loading view, so it must have run before showKeys touches them.
 * initData asks the presenter for keys by the remote's brand id and device type. showKeys rebuilds
 * items as section titles followed by key cells, and dismissLoading switches to the empty view. A
 * finished edit closes this page with the same result code.
 */
package com.android.superli.iremote.ui.activity.device;

import listitem.ItemBinder;

import listitem.ListItem;

import ui.state.StateLayoutBinder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ViewUtil;
import com.android.base.utils.ActivityStarter;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;
import com.android.superli.iremote.bean.remote.RemoteKeyBean;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.AddKeysPresenter;

public class AddKeysActivity extends XActivity<AddKeysPresenter> {

    private RecyclerView keysRecycler;

    private SuperAdapter adapter;

    /**
     * Shared by the adapter and the span lookup. It is created once in bindUI and refilled in
     * place by showKeys, so the adapter never needs a new list.
     */
    private List<ListItem> items;

    private StateLayoutBinder statusHelper;

    private RemoteBean remote;

    /**
     * Binds a key cell's label and its click, which opens the editor for that key.
     */
    private ItemBinder<RemoteKeyBean> keyItemBinder;

    private ItemBinder<String> titleBinder;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a "RemoteBean" extra nothing is loaded, and the page stays in its initial
            // loading state.
            remote = (RemoteBean) intent.getSerializableExtra("RemoteBean");
            if (remote != null) {
                getPresenter().loadAddKeys(remote.brand_id, remote.etype_id + "");
            }
        }
    }

    /**
     * Called with the loaded keys. A null remote, a null list or an empty list shows the empty
     * view and leaves the grid unchanged.
     */
    public void showKeys(List<RemoteKeyBean> keys) {
        if (remote == null) {
            statusHelper.showEmpty();
            return;
        }
        if (keys == null || keys.size() <= 0) {
            statusHelper.showEmpty();
            return;
        }

        // Each key is stamped with the remote's device type, so the key handed to the editor
        // carries it.
        final int etypeId = remote.etype_id;

        for (RemoteKeyBean key : keys) {
            key.etype_id = etypeId;
        }

        statusHelper.showContent();

        List<RemoteKeyBean> recommends = new ArrayList<>();
        List<RemoteKeyBean> appKeys = new ArrayList<>();
        List<RemoteKeyBean> tvKeys = new ArrayList<>();

        // Clearing first means a second call replaces the grid instead of appending to it.
        items.clear();

        for (final RemoteKeyBean key : keys) {
            // key_id is a string, and a non-numeric value makes parseInt throw
            // NumberFormatException. Keys whose id is in the listed set go under the app-functions
            // title and the rest under the TV-remote title. For example, ids 61 and 5 give items
            // [app title, key 61, TV title, key 5].
            int key_id = Integer.parseInt(key.key_id);
            if (key_id == 61
                    || key_id == 66
                    || key_id == 71
                    || key_id == 76
                    || key_id == 81
                    || key_id == 86
                    || key_id == 91
                    || key_id == 96
                    || key_id == 101
                    || key_id == 9462
                    || key_id == 56
                    || key_id == 2682
            ) {
                appKeys.add(key);
            } else {
                tvKeys.add(key);
            }
        }

        if (recommends.size() > 0) {
            items.add(new ListItem(R.layout.item_remote_title, 4, getString(R.string.str_common_use_keys), titleBinder));
            for (RemoteKeyBean item : recommends) {
                items.add(new ListItem(R.layout.item_add_key_common, 1, item, keyItemBinder));
            }
        }

        // A section is added only when it has keys, so an empty section shows no title either.
        if (appKeys.size() > 0) {
            items.add(new ListItem(R.layout.item_remote_title, 4, getString(R.string.str_app_functions), titleBinder));
            for (RemoteKeyBean item : appKeys) {
                items.add(new ListItem(R.layout.item_add_key_common, 1, item, keyItemBinder));
            }
        }

        if (tvKeys.size() > 0) {
            items.add(new ListItem(R.layout.item_remote_title, 4, getString(R.string.str_tv_remote), titleBinder));
            for (RemoteKeyBean item : tvKeys) {
                items.add(new ListItem(R.layout.item_add_key_common, 1, item, keyItemBinder));
            }
        }

        // One full refresh is enough because items was cleared and refilled in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String item, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                tvTitle.setText(item);
            }
        };

        keyItemBinder = new ItemBinder<RemoteKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final RemoteKeyBean item, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(item.getInterKeyName());
                // Opens ModifyKeyDataActivity with the key, the remote and isAdd = 1, under
                // request code 1001 so that onActivityResult can recognise the answer.
                ViewUtil.setOnClickListener(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityStarter.from(AddKeysActivity.this)
                                .setRequestCode(1001)
                                .putSerializable2("RemoteKeyBean", item)
                                .putSerializable2("RemoteBean", remote)
                                .putInt2("isAdd", 1)
                                .setTargetClass(ModifyKeyDataActivity.class)
                                .start();
                    }
                });
            }
        };

        keysRecycler = (RecyclerView) findViewById(R.id.recycler);
        // The adapter is registered with both layouts that items uses: the key cell and the title
        // row.
        adapter = new SuperAdapter(this, new int[]{R.layout.item_add_key_common, R.layout.item_remote_title});

        keysRecycler.setHasFixedSize(true);

        // Manager
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // Span size comes from each ListItem. A title (4) takes a full row of the 4-column grid
        // and a key (1) takes a quarter, so keys sit four to a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });

        keysRecycler.setLayoutManager(manager);

        // Adapter
        items = new ArrayList<>();
        adapter.setData(items);

        keysRecycler.setAdapter(adapter);

        View contentView = findViewById(R.id.layout_content);

        statusHelper = StateLayoutBinder.with(this)
                .setTarget(contentView)
                .build();

        // The loading view stays until showKeys or dismissLoading replaces it.
        statusHelper.showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the editor reports 1002, this page passes the same code to its own caller and
        // closes, so the chain of screens unwinds together.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_key;
    }

    @Override
    public int getTitleRes() {
        return R.string.str_add_keys;
    }

    @Override
    public AddKeysPresenter createPresenter() {
        return new AddKeysPresenter();
    }

    /**
     * Replaces the loading view with the empty view; no separate error state is shown.
     */
    public void dismissLoading() {
        statusHelper.showEmpty();
    }
}
