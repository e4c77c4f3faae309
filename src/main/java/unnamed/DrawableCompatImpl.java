package unnamed;

import android.graphics.drawable.Drawable;

class DrawableCompatImpl extends DrawableCompatBase {
    @Override
    public void setAutoMirrored(Drawable drawable, boolean mirrored) {
        DrawableMirrorHelper.setAutoMirrored(drawable, mirrored);
    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return DrawableMirrorHelper.isAutoMirrored(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        return DrawableMirrorHelper.wrap(drawable);
    }
}
