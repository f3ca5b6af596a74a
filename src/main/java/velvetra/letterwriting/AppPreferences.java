/*
 * Static accessors for display settings (zoom, font size and day mode) kept in a private
 * SharedPreferences file named after the package, which is opened once and cached for the process.
 */
package velvetra.letterwriting;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static SharedPreferences sharedPreferences = null;
    public static final String ZOOM_SIZE = "zoom_size";
    public static final String FONT_SIZE = "font_size";
    public static final String DAY_MODE = "dayMode";

    /**
     * Caches the first SharedPreferences obtained, so later calls ignore their context argument
     * and reuse it.
     */
    private static SharedPreferences getSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getZoomSize(Context context) {
        // Defaults apply only until a value is saved: zoom 190, font 15, day mode true.
        return getSharedPreferenceObj(context).getInt(ZOOM_SIZE, 190);
    }

    public static void setZoomSize(Context context, int zoom) {
        // commit() writes to disk synchronously on the calling thread, and its success result is
        // not checked.
        getSharedPreferenceObj(context).edit().putInt(ZOOM_SIZE, zoom).commit();
    }

    public static int getFontSize(Context context) {
        return getSharedPreferenceObj(context).getInt(FONT_SIZE, 15);
    }

    public static void setFontSize(Context context, int font) {
        getSharedPreferenceObj(context).edit().putInt(FONT_SIZE, font).commit();
    }

    public static boolean isDayMode(Context context) {
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    public static void setDayMode(Context context, boolean dayNightMode) {
        getSharedPreferenceObj(context).edit().putBoolean(DAY_MODE, dayNightMode).commit();
    }
}
