/*
 * Draws each picker item as a StaticLayout of text whose size and color track how far the scroll
 * has moved it from the center slot. The superclass calls drawItem for each visible item with the
 * item's slot offset from the selected one and the current scroll displacement. Only the selected
 * item and its two neighbours get interpolated values, and all others are drawn at the minimum
 * size. Size, colors, wrap width and alignment come from XML attributes with field defaults, and
 * one shared paint is reconfigured before each item is drawn.
 */
package com.android.superli.btremote.ui.view.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.color.ColorBlender;

import com.android.superli.btremote.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scroll picker that draws its items as text, scaling the text size and blending
 * the text color with the scroll offset.
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    /**
     * Shared by every item: drawItem resets its size and color on each call, so no state carries
     * over between items.
     */
    private TextPaint textPaint;

    // 字号渐变效果
    private int minTextSize = 24;
    /**
     * Text sizes in pixels: the selected item at rest gets maxTextSize, and items two or more
     * slots away get minTextSize.
     */
    private int maxTextSize = 32;

    // 颜色渐变效果
    private int startColor = Color.BLACK;
    private int endColor = Color.GRAY;

    // StaticLayout的参数，用于设置item文字的最大宽度，换行宽度
    private int maxLineWidth = -1; //px

    private int viewWidth;
    private int viewHeight;

    // StaticLayout的参数，用于设置item文字的对齐方式
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        initAttributes(attrs);
        // Starts the picker with a fixed twelve-word list so it has items to draw right after
        // construction.
        List dataList = new ArrayList<>(
                Arrays.asList("one", "two", "three", 
                                "four", "five", "six", 
                                "seven", "eight", "nine", 
                                "ten", "eleven", "twelve"));
        setData(dataList);
    }

    // 初始化属性
    private void initAttributes(AttributeSet attrs) {
        // With no attributes, the field initializers stay in effect.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.StringScrollPicker);
            minTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size,
                                                                                        minTextSize);
            maxTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size,
                                                                                        maxTextSize);
            startColor = a.getColor(R.styleable.StringScrollPicker_spv_start_color,
                                                                                    startColor);
            endColor = a.getColor(R.styleable.StringScrollPicker_spv_end_color, 
                                                                                    endColor);
            maxLineWidth = a.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width,
                                                                                                maxLineWidth);
            // Attribute value 2 maps to ALIGN_NORMAL and 3 to ALIGN_OPPOSITE, while 1 (the
            // fallback) or any other value maps to ALIGN_CENTER.
            int alignIndex = a.getInt(R.styleable.StringScrollPicker_spv_alignment,
                                                                                    1);
            if (alignIndex == 2) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (alignIndex == 3) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            // Returns the TypedArray to the system pool, so it must not be read after this.
            a.recycle();
        }
    }

    // 更新paint颜色
    private void updatePaintColor(int relative, int itemSize, float translation) {
        // The blend factor rises with distance from rest for the selected item and falls for a
        // neighbour approaching the center, so the two colors cross over as an item moves in.
        // Items further out, and neighbours moving away, keep endColor.
        int blendColor = endColor;
        if (relative == -1 || relative == 1) {
            if ((relative == -1 && translation < 0) || (relative == 1 && translation > 0)) {
                blendColor = endColor;
            } else {
                // Example: itemSize 100, relative 1 and translation -30 give deep = (100 - 30) /
                // 100 = 0.7.
                float deep = (float) (itemSize - Math.abs(translation)) / itemSize;
                blendColor = ColorBlender.blend(startColor, endColor, deep);
            }
        } else if (relative == 0) {
            // Example: translation 30 with itemSize 100 gives deep 0.3, and at rest deep is 0.
            float deep = Math.abs(translation) / itemSize;
            blendColor = ColorBlender.blend(startColor, endColor, deep);
        }
        textPaint.setColor(blendColor);
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> list, int position,
                            int relative, float moveLength, float top) {
        // relative is the item's slot offset from the selected item and moveLength is the scroll
        // displacement. The previous item (-1) grows only while moveLength is positive and the
        // next item (1) only while it is negative, mirroring the selected item's shrink.
        CharSequence text = list.get(position);
        int itemSize = getItemSize();
        // 设置当前Item的文字大小 
        if (relative == -1) {
            if (moveLength < 0) {
                textPaint.setTextSize(minTextSize);
            } else {
                textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
                        * moveLength / itemSize);
            }
        } else if (relative == 0) {
            // Example: min 24, max 32, itemSize 100 and moveLength 25 give 24 + 8 * 75 / 100 = 30,
            // while the previous item at the same moveLength gets 24 + 8 * 25 / 100 = 26.
            textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
                    * (float) (itemSize - Math.abs(moveLength)) / itemSize);

        } else if (relative == 1) {
            if (moveLength > 0) {
                textPaint.setTextSize(minTextSize);
            } else {
                textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
                        * -moveLength / itemSize);
            }
        } else {
            // 非当前、  上一个或下一个 恢复缩小
            textPaint.setTextSize(minTextSize);
        }

        // Built on every draw because the text size just changed. The layout measures and wraps
        // with the paint as set here, using maxLineWidth as the wrap width, line spacing
        // multiplier 1, no extra spacing and no ellipsizing.
        StaticLayout alc = new StaticLayout(text, 0, text.length(), textPaint, maxLineWidth, alignment, 1, 0, true, null, 0);
        float layoutWidth = alc.getWidth();
        float xOffset;
        float yOffset;
        // top is the item's start along the scroll axis, so it offsets x when horizontal and y
        // when vertical, and the other axis centers the layout in the item cell. The
        // height-centering term uses int division, so an odd leftover rounds down.
        if (isHorizontal()) {
            xOffset = top + (getItemWidth() - layoutWidth) / 2.0F;
            yOffset = (getItemHeight() - alc.getHeight()) / 2;
        } else {
            xOffset = (getItemWidth() - layoutWidth) / 2.0F;
            yOffset = top + (getItemHeight() - alc.getHeight()) / 2;
        }
        // Color is set after the layout is built but before draw, which renders with this same
        // paint.
        updatePaintColor(relative, itemSize, moveLength);

        // Save and restore keep the translation from carrying over to later items drawn on the
        // same canvas.
        canvas.save(); 
        canvas.translate(xOffset, yOffset);
        alc.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Fills in the default wrap width once the item width is known, and an explicit
        // non-negative width is kept.
        if (maxLineWidth < 0) {
            maxLineWidth = getItemWidth();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        // Takes effect on the next drawItem, since layouts are rebuilt on each draw, and no redraw
        // is requested here.
        this.alignment = alignment;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    public void setMaxLineWidth(int maxLineWidth) {
        // Used as the StaticLayout wrap width from the next draw on.
        this.maxLineWidth = maxLineWidth;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }
}
