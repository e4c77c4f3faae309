/*
 * An ImageView that clips its drawing to a rounded rectangle inside the padding and can align a
 * cover-scaled drawable to chosen edges. The constructor reads the radius and an edge bitmask from
 * the CustomImageView attributes. onSizeChanged rebuilds the clip path from each new size, and
 * onDraw applies it before the image is drawn. A non-zero bitmask switches the view to the MATRIX
 * scale type, and setFrame then recomputes the image matrix on each layout before the frame is
 * applied. Setting a standard ScaleType clears the bitmask and turns the alignment off.
 */
package com.velredex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Path path;
    private final RectF rect;
    private float radius;
    private int gravity;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        path = new Path();
        this.rect = new RectF();
        // The radius and the gravity are both read as floats. A value that fails to read as a float
        // falls back to gravity 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyle, 0);
        this.setRadius(a.getFloat(R.styleable.CustomImageView_radius, 0.0f));
        int g;
        try {
            g = (int) a.getFloat(R.styleable.CustomImageView_gravity, 0.0f);
        } catch (Exception e) {
            g = 0;
        }
        this.setScaleType(g);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 skips clipping, so the view draws like a plain ImageView.
        if (radius != 0.0f) {
            try {
                // Some canvases refuse clipPath; the exception is logged and the image is drawn
                // without rounded corners.
                canvas.clipPath(this.path);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle lies inside the padding, so the corners round the content area, not the
        // view's outer edge.
        this.rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        this.path.rewind();
        this.path.addRoundRect(this.rect, radius, radius, Path.Direction.CW);
    }

    // Gravity bits: 1 left, 2 top, 4 right, 8 bottom.
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final boolean hl = (gravity & 1) == 1;
        final boolean ht = (gravity & 2) == 2;
        final boolean hr = (gravity & 4) == 4;
        final boolean hb = (gravity & 8) == 8;
        // With no edge bit set, or no drawable, or an intrinsic size that is not positive, the
        // matrix is left as it is.
        if (hl || ht || hr || hb) {
            final Drawable d = getDrawable();
            if (d != null) {
                final int dw = d.getIntrinsicWidth();
                final int dh = d.getIntrinsicHeight();
                final int vw = r - l - getPaddingLeft() - getPaddingRight();
                final int vh = b - t - getPaddingTop() - getPaddingBottom();
                if (dw > 0 && dh > 0) {
                    float scale, dx = 0, dy = 0;
                    // Cross-multiplying compares aspect ratios without division. A drawable
                    // relatively wider than the view is scaled to the view height and shifted
                    // sideways; otherwise it is scaled to the width and shifted vertically, so it
                    // always covers the view. For a 200x100 drawable in a 100x100 view, 20000 >
                    // 10000, the scale is 1 and 100 pixels overflow.
                    if (dw * vh > vw * dh) {
                        scale = (float) vh / (float) dh;
                        if (hl && !hr) {
                            dx = 0;
                        } else if (!hl && hr) {
                            dx = 1.0f;
                        } else {
                            // Both edges set, or neither, centres the image: with the left and
                            // right bits (gravity 5) the 200x100 example gets dx = -50 before
                            // rounding.
                            dx = 0.5f;
                        }
                        // The leftover space is zero or negative here, so the image moves by that
                        // fraction of its overflow; right alignment shifts the example by -100.
                        dx *= vw - (scale * dw);
                    } else {
                        scale = (float) vw / (float) dw;
                        if (ht && !hb) {
                            dy = 0;
                        } else if (!ht && hb) {
                            dy = 1.0f;
                        } else {
                            dy = 0.5f;
                        }
                        dy *= vh - (scale * dh);
                    }
                    Matrix matrix = getImageMatrix();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    setImageMatrix(matrix);
                }
            }
        } //end if
        return super.setFrame(l, t, r, b);
    }

    public void setRadius(float value) {
        radius = value;
        invalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any standard scale type clears the edge bitmask, so setFrame leaves the matrix alone
        // from then on.
        this.gravity = 0;
        super.setScaleType(scaleType);
    }

    public void setScaleType(int gravity) {
        this.gravity = gravity;
        // A bitmask of 0 keeps the current scale type instead of resetting it.
        if (gravity != 0) {
            super.setScaleType(ScaleType.MATRIX);
        }
    }
}
