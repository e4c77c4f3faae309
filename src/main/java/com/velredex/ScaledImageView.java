/*
 * An image view built on RoundedImageView that reads the ScaledImageView attribute set into boxed
 * fields, where null means the attribute was absent. onAttachedToWindow resolves each value:
 * height and width are scaled, or set to MATCH_PARENT when given as -1. Any padding or margin
 * missing from XML is derived from the view's current value multiplied by the screen-to-reference
 * ratio. Padding and margins are then always rewritten, vertical values through UiUtils.scaleDp
 * and horizontal ones through UiUtils.scaleToScreen. The protected setters let subclasses change
 * these values before the next attach.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import unnamed.UiUtils;

/**
 * An image view that sizes, pads and places itself relative to the device's screen dimensions.
 */
public class ScaledImageView extends RoundedImageView {

	/**
	 * Null means unset: the size is then left alone, and a padding or margin falls back to the
	 * scaled XML value.
	 */
	private Float relHeight, relWidth;
	private Float relPaddingLeft, relPaddingRight, relPaddingTop, relPaddingBottom;
	private Float relMarginLeft, relMarginRight, relMarginTop, relMarginBottom;	

	public ScaledImageView(Context context) {
		super(context);
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Fields are assigned only for attributes that are present, so the rest stay null until
	 * onAttachedToWindow fills them.
	 */
	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaledImageView, defStyle, 0);
		if(ta.hasValue(R.styleable.ScaledImageView_relHeight)){
			relHeight = ta.getFloat(R.styleable.ScaledImageView_relHeight, -1.0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relWidth)){
			relWidth = ta.getFloat(R.styleable.ScaledImageView_relWidth, -1.0f);
		}
		
		if(ta.hasValue(R.styleable.ScaledImageView_relPaddingLeft)) {
			relPaddingLeft = ta.getFloat(R.styleable.ScaledImageView_relPaddingLeft, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relPaddingRight)) {
			relPaddingRight = ta.getFloat(R.styleable.ScaledImageView_relPaddingRight, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relPaddingTop)) {
			relPaddingTop = ta.getFloat(R.styleable.ScaledImageView_relPaddingTop, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relPaddingBottom)) {
			relPaddingBottom = ta.getFloat(R.styleable.ScaledImageView_relPaddingBottom, 0f);
		}
		
		if(ta.hasValue(R.styleable.ScaledImageView_relMarginLeft)) {
			relMarginLeft = ta.getFloat(R.styleable.ScaledImageView_relMarginLeft, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relMarginRight)) {
			relMarginRight = ta.getFloat(R.styleable.ScaledImageView_relMarginRight, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relMarginTop)) {
			relMarginTop = ta.getFloat(R.styleable.ScaledImageView_relMarginTop, 0f);
		}
		if(ta.hasValue(R.styleable.ScaledImageView_relMarginBottom)) {
			relMarginBottom = ta.getFloat(R.styleable.ScaledImageView_relMarginBottom, 0f);
		}
		ta.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(relHeight != null) {
			// An XML value of exactly -1 selects MATCH_PARENT; any other value, including 0, is
			// scaled with scaleDp.
			if(relHeight != -1.0f) {
				getLayoutParams().height = (int) UiUtils.scaleDp(getContext(),relHeight);
			} else {
				getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
		if(relWidth != null) {
			if(relWidth != -1.0f) {
				getLayoutParams().width = (int) UiUtils.scaleToScreen(getContext(), relWidth);
			} else {
				getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
		// scale factors relative to a 480x800 reference screen, used for values not set in XML
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// Example: a 1080x1920 screen gives an xScaleFactor of 2.25 and a yScaleFactor of 2.4.
		float xScaleFactor = dm.widthPixels/480f; float yScaleFactor = dm.heightPixels/800f;
		
		// Unset padding is derived from the XML padding and stored back, so a later attach reuses
		// the stored value instead of recomputing it. Example: a left padding of 20 px on a
		// 1080-wide screen stores 45.0, and setPadding then uses UiUtils.scaleToScreen(context,
		// 45.0).
		if(relPaddingLeft == null) {
			relPaddingLeft =  getPaddingLeft() * xScaleFactor;
		}
		if(relPaddingRight == null) {
			relPaddingRight =  getPaddingRight() * xScaleFactor;
		}
		if(relPaddingTop == null) {
			relPaddingTop =  getPaddingTop() * yScaleFactor;
		}
		if(relPaddingBottom == null) {
			relPaddingBottom =  getPaddingBottom() * yScaleFactor;
		}
		// Unlike the Scale views, padding is always applied here, even when every value is 0.
		this.setPadding((int) UiUtils.scaleToScreen(getContext(), relPaddingLeft),
				(int) UiUtils.scaleDp(getContext(),relPaddingTop),
				(int) UiUtils.scaleToScreen(getContext() , relPaddingRight),
						(int) UiUtils.scaleDp(getContext(), relPaddingBottom));
		// These casts require the parent's layout params to be ViewGroup.MarginLayoutParams; any
		// other type throws ClassCastException.
		if(relMarginLeft == null) {
			relMarginLeft =  ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin * xScaleFactor;
		}
		if(relMarginRight == null) {
			relMarginRight =  ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin * xScaleFactor;
		}
		if(relMarginTop == null) {
			relMarginTop =  ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin * yScaleFactor;
		}
		if(relMarginBottom == null) {
			relMarginBottom =  ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin * yScaleFactor;
		}
		((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins((int)UiUtils.scaleToScreen(getContext(), relMarginLeft), 
				(int)UiUtils.scaleDp(getContext(), relMarginTop), 
				(int)UiUtils.scaleToScreen(getContext(), relMarginRight), 
				(int)UiUtils.scaleDp(getContext(), relMarginBottom));
	}
	
	/**
	 * The setters only store values, which take effect at the next onAttachedToWindow; passing
	 * null restores the unset behaviour of the fields.
	 */
	protected void setRelHeight(Float relHeight) {
		this.relHeight = relHeight;
	}

	protected void setRelMarginBottom(Float relMarginBottom) {
		this.relMarginBottom = relMarginBottom;
	}

	protected void setRelMarginLeft(Float relMarginLeft) {
		this.relMarginLeft = relMarginLeft;
	}

	protected void setRelMarginRight(Float relMarginRight) {
		this.relMarginRight = relMarginRight;
	}

	protected void setRelMarginTop(Float relMarginTop) {
		this.relMarginTop = relMarginTop;
	}

	protected void setRelPaddingBottom(Float relPaddingBottom) {
		this.relPaddingBottom = relPaddingBottom;
	}

	protected void setRelPaddingLeft(Float relPaddingLeft) {
		this.relPaddingLeft = relPaddingLeft;
	}

	protected void setRelPaddingRight(Float relPaddingRight) {
		this.relPaddingRight = relPaddingRight;
	}

	protected void setRelPaddingTop(Float relPaddingTop) {
		this.relPaddingTop = relPaddingTop;
	}

	protected void setRelWidth(Float relWidth) {
		this.relWidth = relWidth;
	}
}
