/*
 * Checks that the app's scaling views turn their rel attributes into pixels as a share of the
 * screen width. Each view is built from a synthetic attribute set and added to a LinearLayout. Its
 * layout size, padding, margins and text size are then compared with value × width / 1600, with
 * the pixel sizes truncated. Two more tests cover an image view's plain pixel padding and a
 * rounded image view's scale type.
 */
package com.velredex;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScaledViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout parent = new LinearLayout(activity);

    /**
     * Every attribute gets a different value, so a swapped side shows up in the assertion; a text
     * size is added only for views that draw text.
     */
    private AttributeSet attrs(boolean withText) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.relHeight, "200").addAttribute(R.attr.relWidth, "800")
                .addAttribute(R.attr.relPaddingLeft, "16").addAttribute(R.attr.relPaddingTop, "32")
                .addAttribute(R.attr.relPaddingRight, "48").addAttribute(R.attr.relPaddingBottom, "64")
                .addAttribute(R.attr.relMarginLeft, "80").addAttribute(R.attr.relMarginTop, "96")
                .addAttribute(R.attr.relMarginRight, "112").addAttribute(R.attr.relMarginBottom, "128");
        if (withText) b.addAttribute(R.attr.relTextSize, "160");
        return b.build();
    }

    /** Relative values count 1/1600 of the screen width each. */
    private float scale() {
        return activity.getResources().getDisplayMetrics().widthPixels / 1600f;
    }

    private int scaled(float value) {
        // Truncates like the int cast in the views: on a 720 px wide screen, 200 scales to 90 and
        // 16 to 7.
        return (int) (value * scale());
    }

    private void assertScaled(View view) {
        // The view is added with wrap-content params, so any pixel size read back comes from the
        // view's own scaling.
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        String name = view.getClass().getSimpleName();
        // The sides are joined into one string so that a failure shows all of them at once and
        // names the view class.
        assertEquals(name, scaled(800) + "x" + scaled(200), lp.width + "x" + lp.height);
        assertEquals(name, scaled(16) + "," + scaled(32) + "," + scaled(48) + "," + scaled(64),
                view.getPaddingLeft() + "," + view.getPaddingTop() + "," + view.getPaddingRight() + "," + view.getPaddingBottom());
        assertEquals(name, scaled(80) + "," + scaled(96) + "," + scaled(112) + "," + scaled(128),
                lp.leftMargin + "," + lp.topMargin + "," + lp.rightMargin + "," + lp.bottomMargin);
        if (view instanceof TextView) {
            // Text size is compared without rounding, as 160 × scale within 0.01 px.
            assertEquals(name, 160 * scale(), ((TextView) view).getTextSize(), 0.01f);
        }
    }

    @Test
    public void viewsScaleTheirAttributesToTheScreenWidth() {
        activity.setContentView(parent);
        assertScaled(new ScaleTextView(activity, attrs(true)));
        assertScaled(new ScaleCheckBox(activity, attrs(true)));
        assertScaled(new ScaleRadioButton(activity, attrs(true)));
        assertScaled(new CustomButton(activity, attrs(true)));
        // Views that draw no text get no text size and skip that check.
        assertScaled(new ScaleProgressBar(activity, attrs(false)));
        assertScaled(new ScaleLinearLayout(activity, attrs(false)));
        assertScaled(new ScaleFrameLayout(activity, attrs(false)));
        assertScaled(new InfiniteViewPager(activity, attrs(false)));
        assertScaled(new ScaledImageView(activity, attrs(false)));
    }

    @Test
    public void imageViewScalesPaddingGivenWithoutRelativeValue() {
        activity.setContentView(parent);
        // A plain pixel padding with no relative attribute.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingLeft, "300px").build();
        ScaledImageView view = new ScaledImageView(activity, attrs);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Relative to a 480 pixel wide screen, as a fraction even on a narrower one.
        assertEquals(scaled(300 * activity.getResources().getDisplayMetrics().widthPixels / 480f), view.getPaddingLeft());
    }

    @Test
    public void roundedImageViewTakesGravityAsMatrixScale() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "8").addAttribute(R.attr.gravity, "5").build();
        // With a gravity attribute the view uses matrix scaling, while one built without
        // attributes keeps ImageView's FIT_CENTER default.
        assertEquals(ImageView.ScaleType.MATRIX, new RoundedImageView(activity, attrs).getScaleType());
        assertEquals(ImageView.ScaleType.FIT_CENTER, new RoundedImageView(activity).getScaleType());
    }
}
