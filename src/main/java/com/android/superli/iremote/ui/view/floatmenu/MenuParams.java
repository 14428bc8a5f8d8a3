/*
 * Holds the settings for a floating menu: colour, background drawable, blur radius, focus and
 * outside-touch flags, and menu labels. create builds a focusable instance whose drawable is
 * loaded from a resource id. clone returns a copy that shares the drawable and the texts array
 * with the original.
 */
package com.android.superli.iremote.ui.view.floatmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuParams implements Cloneable {
    /**
     * Stays -1 until setColor or setColorRes assigns a value.
     */
    private int color = -1;
    private Drawable drawable;
    private float blurRadius;
    private boolean focusable;

    private boolean outsideTouchable = false;
    private String[] texts;


    /**
     * Private, so create and clone are the only ways to get an instance.
     */
    private MenuParams(boolean focusable) {
        this.focusable = focusable;
    }

    public static MenuParams create(Context c, int drawableRes, float blurRadius) {
        MenuParams ret = new MenuParams(true);
        // This repeats the true already set by the constructor.
        ret.setFocusable(true);
        ret.setBlurRadius(blurRadius);
        ret.setDrawableRes(c, drawableRes);
        return ret;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field, so the setters below reassign the same values.
        // The copy shares the drawable object and the texts array, so changing either one changes
        // it for both instances.
        MenuParams clo = (MenuParams) super.clone();
        clo.setFocusable(focusable);
        clo.setColor(color);
        clo.setOutsideTouchable(outsideTouchable);
        clo.setDrawable(drawable);
        clo.setBlurRadius(blurRadius);
        clo.setTexts(texts);
        return clo;
    }

    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }


    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public String[] getTexts() {
        return texts;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorRes(Context c, int color) {
        // Resolves the resource id to a colour value now; later resource changes do not affect the
        // stored colour.
        this.color = c.getResources().getColor(color);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawableRes(Context c, int drawableId) {
        // The drawable is loaded once here and kept, and clones share that same object.
        this.drawable = c.getResources().getDrawable(drawableId);
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public void setTexts(String[] texts) {
        // Keeps the caller's array reference, so later edits to that array change the menu's
        // labels.
        this.texts = texts;
    }
}
