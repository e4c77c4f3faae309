package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the grid and lets it be pinched between the zoom that fits it and the maximum zoom, and
 * dragged. The content stays inside the viewport while it is smaller than the viewport, and
 * covers the viewport while it is larger.
 */
public class ZoomLayout extends FrameLayout {

    private float maxZoom = 1.0F;
    private float minZoom = 1.0F;
    private float zoom = 1.0F;
    // Offset of the content from this layout, which the parent places at (left, top).
    private float offsetX;
    private float offsetY;
    private int contentWidth;
    private int contentHeight;
    private int left;
    private int top;
    private int viewWidth;
    private int viewHeight;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startZoom;
    private final int touchSlop;

    public ZoomLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * The content (contentW × contentH at zoom 1) sits at (left, top) in a viewport of viewW ×
     * viewH; it starts centred at the given zoom, which is also the smallest one.
     */
    public void setViewport(int contentW, int contentH, int left, int top, int viewW, int viewH, float zoom) {
        contentWidth = contentW;
        contentHeight = contentH;
        this.left = left;
        this.top = top;
        viewWidth = viewW;
        viewHeight = viewH;
        minZoom = zoom;
        this.zoom = zoom;
        moveTo((viewW - contentW * zoom) / 2, (viewH - contentH * zoom) / 2);
    }

    /**
     * Brings the content point (x, y), given at zoom 1, to the middle of the viewport as far as
     * the limits allow.
     */
    public void scrollToPoint(float x, float y) {
        moveTo(viewWidth / 2.0F - x * zoom, viewHeight / 2.0F - y * zoom);
    }

    // Places the content's corner at (x, y) of the viewport, within the limits.
    private void moveTo(float x, float y) {
        float spareX = viewWidth - contentWidth * zoom;
        float spareY = viewHeight - contentHeight * zoom;
        x = Math.max(Math.min(0, spareX), Math.min(Math.max(0, spareX), x));
        y = Math.max(Math.min(0, spareY), Math.min(Math.max(0, spareY), y));
        offsetX = x - left;
        offsetY = y - top;
        View content = getChildAt(0);
        if (content != null) {
            content.setPivotX(0);
            content.setPivotY(0);
            content.setScaleX(zoom);
            content.setScaleY(zoom);
            content.setTranslationX(offsetX);
            content.setTranslationY(offsetY);
        }
    }

    private float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private void startPinch(MotionEvent ev) {
        startDistance = distance(ev);
        startZoom = zoom;
    }

    // Cells still get their taps; a second finger or a drag beyond the slop takes the gesture.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                startDistance = 0;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                return ev.getPointerCount() > 1 || Math.abs(ev.getX() - lastX) > touchSlop
                        || Math.abs(ev.getY() - lastY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                startDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1 && startDistance > 0) {
                    // The point between the fingers keeps its place on the content.
                    float focusX = (ev.getX(0) + ev.getX(1)) / 2 + left;
                    float focusY = (ev.getY(0) + ev.getY(1)) / 2 + top;
                    float contentX = (focusX - left - offsetX) / zoom;
                    float contentY = (focusY - top - offsetY) / zoom;
                    zoom = Math.max(minZoom, Math.min(maxZoom, startZoom * distance(ev) / startDistance));
                    moveTo(focusX - contentX * zoom, focusY - contentY * zoom);
                } else {
                    moveTo(left + offsetX + ev.getX() - lastX, top + offsetY + ev.getY() - lastY);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(stays);
                lastY = ev.getY(stays);
                startDistance = 0;
                break;
        }
        return true;
    }
}
