/*
 * Button that takes its height, width, padding, margins and text size from the ScaledView
 * attributes and converts them through UiUtils, plus an optional font loaded from the app's
 * assets. The constructor reads the attributes into boxed Float fields and applies the font and
 * text size at once. Size, padding and margins wait for onAttachedToWindow, when layout params
 * exist. Horizontal values (width, left and right padding and margin, text size) go through
 * scaleToScreen, and vertical ones (height, top and bottom) through scaleDp. A zero height, width
 * or text size, or all-zero padding or margins, keeps what the layout and style give.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.UiUtils;

public class CustomButton extends Button {
    /**
     * Attribute values before scaling, with zero meaning unset. Every constructor sets them all to
     * 0 before reading attributes, so they are never null.
     */
    private Float heightDp;
    private Float widthDp;

    private Float paddingLeft;
    private Float paddingRight;
    private Float paddingTop;
    private Float paddingBottom;

    private Float marginLeft;
    private Float marginRight;
    private Float marginTop;
    private Float marginBottom;

    private Float textSize;

    /**
     * Built from code with no attributes, so every field stays zero, no font is set and
     * onAttachedToWindow leaves size, padding and margins alone.
     */
    public CustomButton(Context context)
    {
        super(context);
        this.heightDp = Float.valueOf(0.0F);
        this.widthDp = Float.valueOf(0.0F);
        this.paddingLeft = Float.valueOf(0.0F);
        this.paddingRight = Float.valueOf(0.0F);
        this.paddingTop = Float.valueOf(0.0F);
        this.paddingBottom = Float.valueOf(0.0F);
        this.marginLeft = Float.valueOf(0.0F);
        this.marginRight = Float.valueOf(0.0F);
        this.marginTop = Float.valueOf(0.0F);
        this.marginBottom = Float.valueOf(0.0F);
        this.textSize = Float.valueOf(0.0F);
    }

    public CustomButton(Context context, AttributeSet attrs)
    {
        // Passes the theme's button style as the default, so ScaledView values set in that style
        // also apply when the layout XML omits them.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.heightDp = Float.valueOf(0.0F);
        this.widthDp = Float.valueOf(0.0F);
        this.paddingLeft = Float.valueOf(0.0F);
        this.paddingRight = Float.valueOf(0.0F);
        this.paddingTop = Float.valueOf(0.0F);
        this.paddingBottom = Float.valueOf(0.0F);
        this.marginLeft = Float.valueOf(0.0F);
        this.marginRight = Float.valueOf(0.0F);
        this.marginTop = Float.valueOf(0.0F);
        this.marginBottom = Float.valueOf(0.0F);
        this.textSize = Float.valueOf(0.0F);

        // Each read is guarded by hasValue, so an attribute absent from both the XML and the
        // default style leaves its field at 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaledView, defStyle, 0);
        // The font is applied here, before the view is attached. setTypeface(String) does nothing
        // in the layout editor.
        if (typedArray.hasValue(R.styleable.ScaledView_customFont))
            setTypeface(typedArray.getString(R.styleable.ScaledView_customFont));

        if (typedArray.hasValue(R.styleable.ScaledView_relHeight))
            this.heightDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relHeight, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relWidth))
            this.widthDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relWidth, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relTextSize))
            this.textSize = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relTextSize, 0.0F));

        if (typedArray.hasValue(R.styleable.ScaledView_relPaddingLeft))
            this.paddingLeft = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relPaddingLeft, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relPaddingRight))
            this.paddingRight = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relPaddingRight, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relPaddingTop))
            this.paddingTop = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relPaddingTop, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relPaddingBottom))
            this.paddingBottom = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relPaddingBottom, 0.0F));

        if (typedArray.hasValue(R.styleable.ScaledView_relMarginLeft))
            this.marginLeft = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relMarginLeft, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relMarginRight))
            this.marginRight = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relMarginRight, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relMarginTop))
            this.marginTop = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relMarginTop, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relMarginBottom))
            this.marginBottom = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relMarginBottom, 0.0F));
        typedArray.recycle();

        // The scaled value is taken as raw pixels. A value of zero or less keeps the size from the
        // style.
        if (this.textSize > 0.0F)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleToScreen(getContext(), this.textSize.floatValue()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Layout params are only available once a parent holds the view, which is why sizing waits
        // for this callback. A value of 0 or less keeps the layout's size, and the int cast
        // truncates, so a scaled 47.8 becomes 47.
        if ((this.heightDp != null) && (this.heightDp > 0.0F))
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if ((this.widthDp != null) && (this.widthDp > 0.0F))
            getLayoutParams().width = ((int)UiUtils.scaleToScreen(getContext(), this.widthDp.floatValue()));

        // If any side is non-zero, all four are set together. A side without an attribute then
        // gets its scaled 0 instead of keeping the style's padding.
        if ((this.paddingLeft.floatValue() != 0.0F) || (this.paddingTop.floatValue() != 0.0F) || (this.paddingRight.floatValue() != 0.0F) || (this.paddingBottom.floatValue() != 0.0F))
            setPadding((int)UiUtils.scaleToScreen(getContext(), this.paddingLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingTop), (int)UiUtils.scaleToScreen(getContext(), this.paddingRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingBottom));

        // Margins are applied only for LinearLayout and FrameLayout params, so inside any other
        // parent the margin attributes are ignored. They are rewritten on every attach.
        if ((getLayoutParams() instanceof LinearLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((LinearLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        } else if ((getLayoutParams() instanceof FrameLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((FrameLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        }
    }

    /**
     * Overloads TextView.setTypeface with a path relative to the assets folder. A null path or
     * edit mode leaves the current typeface, and each call creates a new Typeface from the asset.
     */
    public void setTypeface(String fontPath)
    {
        if ((fontPath != null) && (!isInEditMode()))
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
    }
}
