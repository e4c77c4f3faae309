/*
 * ViewPager that applies the ScaledView size, padding and margin attributes through UiUtils in the
 * same way as the scaled widgets. It also moves a CyclicPagerAdapter to the middle of its virtual
 * page range. The constructor reads the attributes into Float fields, onAttachedToWindow applies
 * them once layout params exist, and setAdapter repositions the pager after the base class takes
 * the adapter. Horizontal values go through scaleToScreen and vertical ones through scaleDp, and
 * zero means the layout's value is kept.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.UiUtils;

public class InfiniteViewPager extends ViewPager
{
    /**
     * Zero means unset. The constructor fills all of them before reading attributes, so none is
     * null.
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

    public InfiniteViewPager(Context context)
    {
        // With null attributes the array has no values, so all fields stay zero and attaching
        // changes nothing.
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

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

        // No default style attribute is passed, so only values on the element itself or its style=
        // take effect, unlike the scaled widgets that also read the theme style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaledView);
        if (typedArray.hasValue(R.styleable.ScaledView_relHeight))
            this.heightDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relHeight, 0.0F));
        if (typedArray.hasValue(R.styleable.ScaledView_relWidth))
            this.widthDp = Float.valueOf(typedArray.getFloat(R.styleable.ScaledView_relWidth, 0.0F));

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
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Runs once a parent has supplied layout params. A height or width of 0 or less keeps the
        // layout's value, and the int cast truncates.
        if ((this.heightDp != null) && (this.heightDp > 0.0F))
            getLayoutParams().height = ((int)UiUtils.scaleDp(getContext(), this.heightDp));
        if ((this.widthDp != null) && (this.widthDp > 0.0F))
            getLayoutParams().width = ((int)UiUtils.scaleToScreen(getContext(), this.widthDp.floatValue()));

        // All four sides are replaced together once any one is non-zero.
        if ((this.paddingLeft.floatValue() != 0.0F) || (this.paddingTop.floatValue() != 0.0F) || (this.paddingRight.floatValue() != 0.0F) || (this.paddingBottom.floatValue() != 0.0F))
            setPadding((int)UiUtils.scaleToScreen(getContext(), this.paddingLeft.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingTop), (int)UiUtils.scaleToScreen(getContext(), this.paddingRight.floatValue()), (int)UiUtils.scaleDp(getContext(), this.paddingBottom));

        // Margins are applied only for LinearLayout and FrameLayout params.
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
        // The adapter is handed to the base class first. A null adapter is still passed on, but it
        // skips the jump.
        super.setAdapter(cyclicPagerAdapter);
        if (cyclicPagerAdapter != null)
        {
            // Rounds the middle down to a multiple of getRealCount, then adds the real position.
            // For example, with getCount 1000, a real count of 7 and a real position of 2, 500 -
            // 500 % 7 = 497, and adding 2 gives 499. getRealCount must not be 0, or the % throws
            // ArithmeticException.
            int i = cyclicPagerAdapter.getCount() / 2 - cyclicPagerAdapter.getCount() / 2 % cyclicPagerAdapter.getRealCount() + cyclicPagerAdapter.getRealPosition(getCurrentItem());
            // false switches to the page without the scroll animation.
            setCurrentItem(i, false);
        }
    }
}
