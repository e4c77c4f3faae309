/*
 * CheckBox that takes its text size, height, width, padding, margins and an asset font from the
 * ScaledView attributes. The constructor reads them, keeps the font path and sets the text size
 * right away. onAttachedToWindow then applies size, padding and margins to the layout params and
 * loads the font. Horizontal values and text size go through scaleToScreen and vertical ones
 * through scaleDp, and a zero value keeps what the layout and style give.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.UiUtils;

public class ScaleCheckBox extends CheckBox
{
    /**
     * Attribute values before scaling. Every constructor sets them to 0 first, so the unboxing in
     * onAttachedToWindow never meets null.
     */
    private Float textSize;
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

    /**
     * Asset path of the font, kept until attach. It is null when the attribute is absent.
     */
    private String typefacePath;

    public ScaleCheckBox(Context context)
    {
        // Built from code, so no attributes are read, nothing is scaled and no font is set.
        super(context);
        this.textSize = Float.valueOf(0.0F);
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
    }

    public ScaleCheckBox(Context context, AttributeSet attrs)
    {
        // Uses the theme's checkbox style as the default, so ScaledView values set there apply
        // too.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public ScaleCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.textSize = Float.valueOf(0.0F);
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

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaledView, defStyle, 0);
        // Only the path is kept here, and the font is loaded in onAttachedToWindow.
        if (typedArray.hasValue(R.styleable.ScaledView_customFont))
            this.typefacePath = typedArray.getString(R.styleable.ScaledView_customFont);

        if (typedArray.hasValue(R.styleable.ScaledView_relHeight))
            this.heightDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relHeight, -1.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relWidth))
            this.widthDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relWidth, -1.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relTextSize))
            this.textSize = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relTextSize, -1.0F));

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

        // A value of 0 or less leaves the style's text size, and the scaled result is taken as
        // pixels.
        if (this.textSize.floatValue() > 0.0F)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleToScreen(getContext(), this.textSize.floatValue()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Layout params exist only once a parent holds the view. Heights and widths of 0 or less
        // keep the layout's values, and the int cast truncates, so 31.9 becomes 31.
        if (this.heightDp.floatValue() > 0.0F)
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if (this.widthDp.floatValue() > 0.0F)
            getLayoutParams().width = ((int)UiUtils.scaleToScreen(getContext(), this.widthDp.floatValue()));

        // Once any side is non-zero all four are set, so unset sides get their scaled 0 rather
        // than the style's padding.
        if ((this.paddingLeft.floatValue() != 0.0F) || (this.paddingTop.floatValue() != 0.0F) || (this.paddingRight.floatValue() != 0.0F) || (this.paddingBottom.floatValue() != 0.0F))
            setPadding((int)UiUtils.scaleToScreen(getContext(), this.paddingLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingTop), (int)UiUtils.scaleToScreen(getContext(), this.paddingRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingBottom));

        // Parents with any other param type get no margins.
        if ((getLayoutParams() instanceof LinearLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((LinearLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        } else if ((getLayoutParams() instanceof FrameLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((FrameLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        }
        // The font is loaded on each attach, so a view attached again creates a new Typeface from
        // the asset each time.
        if (this.typefacePath != null)
            setTypeface(this.typefacePath);
    }

    /**
     * A null path or a layout-editor preview leaves the typeface unchanged. The path is relative
     * to the assets folder.
     */
    public void setTypeface(String fontPath)
    {
        if ((fontPath != null) && (!isInEditMode()))
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
     }

}
