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
     * Reads no attributes, so every value stays zero and onAttachedToWindow leaves size, padding
     * and margins unchanged.
     */
    public CustomButton(Context paramContext)
    {
        super(paramContext);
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

    public CustomButton(Context paramContext, AttributeSet paramAttributeSet)
    {
        // Passing buttonStyle as the default keeps the theme's button look when inflated from XML.
        this(paramContext, paramAttributeSet, android.R.attr.buttonStyle);
    }

    public CustomButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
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

        // Indices 0 to 12 are positions in R.styleable.ScaledView and must stay in step with that
        // array's order. InfiniteViewPager and ScaleCheckBox read the same indices.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ScaledView, paramInt, 0);
        if (localTypedArray.hasValue(12))
            setTypeface(localTypedArray.getString(12));

        if (localTypedArray.hasValue(0))
            this.heightDp = Float.valueOf(localTypedArray.getFloat(0, 0.0F));
        if (localTypedArray.hasValue(11))
            this.widthDp = Float.valueOf(localTypedArray.getFloat(11, 0.0F));
        if (localTypedArray.hasValue(9))
            this.textSize = Float.valueOf(localTypedArray.getFloat(9, 0.0F));

        if (localTypedArray.hasValue(6))
            this.paddingLeft = Float.valueOf(localTypedArray.getFloat(6, 0.0F));
        if (localTypedArray.hasValue(7))
            this.paddingRight = Float.valueOf(localTypedArray.getFloat(7, 0.0F));
        if (localTypedArray.hasValue(8))
            this.paddingTop = Float.valueOf(localTypedArray.getFloat(8, 0.0F));
        if (localTypedArray.hasValue(5))
            this.paddingBottom = Float.valueOf(localTypedArray.getFloat(5, 0.0F));

        if (localTypedArray.hasValue(2))
            this.marginLeft = Float.valueOf(localTypedArray.getFloat(2, 0.0F));
        if (localTypedArray.hasValue(3))
            this.marginRight = Float.valueOf(localTypedArray.getFloat(3, 0.0F));
        if (localTypedArray.hasValue(4))
            this.marginTop = Float.valueOf(localTypedArray.getFloat(4, 0.0F));
        if (localTypedArray.hasValue(1))
            this.marginBottom = Float.valueOf(localTypedArray.getFloat(1, 0.0F));
        localTypedArray.recycle();

        // The scaled value is taken as raw pixels. A value of zero or less keeps the size from the
        // style.
        if (this.textSize > 0.0F)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleToScreen(getContext(), this.textSize.floatValue()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Sizes wait for attach because the parent has set layout params by then. Horizontal
        // values (width, left, right) go through scaleToScreen and vertical ones (height, top,
        // bottom) through scaleDp. The int cast truncates, so 12.7 px becomes 12.
        if ((this.heightDp != null) && (this.heightDp > 0.0F))
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if ((this.widthDp != null) && (this.widthDp > 0.0F))
            getLayoutParams().width = ((int)UiUtils.scaleToScreen(getContext(), this.widthDp.floatValue()));

        // Padding is replaced only when some side is nonzero, so with all four at zero the style's
        // own padding stays.
        if ((this.paddingLeft.floatValue() != 0.0F) || (this.paddingTop.floatValue() != 0.0F) || (this.paddingRight.floatValue() != 0.0F) || (this.paddingBottom.floatValue() != 0.0F))
            setPadding((int)UiUtils.scaleToScreen(getContext(), this.paddingLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingTop), (int)UiUtils.scaleToScreen(getContext(), this.paddingRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingBottom));

        // Margins are applied only under LinearLayout or FrameLayout params. Inside any other
        // parent the margin attributes are ignored.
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
     * A null path leaves the typeface as is. The layout editor preview skips loading asset fonts.
     */
    public void setTypeface(String paramString)
    {
        if ((paramString != null) && (!isInEditMode()))
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), paramString));
    }
}
