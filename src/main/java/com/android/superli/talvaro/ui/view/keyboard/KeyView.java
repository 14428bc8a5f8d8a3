/*
 * Renders one keyboard key from a KeyInfo and reacts in one of two modes chosen by setFix. In the
 * default live mode, pressing the card posts a HidEventBean with state 1 on the default EventBus.
 * Lifting or cancelling posts state 2, and the colours and background switch between the pressed
 * and idle looks. In fixed mode touches do nothing, and a click opens KeyInfoActivity for the
 * key's id instead. setKeyBean must run before either path acts, because both ignore a key that
 * has no KeyInfo.
 */
package com.android.superli.talvaro.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.android.base.magicasakurax.widgets.TintBoldTextView;
import com.android.base.magicasakurax.widgets.TintLinearLayout;
import com.android.base.magicasakurax.widgets.TintTextView;
import com.android.superli.talvaro.R;
import com.android.superli.talvaro.bean.hid.FunBean;
import com.android.superli.talvaro.bean.hid.HidEventBean;
import com.android.superli.talvaro.ui.activity.hid.diy.KeyInfoActivity;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.KeyInfo;

import org.litepal.LitePal;

public class KeyView extends TintLinearLayout {

  private CardView card;
  private TintLinearLayout bgLayout;
  private ImageView ovalView;
  private ImageView iconView;
  private TintTextView subtitle;
  private TintBoldTextView title;
  /**
   * Set by setKeyBean. Its id is what the press and release events and the editing screen carry,
   * and while it is null the touch and click handlers return without doing anything.
   */
  private KeyInfo keyBean;

  public KeyView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with this as the root attaches the layout's views directly under this view, so the
    // lookups below search those inflated children.
    View root = inflater.inflate(R.layout.view_key, this);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    card = root.findViewById(R.id.cardview);
    bgLayout = root.findViewById(R.id.llt_bg);
    ovalView = root.findViewById(R.id.key_oval);
    iconView = root.findViewById(R.id.iv_key);
    subtitle = root.findViewById(R.id.key_subtitle);
    title = root.findViewById(R.id.key_title);
    card.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (!fixed) {
          if (keyBean == null) {
            return false;
          }
          // Only the down, pointer-down, up, pointer-up and cancel actions are handled; moves and
          // other actions fall through the switch and change nothing.
          switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
              subtitle.setTextColorById(R.color.theme_textcolor_subtitle);
              title.setTextColorById(R.color.theme_textcolor_subtitle);
              // Picks the idle background the same way setKeyBean does, so a modifier key gets its
              // own look back after release.
              if (keyBean.modifier) {
                bgLayout.setBackgroundResource(R.drawable.shape_keyboard_mod);
              } else {
                bgLayout.setBackgroundResource(R.drawable.shape_keyboard);
              }
              // 2 = key released
              EventBus.getDefault().post(new HidEventBean(keyBean.id, 2));
              break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
              subtitle.setTextColorById(R.color.color_wihte);
              title.setTextColorById(R.color.color_wihte);
              bgLayout.setBackgroundResource(R.drawable.shape_sel_keyboard);
              // 1 = key pressed
              EventBus.getDefault().post(new HidEventBean(keyBean.id, 1));
              break;
          }
        }
        // Returning false leaves the event unconsumed, so the click listener below still sees the
        // gesture. That listener acts only in fixed mode, so in either mode only one of the two
        // handlers does work.
        return false;
      }
    });
    card.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fixed) {
          if (keyBean == null) {
            return;
          }
          // Finds the stored FunBean whose funID matches this key's id. When findFirst gives null,
          // the activity is started with only the funID extra and no deviceID.
          FunBean funBean = LitePal.where("funID=?", "" + keyBean.id).findFirst(FunBean.class);

          Intent intent = new Intent(context, KeyInfoActivity.class);
          intent.putExtra("funID", keyBean.id);
          if (funBean != null) {
            intent.putExtra("deviceID", funBean.deviceID);
          }
          context.startActivity(intent);
        }
      }
    });
  }

  /**
   * Refreshes every part of the view from keyBean and dereferences it right away, so the argument
   * must not be null. Each optional part is hidden rather than left with stale content when its
   * text is empty or, for the icon, when the resource id is not above zero.
   */
  public void setKeyBean(KeyInfo keyBean) {
    this.keyBean = keyBean;
    //选择键
    if (keyBean.toggle) {
      ovalView.setVisibility(VISIBLE);
    } else {
      ovalView.setVisibility(GONE);
    }
    //副标题
    if (!TextUtils.isEmpty(keyBean.shiftLabel)) {
      subtitle.setVisibility(VISIBLE);
      subtitle.setText(keyBean.shiftLabel);
    } else {
      subtitle.setVisibility(GONE);
    }
    //标题
    if (!TextUtils.isEmpty(keyBean.label)) {
      title.setVisibility(VISIBLE);
      title.setText(keyBean.label);
    } else {
      title.setVisibility(GONE);
    }
    //按钮
    if (keyBean.iconResId > 0) {
      iconView.setVisibility(VISIBLE);
      iconView.setImageResource(keyBean.iconResId);
    } else {
      iconView.setVisibility(GONE);
    }
    //功能按钮
    if (keyBean.modifier) {
      bgLayout.setBackgroundResource(R.drawable.shape_keyboard_mod);
    } else {
      bgLayout.setBackgroundResource(R.drawable.shape_keyboard);
    }
  }

  public KeyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * False by default, so a new key sends press and release events until setFix(true) is called.
   */
  private boolean fixed = false;

  public void setFix(boolean fixed) {
    this.fixed = fixed;
  }
}
