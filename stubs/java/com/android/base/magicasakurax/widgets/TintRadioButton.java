// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button.
 */
public class TintRadioButton extends AppCompatRadioButton {

    public TintRadioButton(Context context) {
        this(context, null);
    }

    public TintRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
