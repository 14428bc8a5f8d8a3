// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout.
 */
public class TintLinearLayout extends LinearLayout {

    public TintLinearLayout(Context context) {
        this(context, null);
    }

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
