// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box.
 */
public class TintCheckBox extends AppCompatCheckBox {

    public TintCheckBox(Context context) {
        this(context, null);
    }

    public TintCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
