/*
 * Builds a full keyboard in code from the rows returned by KeyboardLayouts.buildKeyRows, stacking
 * one horizontal row per KeyRow and placing one KeyView per KeyInfo in it. Every KeyView created
 * is kept in keyViews, so fixAll and unfixAll can switch all keys together between fixed mode (a
 * click opens the key's settings) and live mode (touches send key events).
 */
package com.android.superli.talvaro.ui.view.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.KeyInfo;
import app.keyboard.KeyRow;
import app.keyboard.KeyboardLayouts;

public class KeyboardView extends LinearLayout {

  //按键视图
  private List<KeyView> keyViews = new ArrayList<>();

  public KeyboardView(Context context) {
    super(context);
    buildKeys();
  }

  private void buildKeys() {
    // Replaces the list made by the field initializer, so the list holds exactly the keys built in
    // this pass.
    keyViews = new ArrayList<>();
    setOrientation(VERTICAL);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setLayoutParams(layoutParams);

    int margin = dpToPx(1f);
    for (KeyRow row : KeyboardLayouts.buildKeyRows()) {
      LinearLayout linearLayout = new LinearLayout(getContext());
      // Zero height with weight rowWeight splits the vertical space among rows in proportion to
      // their weights. The keys below work the same way with zero width and weight keyBean.width,
      // so in a row of widths 1 and 2 the second key gets two thirds of the width left after
      // margins.
      LayoutParams ly = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
      ly.topMargin = margin;
      ly.bottomMargin = margin;
      ly.weight = row.rowWeight;
      linearLayout.setOrientation(HORIZONTAL);

      linearLayout.setLayoutParams(ly);
      for (KeyInfo keyBean : row.keys) {
        KeyView keybord = new KeyView(getContext());
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.weight = keyBean.width;
        keybord.setLayoutParams(params);
        linearLayout.addView(keybord);

        // Binding happens after the view is created and added, and is required before the key
        // reacts to touches.
        keybord.setKeyBean(keyBean);
        keyViews.add(keybord);
      }
      addView(linearLayout);
    }
  }

  public void fixAll() {
    for (KeyView keyView : keyViews) {
      keyView.setFix(true);
    }
  }

  public void unfixAll() {
    for (KeyView keyView : keyViews) {
      keyView.setFix(false);
    }
  }

  public KeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    buildKeys();
  }

  public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    buildKeys();
  }

  public int dpToPx(float dp) {
    // Rounds to the nearest pixel using the system display density rather than the context's. At
    // density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, which is truncated to 3 px.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }
}
