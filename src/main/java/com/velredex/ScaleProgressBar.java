/*
 * A ProgressBar that takes its height, width, padding and margins from ScaledView attributes, read
 * in the constructor and applied in onAttachedToWindow. The attach step writes height and width
 * straight into the existing layout params and calls setPadding. It then sets margins through
 * whichever of the LinearLayout or FrameLayout params classes the parent supplied. Vertical values
 * pass through UiUtils.scaleDp and horizontal ones through UiUtils.scaleToScreen before truncation
 * to int pixels. Every field defaults to 0 and 0 means skip, so a bar declared without these
 * attributes keeps its normal XML layout.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import unnamed.UiUtils;

public class ScaleProgressBar extends ProgressBar {

    /**
     * Size values stay 0 unless XML supplies them; only positive values replace the layout size at
     * attach.
     */
    private Float relHeight = 0.0f;
    private Float relWidth = 0.0f;

    /**
     * Padding values are applied as a group: if all four are 0, the XML padding is kept.
     */
    private Float relPaddingLeft = 0.0f;
    private Float relPaddingRight = 0.0f;
    private Float relPaddingTop = 0.0f;
    private Float relPaddingBottom = 0.0f;

    /**
     * Margin values follow the same all-zero rule as padding, and are used only under LinearLayout
     * or FrameLayout parents.
     */
    private Float relMarginLeft = 0.0f;
    private Float relMarginRight = 0.0f;
    private Float relMarginTop = 0.0f;
    private Float relMarginBottom = 0.0f;

    public ScaleProgressBar(Context context) {
        super(context);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the ScaledView attributes, also resolving them against the defStyle theme attribute
     * when it is not 0.
     */
    public ScaleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.ScaledView, defStyle, 0);
        if (ta.hasValue(R.styleable.ScaledView_relHeight)) {
            relHeight = ta.getFloat(R.styleable.ScaledView_relHeight, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relWidth)){
            relWidth =  ta.getFloat(R.styleable.ScaledView_relWidth, 0f);
        }

        if (ta.hasValue(R.styleable.ScaledView_relPaddingLeft)) {
            relPaddingLeft = ta.getFloat(R.styleable.ScaledView_relPaddingLeft, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relPaddingRight)) {
            relPaddingRight = ta
                    .getFloat(R.styleable.ScaledView_relPaddingRight, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relPaddingTop)) {
            relPaddingTop = ta.getFloat(R.styleable.ScaledView_relPaddingTop, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relPaddingBottom)) {
            relPaddingBottom = ta
                    .getFloat(R.styleable.ScaledView_relPaddingBottom, 0f);
        }

        if (ta.hasValue(R.styleable.ScaledView_relMarginLeft)) {
            relMarginLeft = ta.getFloat(R.styleable.ScaledView_relMarginLeft, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relMarginRight)) {
            relMarginRight = ta
                    .getFloat(R.styleable.ScaledView_relMarginRight, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relMarginTop)) {
            relMarginTop = ta.getFloat(R.styleable.ScaledView_relMarginTop, 0f);
        }
        if (ta.hasValue(R.styleable.ScaledView_relMarginBottom)) {
            relMarginBottom = ta
                    .getFloat(R.styleable.ScaledView_relMarginBottom, 0f);
        }
        // Frees the TypedArray for reuse; all needed values are already copied into fields.
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Example: relHeight = 50 sets the height to (int) UiUtils.scaleDp(context, 50), while
        // relHeight = 0 or a negative value leaves the XML height.
        if (relHeight != null && relHeight > 0.0f) {
            getLayoutParams().height = (int) UiUtils.scaleDp(getContext(), relHeight);
        }
        if (relWidth != null && relWidth > 0.0f) {
            getLayoutParams().width =  (int) UiUtils.scaleToScreen(getContext(), relWidth);
        }

        // With any non-zero side, all four are overwritten, so sides left at 0 replace their XML
        // padding with the scaled 0.
        if (relPaddingLeft != 0.0f || relPaddingTop != 0.0f
                || relPaddingRight != 0.0f || relPaddingBottom != 0.0f) {
            setPadding(
                    (int) UiUtils.scaleToScreen(getContext(),relPaddingLeft),
                    (int) UiUtils.scaleDp(getContext(), relPaddingTop),
                    (int) UiUtils.scaleToScreen(getContext(),relPaddingRight),
                    (int) UiUtils.scaleDp(getContext(), relPaddingBottom));
        }

        // Only the first matching params class is used; each branch repeats the any-non-zero test
        // before overwriting all four margins.
        if(getLayoutParams() instanceof LinearLayout.LayoutParams){
            if (relMarginLeft != 0.0f || relMarginTop != 0.0f
                    || relMarginRight != 0.0f || relMarginBottom != 0.0f) {
                ((LinearLayout.LayoutParams) getLayoutParams())
                        .setMargins(
                                (int) UiUtils.scaleToScreen(getContext(),relMarginLeft),
                                (int) UiUtils.scaleDp(getContext(),relMarginTop),
                                (int) UiUtils.scaleToScreen(getContext(),relMarginRight),
                                (int) UiUtils.scaleDp(getContext(),relMarginBottom));
            }

        }else if(getLayoutParams() instanceof FrameLayout.LayoutParams){
            if (relMarginLeft != 0.0f || relMarginTop != 0.0f
                    || relMarginRight != 0.0f || relMarginBottom != 0.0f) {
                ((FrameLayout.LayoutParams) getLayoutParams())
                        .setMargins(
                                (int) UiUtils.scaleToScreen(getContext(),relMarginLeft),
                                (int) UiUtils.scaleDp(getContext(),relMarginTop),
                                (int) UiUtils.scaleToScreen(getContext(),relMarginRight),
                                (int) UiUtils.scaleDp(getContext(),relMarginBottom));
            }
        }

    }

}
