/*
 * Static UI helpers: scaling a size to the screen width, XOR-ing a string's characters with a key,
 * a short vibration, and press feedback that combines a quick fade with that vibration.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class UiUtils {
    /**
     * Scales against a 1600-pixel-wide reference, e.g. 40 on an 800-pixel-wide screen gives 20;
     * zero returns at once without reading display metrics.
     */
    public static float scaleToScreen(Context context, float value) {
        if (value == 0.0F) {
            return 0.0F;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            float scale = (float)screenWidth / 1600.0F;
            return value * scale;
        }
    }

    public static String decodeEmpty() {
        return xorString("", 9);
    }

    /**
     * Applying it again with the same key restores the input, since XOR with a fixed key undoes
     * itself.
     */
    public static String xorString(String encrypted, int key) {
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ key);
        }
        return String.valueOf(chars);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Requires the VIBRATE permission; without it the system throws SecurityException.
        vibrator.vibrate(20L);
    }

    public static void pressFeedback(View view) {
        Animation blink = new AlphaAnimation(0.2F, 0.8F);
        blink.setInterpolator(new DecelerateInterpolator());
        blink.setDuration(50L);
        view.startAnimation(blink);
        vibrate(view.getContext());
    }

    /**
     * Returns exactly what scaleToScreen returns for the same arguments.
     */
    public static float scaleDp(Context context, float value) {
        return scaleToScreen(context, value);
    }
}
