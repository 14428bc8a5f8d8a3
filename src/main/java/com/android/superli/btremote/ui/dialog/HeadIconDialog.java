/*
 * Shows the icons from IconRepository.getHeadIcons in a four-column grid and, when one is tapped,
 * posts its id to the changeAvatar endpoint. On success the id is stored through
 * UserProfile.setIcon, an empty UserBean is posted on the default EventBus and the dialog closes.
 * On failure only a toast appears and the grid stays open.
 */
package com.android.superli.btremote.ui.dialog;

import http.Http;

import model.Response;

import app.base.BaseActivityPresenter;

import app.settings.IconRepository;

import app.settings.UserProfile;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;
import com.android.superli.btremote.bean.IconBean;
import com.android.superli.btremote.bean.UserBean;
import com.android.superli.btremote.ui.adapter.HeadIconAdpter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改头像的弹窗
 */
public class HeadIconDialog extends MDialogFragment implements View.OnClickListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_head_icon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Both dimensions are 85% of the display: a 1080×1920 display gives 918×1632 px.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), (int) (d.getHeight() * 0.85));
        view.setLayoutParams(layoutParams);
        View cancel = view.findViewById(R.id.tv_cancel);
        ViewUtil.setOnClickListener(cancel, this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        HeadIconAdpter headIconAdpter = new HeadIconAdpter(getActivity());
        // Declares that changes in adapter content do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Four icons per row, so 10 icons fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(headIconAdpter);
        headIconAdpter.setItems(IconRepository.getHeadIcons());
        // A tap sends the request at once with no confirm step, so two taps send two requests.
        headIconAdpter.setOnHeadIconClickListener(new HeadIconAdpter.OnHeadIconClickListener() {
            @Override
            public void onHeadIconClick(final IconBean icon) {
                updateIcon(icon);
            }
        });
    }

    /**
     * icon is final so the anonymous callback can still read its id when the reply comes.
     */
    private void updateIcon(final IconBean icon) {
        Http.post("http://server.example:83/app/changeAvatar")
                .tag(this)
                .param("icon", icon.id)
                .execute(new BaseActivityPresenter(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShortResource(R.string.chenggong);
                        // Stored only after the server confirms. Concatenating with "" turns the
                        // id into a String for UserProfile.
                        UserProfile.setIcon("" + icon.id);
                        // The UserBean carries no data. It only notifies EventBus subscribers for
                        // UserBean that the profile changed.
                        EventBus.getDefault().post(new UserBean());
                        // dismissAllowingStateLoss avoids the exception dismiss would throw if the
                        // host's state was saved before the reply arrived.
                        HeadIconDialog.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Response<String> response) {
                        ToastUtils.showShortResource(R.string.shibai);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel button is registered with this listener; icon taps go through the
        // adapter's listener instead.
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
