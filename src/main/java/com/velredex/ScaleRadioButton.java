/*
 * A RadioButton that, like the other Scale views, reads ScaledView attributes and maps them to
 * text size, size, padding, margins and a font loaded from the app's assets. initFromAttributes
 * runs from the constructor: it sets every numeric field to 0, copies the values present in XML,
 * and applies the text size at once in raw pixels. The remaining values wait for
 * onAttachedToWindow, which needs the layout params the parent assigns. There, height and vertical
 * spacing go through UiUtils.scaleDp, and width and horizontal spacing through
 * UiUtils.scaleToScreen. The custom font is applied last, after the layout changes.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import unnamed.UiUtils;

public class ScaleRadioButton extends RadioButton {

    /**
     * Declared without initial values, so initFromAttributes must run before onAttachedToWindow;
     * the comparisons there unbox these Floats and would throw on null.
     */
    private Float textSize, relHeight,
            relWidth, relPaddingLeft,
            relPaddingRight, relPaddingTop,
            relPaddingBottom, relMarginLeft,
            relMarginRight, relMarginTop,
            relMarginBottom;
    /**
     * Asset path of the custom font; it stays null when customFont is absent, which skips font
     * loading.
     */
    private String fontAsset;

    /**
     * Delegates with null attrs, so initFromAttributes still runs and the fields are non-null.
     */
    public ScaleRadioButton(Context context) {
        this(context, null);
    }

    public ScaleRadioButton(Context context, AttributeSet attrs) {
        // The ScaledView attributes are then read with defStyle 0, so no theme style attribute
        // supplies them.
        super(context, attrs);
        initFromAttributes(context, attrs, 0);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Every numeric value is reset to 0 first, so a missing attribute means not set rather
        // than null.
        textSize = 0.0f; relHeight = 0.0f;
        relWidth = 0.0f;
        relPaddingLeft = 0.0f;
        relPaddingRight = 0.0f;
        relPaddingTop = 0.0f;
        relPaddingBottom = 0.0f;
        relMarginLeft = 0.0f;
        relMarginRight = 0.0f;
        relMarginTop = 0.0f;
        relMarginBottom = 0.0f;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaledView, defStyle, 0);
        if(ta.hasValue(R.styleable.ScaledView_customFont))
            fontAsset = ta.getString(R.styleable.ScaledView_customFont);
        if(ta.hasValue(R.styleable.ScaledView_relHeight))
            relHeight = ta.getFloat(R.styleable.ScaledView_relHeight, -1.0f);
        if(ta.hasValue(R.styleable.ScaledView_relWidth))
            relWidth = ta.getFloat(R.styleable.ScaledView_relWidth, -1.0f);
        if(ta.hasValue(R.styleable.ScaledView_relTextSize))
            textSize = ta.getFloat(R.styleable.ScaledView_relTextSize, -1.0f);
        if(ta.hasValue(R.styleable.ScaledView_relPaddingLeft))
            relPaddingLeft = ta.getFloat(R.styleable.ScaledView_relPaddingLeft, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relPaddingRight))
            relPaddingRight = ta.getFloat(R.styleable.ScaledView_relPaddingRight, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relPaddingTop))
            relPaddingTop = ta.getFloat(R.styleable.ScaledView_relPaddingTop, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relPaddingBottom))
            relPaddingBottom = ta.getFloat(R.styleable.ScaledView_relPaddingBottom, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relMarginLeft))
            relMarginLeft = ta.getFloat(R.styleable.ScaledView_relMarginLeft, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relMarginRight))
            relMarginRight = ta.getFloat(R.styleable.ScaledView_relMarginRight, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relMarginTop))
            relMarginTop = ta.getFloat(R.styleable.ScaledView_relMarginTop, 0.0f);
        if(ta.hasValue(R.styleable.ScaledView_relMarginBottom))
            relMarginBottom = ta.getFloat(R.styleable.ScaledView_relMarginBottom, 0.0f);
        ta.recycle();
        // Text size is applied here rather than on attach, and COMPLEX_UNIT_PX makes setTextSize
        // use the scaled value as pixels. Example: relTextSize = 14 gives setTextSize(PX,
        // UiUtils.scaleToScreen(context, 14)), while 0 or a negative value keeps the XML size.
        if(textSize > 0.0f) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleToScreen(getContext(), textSize));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only positive values replace the size in the layout params; the cast truncates toward
        // zero.
        if(relHeight > 0.0f) {
            getLayoutParams().height = (int) UiUtils.scaleDp(getContext(),relHeight);
        }
        if(relWidth > 0.0f) {
            getLayoutParams().width = (int) UiUtils.scaleToScreen(getContext(), relWidth);
        }
        // A single non-zero side triggers setPadding for all four sides, replacing XML padding on
        // the others with their scaled 0.
        if(relPaddingLeft != 0.0f || relPaddingTop != 0.0f
                || relPaddingRight != 0.0f || relPaddingBottom != 0.0f) {
            this.setPadding((int) UiUtils.scaleToScreen(getContext(), relPaddingLeft),
                    (int) UiUtils.scaleDp(getContext(), relPaddingTop),
                    (int) UiUtils.scaleToScreen(getContext(), relPaddingRight),
                    (int) UiUtils.scaleDp(getContext(), relPaddingBottom));
        }
        // Margins are written only for LinearLayout or FrameLayout parents; other params types
        // keep their XML margins.
        if(getLayoutParams() instanceof LinearLayout.LayoutParams) {
            if(relMarginLeft != 0.0f || relMarginTop != 0.0f
                    || relMarginRight != 0.0f || relMarginBottom != 0.0f) {
                ((LinearLayout.LayoutParams) getLayoutParams()).setMargins(
                        (int) UiUtils.scaleToScreen(getContext(), relMarginLeft),
                        (int) UiUtils.scaleDp(getContext(), relMarginTop),
                        (int) UiUtils.scaleToScreen(getContext(), relMarginRight),
                        (int) UiUtils.scaleDp(getContext(), relMarginBottom));
            }
        } else if(getLayoutParams() instanceof FrameLayout.LayoutParams) {
            if(relMarginLeft != 0.0f || relMarginTop != 0.0f
                    || relMarginRight != 0.0f || relMarginBottom != 0.0f) {
                ((FrameLayout.LayoutParams) getLayoutParams()).setMargins(
                        (int) UiUtils.scaleToScreen(getContext(), relMarginLeft),
                        (int) UiUtils.scaleDp(getContext(), relMarginTop),
                        (int) UiUtils.scaleToScreen(getContext(), relMarginRight),
                        (int) UiUtils.scaleDp(getContext(), relMarginBottom));
            }
        }
        if(fontAsset != null) {
            setTypeface(fontAsset);
        }
    }

    /**
     * Overload that loads a Typeface from the given asset path and applies it; null input or the
     * layout editor's edit mode makes it do nothing.
     */
    public void setTypeface(String asset) {
        if (asset != null && !isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), asset);
            setTypeface(tf);
        }
    }

}
