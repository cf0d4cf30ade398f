/*
 * Wraps two resource lookups on a Context. Colors resolve through ContextCompat, so they respect
 * the context's theme. Dimensions come back as a float in pixels, already scaled for the display.
 */
package app.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

public abstract class ResourceUtils {

    public static int getContextColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimensionSize(Context context, int dimensionRes) {
        return context.getResources().getDimension(dimensionRes);
    }
}
