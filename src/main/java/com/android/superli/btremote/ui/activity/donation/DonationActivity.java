/*
 * Shows the donation ranking as a three-column grid and links to the donation page. initViews
 * builds a SuperAdapter over five item layouts and a span lookup that reads each ListItem's span.
 * It also builds one ItemBinder that fills every cell and a state view that starts in loading.
 * initData asks DonationPresenter for the data. showRanking turns the list into a podium row plus
 * full-width rows, and onLoadError shows the error state, whose retry reloads.
 */
package com.android.superli.btremote.ui.activity.donation;

import listitem.ListItem;
import listitem.ItemBinder;

import model.Response;

import ui.state.StateLayoutBinder;
import ui.state.ViewClickListener;

import app.settings.IconRepository;
import app.settings.UserProfile;

import app.presenter.DonationPresenter;

import theme.ThemeColors;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.RankingBean;

import java.util.ArrayList;
import java.util.List;

public class DonationActivity extends XActivity<DonationPresenter> implements View.OnClickListener {

    /**
     * Shared by the span lookup and the adapter; showRanking appends to it and then hands it to
     * the adapter.
     */
    private List<ListItem> items;
    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    private ItemBinder<RankingBean> rankingAdapter;
    private StateLayoutBinder stateLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_donation;
    }

    @Override
    public int getTitleRes() {
        return R.string.donation;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    private void initViews() {
        ViewUtil.setOnClickListener(findViewById(R.id.tv_qianwngjuanzeng), this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        // Each ListItem names one of these layouts as its view type.
        int[] itemIds = new int[]{R.layout.item_doation0, R.layout.item_doation1, R.layout.item_doation2, R.layout.item_doation3, R.layout.item_doation4};
        adapter = new SuperAdapter(this, itemIds);
        recyclerView.setHasFixedSize(true);
        // Three columns: podium cells take one span each, and later entries take all three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Read once when the views are built, so a login during this screen does not change which
        // row is marked as the user's.
        final String userInformationId = UserProfile.getUserInformationId();
        rankingAdapter = new ItemBinder<RankingBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, RankingBean item, int position) {
                TextView priceText = (TextView) holder.getView(R.id.tv_price);
                TextView name = (TextView) holder.getView(R.id.tv_name);
                TextView num = (TextView) holder.getView(R.id.tv_num);
                ImageView head = (ImageView) holder.getView(R.id.iv_head);
                // The amount is shown as-is after a yuan sign, and any compound drawable the
                // layout had is cleared.
                priceText.setText("¥" + item.add_num);
                priceText.setCompoundDrawables(null, null, null, null);
                priceText.setCompoundDrawablePadding(0);
                // The current user's entry gets a highlighted "me" suffix
                if (item.userinformation_id.equals(userInformationId)) {
                    name.setText(Html.fromHtml(item.name + "<font color='" + ThemeColors.getThemeColor() + "'>" + getString(R.string.user_me) + "</font>"));
                } else {
                    name.setText(item.name);
                }
                // num is the rank that showRanking assigned, converted to text.
                num.setText(item.num + "");
                // icon holds a numeric id as a string; a non-numeric value makes parseInt throw
                // while binding.
                int findIconId = Integer.parseInt(item.icon);
                head.setImageResource(IconRepository.findHeadIcon(findIconId).rid);
            }

        };
        View stateTarget = findViewById(R.id.v_state);
        stateLayout = StateLayoutBinder.with(this)
                .setTarget(stateTarget)
                .setRetryListener(new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        stateLayout.showLoading();
                        getPresenter().loadDonations();
                    }
                })
                .build();
        stateLayout.showLoading();
    }

    public void showRanking(List<RankingBean> rankingBeans) {
        stateLayout.showContent();
        // Size 0 adds nothing and passes the list to the adapter unchanged.
        int size = rankingBeans.size();
        // The first row is a podium of second, first and third place; the rest fill a whole row each
        if (size == 1) {
            // With one entry the same bean fills all three cells: item_doation1 in the middle and
            // item_doation0 on both sides.
            RankingBean rankingBean = rankingBeans.get(0);
            rankingBean.num = 1;
            items.add(new ListItem(R.layout.item_doation0, 1, rankingBean, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation1, 1, rankingBean, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation0, 1, rankingBean, rankingAdapter));
        } else if (size == 2) {
            // With two entries second place goes left, first in the middle, and the right cell
            // reuses the first bean with item_doation0.
            RankingBean rankingBean = rankingBeans.get(0);
            rankingBean.num = 1;
            RankingBean rankingBean2 = rankingBeans.get(1);
            rankingBean2.num = 2;
            items.add(new ListItem(R.layout.item_doation2, 1, rankingBean2, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation1, 1, rankingBean, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation0, 1, rankingBean, rankingAdapter));
        } else if (size >= 3) {
            RankingBean rankingBean = rankingBeans.get(0);
            // Ranks are written into the beans themselves, and the binder reads them back through
            // item.num.
            rankingBean.num = 1;
            RankingBean second = rankingBeans.get(1);
            second.num = 2;
            RankingBean third = rankingBeans.get(2);
            third.num = 3;
            items.add(new ListItem(R.layout.item_doation2, 1, second, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation1, 1, rankingBean, rankingAdapter));
            items.add(new ListItem(R.layout.item_doation3, 1, third, rankingAdapter));
            if (size > 3) {
                // Each entry from the fourth on spans all three columns; e.g. five beans give the
                // podium plus two rows ranked 4 and 5.
                for (int i = 3; i < size; ++i) {
                    RankingBean e = rankingBeans.get(i);
                    e.num = i + 1;
                    items.add(new ListItem(R.layout.item_doation4, 3, e, rankingAdapter));
                }
            }
        }
        adapter.setData(items);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_qianwngjuanzeng) {
            ActivityStarter.from(this)
                    .setTargetClass(SupportMeActivity.class)
                    .start();
        }
    }

    @Override
    public void initData() {
        // Loading starts after bindUI has shown the loading state.
        getPresenter().loadDonations();
    }

    @Override
    public DonationPresenter createPresenter() {
        return new DonationPresenter();
    }

    public void onLoadError(Response<String> response) {
        // Any failure shows the error view; the response body is not read.
        stateLayout.showError();
    }
}
