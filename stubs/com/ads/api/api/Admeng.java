/*
 * Stand-in for the ad SDK that the game calls (the real one is not served by any registry).
 * Ads are not fetched or drawn: each request is recorded in {@link #shown} so a run can see it.
 * toRating opens the app's store page through a view intent, as the real call does.
 */
package com.ads.api.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Admeng {
    /** Names of the ads requested so far, in order. */
    public static final List<String> shown = new ArrayList<String>();
    static boolean openLog;
    static Activity activity;

    private Admeng() {
    }

    public static void setOpenLog(boolean enabled) {
        openLog = enabled;
    }

    /** Keeps the activity the ads would be shown over; config is the app's ad settings. */
    public static void init(Activity host, Object config) {
        activity = host;
        record("init");
    }

    public static void showImaginecnFull() {
        record("full");
    }

    public static void showAdmobB() {
        record("banner");
    }

    public static void showImaginecnExit() {
        record("exit");
    }

    /** Opens this app's page in the store. */
    public static void toRating(Activity host) {
        record("rating");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + host.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(intent);
    }

    private static void record(String name) {
        synchronized (shown) {
            shown.add(name);
        }
        if (openLog) {
            Log.d("Admeng", name);
        }
    }
}
