/*
 * Gathers static helpers that the screens call directly: a banner put into a layout slot, an
 * empty-string test and a share sheet for plain text.
 */
package velvetra.letterwriting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * Helpers shared by the screens: ads, empty checks and sharing.
 */
public class SupportUtil {

    /**
     * Set once a screen that opens an ad session (a test's result) has been shown.
     */
    private static boolean isAdSession = false;

    public static void setIsAdSession(boolean isAdSession) {
        SupportUtil.isAdSession = isAdSession;
    }

    /**
     * Puts a banner into the given slot, in place of anything it held.
     */
    public static void initAds(RelativeLayout layout, Activity activity) {
        // Clearing the slot first means a second call on the same slot still leaves exactly one
        // banner.
        layout.removeAllViews();
        layout.addView(new AdView(activity));
    }

    public static boolean isEmptyOrNull(String data) {
        // TextUtils.isEmpty returns true for both null and a zero-length string.
        return TextUtils.isEmpty(data);
    }

    /**
     * Offers text, followed by the app's share line, to the apps that take plain text.
     */
    public static void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_text is a format string filled with the app name and the package name, and its
        // result is appended straight after text, with no separator added here.
        intent.putExtra(Intent.EXTRA_TEXT, text + activity.getString(R.string.share_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
