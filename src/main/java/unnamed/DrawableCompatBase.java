/*
 * Declares the drawable operations, auto-mirroring and wrapping, that each subclass must
 * implement.
 */
package unnamed;

import android.graphics.drawable.Drawable;

abstract class DrawableCompatBase {
    public abstract void setAutoMirrored(Drawable drawable, boolean mirrored);

    public abstract boolean isAutoMirrored(Drawable drawable);

    public abstract Drawable wrap(Drawable drawable);
}
