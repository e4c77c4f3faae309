/*
 * Overrides DrawableCompatBase's auto-mirroring and wrapping operations by forwarding each call
 * unchanged to the support library's DrawableCompat and returning its results as they are.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

class DrawableCompatImpl extends DrawableCompatBase {
    @Override
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {
        DrawableCompat.setAutoMirrored(drawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return DrawableCompat.isAutoMirrored(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
