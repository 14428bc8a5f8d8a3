/*
 * Shows a text page whose title and asset file name come from the launching intent. initData picks
 * a header image by comparing the title with two string resources. It then reads the named asset
 * on a TaskExecutor thread and posts the text as a StringBuffer on the default EventBus. handleMsg
 * takes that StringBuffer on the main thread and puts it into the message view, so the view is
 * only touched on the UI thread.
 */
package com.android.superli.btremote.ui.activity;

import executor.TaskExecutor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.superli.btremote.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class MsgActivity extends XActivity {


    private TextView titleView;
    private TextView msgView;
    private ImageView imageView;

    @Override
    public void bindUI(View rootView) {
        initView();
    }

    @Override
    public void initData() {

        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra("title");
            // The image is chosen by the displayed title text, so it follows the current locale's
            // strings. A title equal to R.string.chanpinjieshao shows img_hid2, one equal to
            // R.string.shiyongbangzhu shows img_lianjie, and any other title hides the image.
            if (title.equals(getString(R.string.chanpinjieshao))) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.img_hid2);
            } else if (title.equals(getString(R.string.shiyongbangzhu))) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.img_lianjie);
            } else {
                imageView.setVisibility(View.GONE);
            }


            titleView.setText(title);

            String assetName = intent.getStringExtra("msg");
            // 在后台线程读取 assets 中的文本
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opening and reading the asset is blocking I/O. The text goes back
                        // through EventBus instead of being set on the view from this thread.
                        InputStream is = getAssets().open(assetName);
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader bufReader = new BufferedReader(isr);
                        String line = "";
                        StringBuffer result = new StringBuffer();
                        // Each line gets a trailing "\n", so a file holding "a" and "b" on two
                        // lines becomes "a\nb\n".
                        while ((line = bufReader.readLine()) != null) {
                            result.append(line);
                            result.append("\n");
                        }

                        bufReader.close();
                        EventBus.getDefault().post(result);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        msgView = (TextView) findViewById(R.id.tv_msg);
        imageView = (ImageView) findViewById(R.id.iv_msg);
    }


    /**
     * Any StringBuffer posted on the default bus with this subscriber registered reaches this
     * method, not only the one from initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMsg(StringBuffer event) {

        msgView.setText(event.toString());

    }
}
