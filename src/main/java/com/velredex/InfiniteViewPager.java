package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.UiUtils;

/**
 * ViewPager that takes size, padding and margins from the ScaledView attributes and scales them on
 * attach. Text size and typeface are not read.
 */
public class InfiniteViewPager extends ViewPager
{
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

    public InfiniteViewPager(Context paramContext)
    {
        // With null attributes no value is present, so every field keeps its zero default and
        // attach changes nothing.
        this(paramContext, null);
    }

    public InfiniteViewPager(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);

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

        // Indices match those read in CustomButton and ScaleCheckBox.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ScaledView);
        if (localTypedArray.hasValue(0))
            this.heightDp = Float.valueOf(localTypedArray.getFloat(0, 0.0F));
        if (localTypedArray.hasValue(11))
            this.widthDp = Float.valueOf(localTypedArray.getFloat(11, 0.0F));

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
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Width, left and right scale with scaleToScreen, while height, top and bottom scale with
        // scaleDp. Margins are set only under LinearLayout or FrameLayout params.
        if ((this.heightDp != null) && (this.heightDp > 0.0F))
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if ((this.widthDp != null) && (this.widthDp > 0.0F))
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
    }

    // Jumps to the middle of the virtual page range, aligned to the current real position.
    public void setAdapter(CyclicPagerAdapter cyclicPagerAdapter)
    {
        super.setAdapter(cyclicPagerAdapter);
        if (cyclicPagerAdapter != null)
        {
            // Lands on the largest multiple of getRealCount() not above the middle, plus the
            // current real position. Example: with getCount() 1000 and getRealCount() 7, 500 - 500
            // % 7 = 500 - 3 = 497. Adding real position 2 gives 499, leaving about 500 pages to
            // scroll either way. getRealCount() must not be zero.
            int i = cyclicPagerAdapter.getCount() / 2 - cyclicPagerAdapter.getCount() / 2 % cyclicPagerAdapter.getRealCount() + cyclicPagerAdapter.getRealPosition(getCurrentItem());
            // false jumps without the smooth scroll animation.
            setCurrentItem(i, false);
        }
    }
}
