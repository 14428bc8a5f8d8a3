// Stand-in for a MagicaSakura tint widget (com.bilibili.magicasakura, served by no registry):
// the plain view it extends, with the members the app calls.
package com.android.base.magicasakurax.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image view whose tint is given as a colour resource.
 */
public class TintImageView extends AppCompatImageView {

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageTintList(int colorRes) {
        setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }
}
