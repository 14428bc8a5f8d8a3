/*
 * Plays one local or live video full screen, using the "filePath" and "islive" extras of the
 * launching intent. onCreate builds the video view as the whole content. bindUI attaches a
 * controller with completion, error, prepare and gesture layers. initData then adds a live or
 * on-demand control bar and a title bar whose menu changes aspect ratio and speed, and starts
 * playback. The lifecycle methods pause, resume and release the player, and back closes the screen
 * only while the controller is unlocked.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.base.mvp.XActivity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class LocalVideoActivity extends XActivity implements View.OnClickListener {
    private FullScreenIjkVideoView fullScreenVideoView;
    private StandardVideoController videoController;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isLive = intent.getBooleanExtra("islive", false);
            String filePath = intent.getStringExtra("filePath");

            // A missing "islive" extra defaults to false, so on-demand controls are used.
            if (isLive) {
                videoController.addControlComponent(new LiveControlView(this));
            } else {
                videoController.addControlComponent(new VodControlView(this));
            }
            // With a null or empty path no title is added and nothing is started, leaving only the
            // control layers on an idle player.
            if (!TextUtils.isEmpty(filePath)) {
                // The title is the text after the last slash, e.g. "/sdcard/Movies/clip.mp4" gives
                // "clip.mp4"; a path with no slash gives lastIndexOf -1, so the whole string is
                // kept.
                String videoName = filePath.substring(filePath.lastIndexOf("/") + 1);
                TitleView titleView = new TitleView(this);
                titleView.setTitle(videoName);
                titleView.setFunctionlistener(new TitleView.FunctionListener() {
                    //画面比例
                    @Override
                    public void onScale(int index) {
                        // Menu index maps to a scale type: 0 default, 1 16:9, 2 4:3, 3 original, 4
                        // match parent, 5 center crop; any other index leaves the scale unchanged.
                        if (index == 0) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                        } else if (index == 1) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
                        } else if (index == 2) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_4_3);
                        } else if (index == 3) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
                        } else if (index == 4) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
                        } else if (index == 5) {
                            fullScreenVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                        }
                    }

                    //播放速度
                    @Override
                    public void onSpeed(int index) {
                        // Indices 0 to 6 map to 0.5x, 0.75x, 1x, 1.5x, 2x, 2.5x and 3x, e.g. index
                        // 3 plays at 1.5x; other indices change nothing.
                        if (index == 0) {
                            fullScreenVideoView.setSpeed(0.5f);
                        } else if (index == 1) {
                            fullScreenVideoView.setSpeed(0.75f);
                        } else if (index == 2) {
                            fullScreenVideoView.setSpeed(1f);
                        } else if (index == 3) {
                            fullScreenVideoView.setSpeed(1.5f);
                        } else if (index == 4) {
                            fullScreenVideoView.setSpeed(2.0f);
                        } else if (index == 5) {
                            fullScreenVideoView.setSpeed(2.5f);
                        } else if (index == 6) {
                            fullScreenVideoView.setSpeed(3.0f);
                        }
                    }
                });
                videoController.addControlComponent(titleView);
                fullScreenVideoView.setUrl(filePath);
                fullScreenVideoView.start();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindUI(View rootView) {
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The controller is created here, and initData adds more components to it, so this method
        // must run first.
        videoController = new StandardVideoController(this);
        videoController.addControlComponent(new CompleteView(this));
        videoController.addControlComponent(new ErrorView(this));
        videoController.addControlComponent(new PrepareView(this));
        videoController.addControlComponent(new GestureView(this));
        fullScreenVideoView.setVideoController(videoController);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // While the controller is locked, back presses are swallowed, because super is not called
        // and finish is skipped.
        if (!videoController.isLocked()) {//没锁屏时才关闭
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // bindUI and initData both dereference this view, so it is created and set as content
        // before super.onCreate runs.
        fullScreenVideoView = new FullScreenIjkVideoView(this);
        setContentView(fullScreenVideoView);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fullScreenVideoView != null) {
            // Frees the player when the activity ends; pause and resume below follow the activity
            // leaving and returning to the foreground.
            fullScreenVideoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullScreenVideoView != null) {
            fullScreenVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fullScreenVideoView != null) {
            fullScreenVideoView.resume();
        }
    }
}
