/*
 * A LinearLayout that stores the ScaledView attributes from XML at construction time. In
 * onAttachedToWindow, once a parent has supplied layout params, it applies them to those params
 * and to its padding. Vertical quantities (height, top and bottom padding and margins) are
 * converted with UiUtils.scaleDp, and horizontal ones (width, left and right padding and margins)
 * with UiUtils.scaleToScreen. Each result is truncated to an int pixel count. Any value left at
 * its 0 default keeps whatever the XML layout already specified.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.UiUtils;

public class ScaleLinearLayout extends LinearLayout {

	/**
	 * Boxed floats that start at 0; the comparisons in onAttachedToWindow unbox them, so they must
	 * not become null.
	 */
	private Float relHeight = 0.0f;
	private Float relWidth = 0.0f;
	
	private Float relPaddingLeft = 0.0f;
	private Float relPaddingRight = 0.0f;
	private Float relPaddingTop = 0.0f;
	private Float relPaddingBottom = 0.0f;

	private Float relMarginLeft = 0.0f;
	private Float relMarginRight = 0.0f;
	private Float relMarginTop = 0.0f;
	private Float relMarginBottom = 0.0f;

	/**
	 * Skips attribute parsing, leaving all values at 0, so on attach the view behaves like a plain
	 * LinearLayout.
	 */
	public ScaleLinearLayout(Context context) {
		super(context);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed on so the attributes may also come from that theme style; the final 0
		// means no default style resource.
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
		// Recycling releases the TypedArray; the fields already hold copies of every value needed
		// later.
		ta.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A height or width of 0 or below leaves the XML dimension in place; the int cast drops
		// any fraction.
		if (relHeight != null && relHeight > 0.0f) {
			getLayoutParams().height = (int) UiUtils.scaleDp(getContext(), relHeight);
		}
		if (relWidth != null && relWidth > 0.0f) {
			getLayoutParams().width =  (int) UiUtils.scaleToScreen(getContext(), relWidth);
		}
		
		// One non-zero side is enough to trigger setPadding for all four, so the remaining sides
		// lose their XML padding and receive the scaled 0 instead.
		if (relPaddingLeft != 0.0f || relPaddingTop != 0.0f
				|| relPaddingRight != 0.0f || relPaddingBottom != 0.0f) {
			setPadding(
					(int) UiUtils.scaleToScreen(getContext(),relPaddingLeft),
					(int) UiUtils.scaleDp(getContext(), relPaddingTop),
					(int) UiUtils.scaleToScreen(getContext(),relPaddingRight),
					(int) UiUtils.scaleDp(getContext(), relPaddingBottom));
		}
		
		// The instanceof checks pick the params class whose setMargins is called; a parent using
		// another params type gets no margins from these attributes.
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
