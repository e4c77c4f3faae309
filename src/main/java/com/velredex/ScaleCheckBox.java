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

/**
 * CheckBox that reads the ScaledView attributes. Text size is set at construction, while size,
 * padding, margins and typeface wait for attach.
 */
public class ScaleCheckBox extends CheckBox
{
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

    private String typefacePath;

    /**
     * Reads no attributes and leaves typefacePath null, so attach changes nothing.
     */
    public ScaleCheckBox(Context paramContext)
    {
        super(paramContext);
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

    public ScaleCheckBox(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, android.R.attr.checkboxStyle);
    }

    public ScaleCheckBox(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);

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

        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ScaledView, paramInt, 0);
        // The path is kept and applied on attach, unlike CustomButton, which sets the typeface
        // here.
        if (localTypedArray.hasValue(12))
            this.typefacePath = localTypedArray.getString(12);

        // The -1 fallbacks are never used, since each read is guarded by hasValue. An unset size
        // stays 0, and any value of 0 or less is skipped on attach.
        if (localTypedArray.hasValue(0))
            this.heightDp = Float.valueOf(localTypedArray.getFloat(0, -1.0F));
        if (localTypedArray.hasValue(11))
            this.widthDp = Float.valueOf(localTypedArray.getFloat(11, -1.0F));
        if (localTypedArray.hasValue(9))
            this.textSize = Float.valueOf(localTypedArray.getFloat(9, -1.0F));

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

        if (this.textSize.floatValue() > 0.0F)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleToScreen(getContext(), this.textSize.floatValue()));
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // No null check is needed, because every constructor sets these fields to a non-null
        // value.
        if (this.heightDp.floatValue() > 0.0F)
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if (this.widthDp.floatValue() > 0.0F)
            getLayoutParams().width = ((int)UiUtils.scaleToScreen(getContext(), this.widthDp.floatValue()));

        if ((this.paddingLeft.floatValue() != 0.0F) || (this.paddingTop.floatValue() != 0.0F) || (this.paddingRight.floatValue() != 0.0F) || (this.paddingBottom.floatValue() != 0.0F))
            setPadding((int)UiUtils.scaleToScreen(getContext(), this.paddingLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingTop), (int)UiUtils.scaleToScreen(getContext(), this.paddingRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingBottom));

        if ((getLayoutParams() instanceof LinearLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((LinearLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        } else if ((getLayoutParams() instanceof FrameLayout.LayoutParams))
        {
            if ((this.marginLeft.floatValue() != 0.0F) || (this.marginTop.floatValue() != 0.0F) || (this.marginRight.floatValue() != 0.0F) || (this.marginBottom.floatValue() != 0.0F))
                ((FrameLayout.LayoutParams)getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), this.marginLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginTop), (int)UiUtils.scaleToScreen(getContext(), this.marginRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.marginBottom));
        }
        // Runs on every attach, so reattaching loads the asset font again.
        if (this.typefacePath != null)
            setTypeface(this.typefacePath);
    }

    /**
     * A null path leaves the typeface unchanged. The layout editor preview skips loading asset
     * fonts.
     */
    public void setTypeface(String paramString)
    {
        if ((paramString != null) && (!isInEditMode()))
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), paramString));
     }

}
