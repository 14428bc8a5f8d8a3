// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view whose colour is given as a colour resource.
 */
public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorById(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
