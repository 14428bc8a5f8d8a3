/*
 * Splash screen that either jumps straight to XMainActivity when the user has already agreed, or
 * plays an intro. In the intro, eleven text views fly in from random offsets, and when the eighth
 * lands the logo and app name fade in. A 500 ms progress animation follows, and its end shows the
 * privacy dialog. Agreeing there calls UMConfigure.init, reloads presets, loads the default
 * remote, opens XMainActivity and finishes the splash. bindUI picks the path, and setupViews,
 * animateFloatingText and animateLogo chain through animation callbacks.
 */
package com.android.superli.iremote.ui.activity;

import theme.ThemeColors;

import app.settings.ActivityStack;
import app.settings.AppSettings;

import app.hid.preset.PresetSeeder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.btremote.R;
import com.android.superli.talvaro.ui.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

import java.util.Random;

import app.remote2.RemoteRepository;

public class XSplashActivity extends XActivity {
    private View backgroundView;
    private TextView[] floatingTexts;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash1;
    }

    private void setupViews() {
        // 设置背景
        backgroundView = findViewById(R.id.background_view);
        // Both gradient stops use the same colour, so the background is a solid primary colour.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ThemeColors.getColor(this, R.color.app_colorPrimary),
                ThemeColors.getColor(this, R.color.app_colorPrimary)});
        backgroundView.setBackground(gradientDrawable);
        backgroundView.setClickable(false);

        // 设置 TextViews
        floatingTexts = new TextView[]{
                findViewById(R.id.text_view_1),
                findViewById(R.id.text_view_2),
                findViewById(R.id.text_view_3),
                findViewById(R.id.text_view_4),
                findViewById(R.id.text_view_5),
                findViewById(R.id.text_view_6),
                findViewById(R.id.text_view_7),
                findViewById(R.id.text_view_8),
                findViewById(R.id.text_view_9),
                findViewById(R.id.text_view_10),
                findViewById(R.id.text_view_11),
        };

        // Posted so it runs after layout, when getX and getY hold real positions for
        // animateFloatingText to subtract.
        floatingTexts[0].post(new Runnable() {
            @Override
            public void run() {
                for (TextView textView : floatingTexts) {
                    textView.setVisibility(View.VISIBLE);
                    animateFloatingText(textView);
                }
            }
        });
    }

    private void animateFloatingText(TextView textView) {
        Random random = new Random();
        DisplayMetrics displayMetrics = getScreenMetrics();
        // End points are drawn from zero up to four thirds of the screen size, e.g. 0 to 1439 on a
        // 1080-pixel-wide screen, so a text can start off screen.
        int endX = random.nextInt(displayMetrics.widthPixels * 4 / 3);
        int endY = random.nextInt(displayMetrics.heightPixels * 4 / 3);
        // The starting scale lies between 4 and 5 and shrinks to 1.
        float scale = random.nextFloat() + 4;

        // Each translation runs from the offset that puts the view at (endX, endY) back to 0, its
        // laid-out position.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(textView, "translationY", endY - textView.getY(), 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(textView, "translationX", endX - textView.getX(), 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", scale, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", scale, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(translationX).with(translationY).with(scaleX).with(scaleY).with(alpha);

        // the logo animation follows once this text has landed
        if (textView == findViewById(R.id.text_view_8)) {
            // Only one of the eleven sets gets this listener, so animateLogo runs a single time.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateLogo();
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }

        animatorSet.start();
    }

    private void animateLogo() {
        ImageView imageView = findViewById(R.id.logo);
        TextView textView = findViewById(R.id.app_name);
        ValueAnimator logoAlphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
        logoAlphaAnimator.setDuration(500);
        ValueAnimator textAlphaAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
        textAlphaAnimator.setDuration(500);
        // The logo starts a third of its height above its place and slides down; the division is
        // on ints.
        ValueAnimator logoTransAnimator = ObjectAnimator.ofFloat(imageView, "translationY", -imageView.getHeight() / 3, 0);
        logoTransAnimator.setDuration(500);
        // This animator drives no view property and only adds a 500 ms wait between the fade and
        // the dialog.
        ValueAnimator progressAnimator = ObjectAnimator.ofInt(new int[]{0, 100});
        progressAnimator.setDuration(500);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // commitAllowingStateLoss lets the dialog be added even if the activity's state
                // was already saved when the animation ends.
                getSupportFragmentManager().beginTransaction().add(new PrivacyDialog().setListener(new PrivacyDialog.AgreeListener() {
                    @Override
                    public void onAgree() {
                        UMConfigure.init(XSplashActivity.this, "YOUR_UMENG_APP_KEY", "official", UMConfigure.DEVICE_TYPE_PHONE, "");
                        PresetSeeder.reloadPresets();
                        RemoteRepository.getDefaultRemote();
                        ActivityStarter.from(XSplashActivity.this).setTargetClass(XMainActivity.class).start();
                        finish();
                    }
                }), "EmailTipDialog").commitAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        AnimatorSet builder = new AnimatorSet();
        builder.setInterpolator(new LinearInterpolator());
        builder.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // The logo fade, name fade and logo slide run together, and the progress animator starts
        // once they end.
        builder.play(logoAlphaAnimator).with(textAlphaAnimator).with(logoTransAnimator).before(progressAnimator);
        builder.start();
    }

    /**
     * Reads the default display's metrics, which give the range for the random end points.
     */
    public DisplayMetrics getScreenMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Override
    public void bindUI(View rootView) {
        // Asks ActivityStack to finish other activities, keeping this class, before choosing a
        // path.
        ActivityStack.INSTANCE.finishAllExcept(XSplashActivity.class);
        // A user who already agreed skips the animation and the dialog, and removeJoypadDevice
        // runs only on this path.
        if (AppSettings.isAgree()) {     //直接进入主页
            PresetSeeder.removeJoypadDevice();
            ActivityStarter.from(this).setTargetClass(XMainActivity.class).start();
            finish();
        } else {
            setupViews();
        }
    }

}
