/*
 * Shows a numeric keypad from the view_sskeyboard layout and binds to its seventeen KeyView
 * children the same KeyInfo values SKeyboardView uses. Unlike SKeyboardView, it keeps no list of
 * its keys and has no fixAll or unfixAll. Its keys therefore stay in KeyView's default live mode,
 * posting press and release events, unless other code calls setFix on each of them directly.
 */
package com.android.superli.talvaro.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.superli.talvaro.R;

import app.keyboard.KeyInfo;

public class SSKeyboardView extends LinearLayout {

  private KeyView numLock;
  private KeyView slash;
  private KeyView asterisk;
  private KeyView minus;
  private KeyView key0;
  private KeyView key1;
  private KeyView key2;
  private KeyView key3;
  private KeyView key4;
  private KeyView key5;
  private KeyView key6;
  private KeyView key7;
  private KeyView key8;
  private KeyView key9;
  private KeyView plus;
  private KeyView enter;
  private KeyView dot;

  public SSKeyboardView(Context context) {
    super(context);
    initKeys();
  }

  private void initKeys() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating into this as the root attaches the layout's children here. Each id below must name
    // a KeyView in that layout, or the later setKeyBean call on it throws.
    View contentView = inflater.inflate(R.layout.view_sskeyboard, this);

    numLock = contentView.findViewById(R.id.kv_num_lock);
    slash = contentView.findViewById(R.id.kv_xiekang);
    asterisk = contentView.findViewById(R.id.kv_xing);
    minus = contentView.findViewById(R.id.kv_jian);

    key0 = contentView.findViewById(R.id.kv_0);
    key1 = contentView.findViewById(R.id.kv_1);
    key2 = contentView.findViewById(R.id.kv_2);
    key3 = contentView.findViewById(R.id.kv_3);
    key4 = contentView.findViewById(R.id.kv_4);
    key5 = contentView.findViewById(R.id.kv_5);
    key6 = contentView.findViewById(R.id.kv_6);
    key7 = contentView.findViewById(R.id.kv_7);
    key8 = contentView.findViewById(R.id.kv_8);
    key9 = contentView.findViewById(R.id.kv_9);
    plus = contentView.findViewById(R.id.kv_jia);
    enter = contentView.findViewById(R.id.kv_enter);
    dot = contentView.findViewById(R.id.kv_dian);


    // Keys react only after setKeyBean has run, so these calls must come after the lookups above.
    numLock.setKeyBean(new KeyInfo(2001L, true, "Num lock", 1.0F));
    slash.setKeyBean(new KeyInfo(2002L, "/"));
    asterisk.setKeyBean(new KeyInfo(2003L, "*"));
    minus.setKeyBean(new KeyInfo(2004L, "-"));

    // key0 carries 2017, outside the run used by the other digit keys, so the values are assigned
    // per key and not derived from the digit.
    key0.setKeyBean(new KeyInfo(2017L, "0", "ins"));
    key1.setKeyBean(new KeyInfo(2007L, "1", "end"));
    key2.setKeyBean(new KeyInfo(2008L, "2", "↓"));
    key3.setKeyBean(new KeyInfo(2009L, "3", "Pg Dn"));
    key4.setKeyBean(new KeyInfo(2011L, "4", "←"));
    key5.setKeyBean(new KeyInfo(2012L, "5"));
    key6.setKeyBean(new KeyInfo(2013L, "6", "→"));
    key7.setKeyBean(new KeyInfo(2014L, "7", "home"));
    key8.setKeyBean(new KeyInfo(2015L, "8", "↑"));
    key9.setKeyBean(new KeyInfo(2016L, "9", "Pg Up"));
    plus.setKeyBean(new KeyInfo(2005L, "+"));
    enter.setKeyBean(new KeyInfo(2006L, "Enter"));
    dot.setKeyBean(new KeyInfo(2018L, ".", "Del"));

  }
  /**
   * Used when the keypad is declared in an XML layout; it builds and binds the keys the same way
   * as the code-only constructor.
   */
  public SSKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initKeys();
  }

  public SSKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initKeys();
  }
}
