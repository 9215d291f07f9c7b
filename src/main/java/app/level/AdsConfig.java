/*
 * Holds only the activity it was built with, in a final field that is never reassigned.
 */
package app.level;

import android.app.Activity;

/**
 * Ad settings handed to the ad SDK with the activity the ads are shown over.
 */
public final class AdsConfig {
    public final Activity activity;

    public AdsConfig(Activity activity) {
        this.activity = activity;
    }
}
