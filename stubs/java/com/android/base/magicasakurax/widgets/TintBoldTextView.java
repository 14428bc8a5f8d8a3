// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bold TintTextView.
 */
public class TintBoldTextView extends TintTextView {

    public TintBoldTextView(Context context) {
        this(context, null);
    }

    public TintBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
