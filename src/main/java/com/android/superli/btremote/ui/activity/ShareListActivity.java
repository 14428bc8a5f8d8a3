/*
 * Shows a ranking in a three-column grid. The first three entries form a podium row, and each
 * further entry fills a full-width row. initView sets up the adapter with the five item layouts, a
 * span lookup that reads each ListItem's span, one shared ItemBinder that fills a row from a
 * RankingBean, and a state view left in loading. initData asks the presenter for the ranking.
 * onRankingLoaded numbers the beans, builds the ListItems and hands them to the adapter.
 * onLoadFailed shows the error view, whose retry reloads.
 */
package com.android.superli.btremote.ui.activity;

import listitem.ItemBinder;
import listitem.ListItem;

import ui.state.ViewClickListener;
import ui.state.StateLayoutBinder;

import app.settings.IconRepository;
import app.settings.UserProfile;

import app.presenter.ShareListPresenter;

import theme.ThemeColors;

import model.Response;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.RankingBean;

import java.util.ArrayList;
import java.util.List;

public class ShareListActivity extends XActivity<ShareListPresenter> {


    private StateLayoutBinder stateLayout;
    private RecyclerView recyclerView;

    /**
     * The span lookup reads this same list, so every adapter position needs an entry at the same
     * index here.
     */
    private List<ListItem> items;
    private SuperAdapter adapter;


    private ItemBinder<RankingBean> rankingHolder;

    @Override
    public void bindUI(View rootView) {
        initView();
    }

    private void initView() {


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);


        items = new ArrayList<>();
        // Every ListItem built in onRankingLoaded must name one of these layouts.
        int[] layouts = {R.layout.item_doation0, R.layout.item_doation1, R.layout.item_doation2,
                R.layout.item_doation3, R.layout.item_doation4};
        adapter = new SuperAdapter(this, layouts);

        recyclerView.setHasFixedSize(true);

        // Three spans per row. Podium items take 1 span each, so three sit side by side; rank 4
        // and below take 3, a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Read once when the view is set up; every bound row compares its bean against this id.
        final String userId = UserProfile.getUserInformationId();
        rankingHolder = new ItemBinder<RankingBean>() {

            @Override
            public void bind(Context context, SuperViewHolder holder, RankingBean bean,
                                int position) {

                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);

                tv_price.setText("" + bean.add_num);
                // 判断是不是自己

                if (bean.userinformation_id.equals(userId)) {

                    tv_name.setText(Html.fromHtml(
                            TextUtils.htmlEncode(bean.name) + "<font color='" + ThemeColors.getThemeColor()
                                    + "'>" + getString(R.string.user_me) + "</font>"));
                } else {
                    tv_name.setText(bean.name);
                }

                tv_num.setText("" + bean.num);

                // bean.icon has to be a numeric string. It is parsed to an int and mapped to a
                // head icon resource through IconRepository.
                iv_head.setImageResource(IconRepository.findHeadIcon(
                        Integer.parseInt(bean.icon)).rid);


            }
        };

        View v_state = findViewById(R.id.v_state);

        stateLayout = StateLayoutBinder
                .with(this)
                .setTarget(v_state)
                .setRetryListener(new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        stateLayout.showLoading();
                        getPresenter().loadGrades();
                    }
                })
                .build();

        stateLayout.showLoading();

    }

    @Override
    public void initData() {

        getPresenter().loadGrades();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.share_list;
    }


    @Override
    public ShareListPresenter createPresenter() {
        return new ShareListPresenter();
    }

    public void onRankingLoaded(List<RankingBean> result) {
        stateLayout.showContent();

        int size = result.size();

        // Podium cells run left to right as second, first, third. With one entry, the first place
        // sits in the middle between two item_doation0 cells bound to the same bean. With two
        // entries, second is on the left, first in the middle, and an item_doation0 cell on the
        // right. The num values are written into the beans of the result list itself.
        if (size == 1) {

            RankingBean bean = result.get(0);
            bean.num = 1;
            items.add(new ListItem(R.layout.item_doation0, 1, bean, rankingHolder));
            items.add(new ListItem(R.layout.item_doation1, 1, bean, rankingHolder));
            items.add(new ListItem(R.layout.item_doation0, 1, bean, rankingHolder));
        } else if (size == 2) {

            RankingBean bean = result.get(0);
            bean.num = 1;

            RankingBean bean1 = result.get(1);
            bean1.num = 2;

            items.add(new ListItem(R.layout.item_doation2, 1, bean1, rankingHolder));
            items.add(new ListItem(R.layout.item_doation1, 1, bean, rankingHolder));
            items.add(new ListItem(R.layout.item_doation0, 1, bean, rankingHolder));

        } else if (size >= 3) {
            RankingBean bean = result.get(0);
            bean.num = 1;

            RankingBean bean1 = result.get(1);
            bean1.num = 2;

            RankingBean bean2 = result.get(2);
            bean2.num = 3;

            items.add(new ListItem(R.layout.item_doation2, 1, bean1, rankingHolder));
            items.add(new ListItem(R.layout.item_doation1, 1, bean, rankingHolder));
            items.add(new ListItem(R.layout.item_doation3, 1, bean2, rankingHolder));

            if (size > 3) {

                for (int i = 3; i < size; i++) {

                    RankingBean bean3 = result.get(i);
                    // Ranks count from 1, so index 3 becomes num 4 and index 9 becomes num 10.
                    bean3.num = i + 1;

                    items.add(new ListItem(R.layout.item_doation4, 3, bean3, rankingHolder));
                }
            }
        }





        // The adapter gets the same list the span lookup reads, so the adapter and the layout
        // manager see the same positions.
        adapter.setData(items);

    }

    public void onLoadFailed(Response<String> response) {
        stateLayout.showError();
    }
}
