/*
 * Runs the launch screen: when consent was given earlier, it removes the joypad preset and goes
 * straight to MainActivity; otherwise it plays an intro before asking for consent. The intro has
 * three stages. Eleven letters fly in from random points, the splash_o1 letter's end triggers
 * animateLogo, and the end of the logo sequence adds PrivacyDialog. Agreeing in that dialog
 * initialises analytics, reloads presets and opens MainActivity. The textViews field carries the
 * letter views from setupContainer to the runnable it posts.
 */
package com.android.superli.btremote.ui.activity;

import app.settings.ActivityStack;
import app.settings.AppSettings;

import app.hid.preset.PresetSeeder;

import theme.ThemeColors;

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

public class SplashActivity extends XActivity {

    private View container;
    /**
     * The eleven letter views that animate together; kept as a field so the runnable posted in
     * setupContainer can read it after layout.
     */
    private TextView[] textViews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void bindUI(View rootView) {
        // Closes every other activity on the stack, so this splash is the only screen left before
        // it hands off to MainActivity.
        ActivityStack.INSTANCE.finishAllExcept(SplashActivity.class);
        // A joypad an older version stored is removed on every launch that takes this branch. The
        // agree path below calls reloadPresets instead.
        if (AppSettings.isAgree()) {
            PresetSeeder.removeJoypadDevice();
            ActivityStarter.from(this)
                    .setTargetClass(MainActivity.class)
                    .start();
            // Finishing after the start means Back from MainActivity does not return to the
            // splash.
            finish();
        } else {
            // Only the first-run path builds the intro; the agreed path never inflates any
            // animation.
            setupContainer();
        }
    }

    @Override
    public void initData() {

    }

    private void setupContainer() {
        container = findViewById(R.id.splash_container);
        // Both gradient stops use the same theme colour, so the background is a flat theme_primary
        // fill drawn as a gradient.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ThemeColors.getColor(this, R.color.theme_primary),
                ThemeColors.getColor(this, R.color.theme_primary),
        });
        container.setBackground(gradientDrawable);
        container.setClickable(false);

        TextView name1 = (TextView) findViewById(R.id.splash_m);
        TextView name2 = (TextView) findViewById(R.id.splash_u);
        TextView name3 = (TextView) findViewById(R.id.splash_s);
        TextView name4 = (TextView) findViewById(R.id.splash_i);
        TextView name5 = (TextView) findViewById(R.id.splash_c);
        TextView name6 = (TextView) findViewById(R.id.splash_o);

        TextView o1 = (TextView) findViewById(R.id.splash_c1);
        TextView o2 = (TextView) findViewById(R.id.splash_o1);
        TextView o3 = (TextView) findViewById(R.id.splash_o2);
        TextView o4 = (TextView) findViewById(R.id.splash_o3);
        TextView o5 = (TextView) findViewById(R.id.splash_o4);
        textViews = new TextView[]{name1, name2, name3, name4, name5, name6, o1, o2, o3, o4, o5};


        // Posting defers the animations until after layout, so getX and getY in animateText return
        // laid-out positions rather than zero.
        textViews[0].post(new Runnable() {
            @Override
            public void run() {
                for (TextView textView : textViews) {
                    // Letters become visible only here, at the same moment their animation begins.
                    textView.setVisibility(View.VISIBLE);
                    animateText(textView);
                }
            }
        });
    }

    private void animateText(TextView textView) {
        Random random = new Random();
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // The start point is picked from a range 4/3 the size of the screen, so letters can begin
        // partly off screen; on a 1080-pixel-wide display randomX falls in 0..1439.
        int randomX = random.nextInt(displayMetrics.widthPixels * 4 / 3);
        int randomY = random.nextInt(displayMetrics.heightPixels * 4 / 3);
        float i = random.nextFloat();
        // nextFloat is in [0,1), so every letter starts between 4x and just under 5x its size and
        // shrinks to 1.
        float startScale = i + 4;
        // The start offset puts the letter's top-left at the random point, then slides it home;
        // e.g. getY 500 and randomY 1200 start the letter 700 pixels lower and end at 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(textView, "translationY", randomY - textView.getY(), 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(textView, "translationX", randomX - textView.getX(), 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", startScale, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", startScale, 1F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 0, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // All five properties run together over the same 1000 ms with ease-in-out timing.
        animatorSet.play(translationX).with(translationY).with(scaleX).with(scaleY).with(alpha);
        // Once the splash_o1 letter has landed, the logo animation follows
        if (textView == findViewById(R.id.splash_o1)) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateLogo();
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animatorSet.start();
    }

    private void animateLogo() {
        ImageView logo = (ImageView) findViewById(R.id.splash_logo);
        TextView name = (TextView) findViewById(R.id.splash_name);

        ValueAnimator alpha = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f);
        alpha.setDuration(500L);
        ValueAnimator nameAlpha = ObjectAnimator.ofFloat(name, "alpha", 0f, 1f);
        nameAlpha.setDuration(500L);
        // Integer division: a 300-pixel-high logo starts 100 pixels above its place and slides
        // down.
        ValueAnimator translationY = ObjectAnimator.ofFloat(logo, "translationY", -logo.getHeight() / 3, 0f);
        translationY.setDuration(500L);
        // This animator has no target and only spends 500 ms after the fade-in, so the privacy
        // dialog appears half a second after the logo settles.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 100);
        valueAnimator.setDuration(500L);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // commitAllowingStateLoss keeps the add from throwing if the activity has already
                // saved its state when the delay ends.
                getSupportFragmentManager().beginTransaction().add(new PrivacyDialog()
                        .setListener(new PrivacyDialog.AgreeListener() {
                            @Override
                            public void onAgree() {
                                // Analytics are initialised only after consent, then presets are
                                // reloaded before MainActivity starts.
                                UMConfigure.init(SplashActivity.this, "YOUR_UMENG_APP_KEY", "official", UMConfigure.DEVICE_TYPE_PHONE, "");
                                PresetSeeder.reloadPresets();
                                ActivityStarter.from(SplashActivity.this)
                                        .setTargetClass(MainActivity.class)
                                        .start();
                                finish();
                            }
                        })
                        , "EmailTipDialog").commitAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views turn visible at set start; their alpha animators already begin at 0, so
                // they fade in rather than pop.
                logo.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Fade and slide run together for 500 ms, then the 500 ms delay animator runs, so the
        // dialog appears about 1000 ms after animateLogo is called.
        set.play(alpha).with(nameAlpha).with(translationY).before(valueAnimator);
        set.start();
    }

    /**
     * Fills a fresh DisplayMetrics from the default display; animateText calls it once per letter
     * for screen width and height.
     */
    public DisplayMetrics getDisplayMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

}
