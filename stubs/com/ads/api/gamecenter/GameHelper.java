/*
 * Stand-in for the game-services sign-in and leaderboard helper (the real one is not served by
 * any registry). Sign-in always succeeds at once and tells the registered listener; leaderboards
 * and achievements shown and scores submitted are recorded in {@link #calls} so a run can see them.
 */
package com.ads.api.gamecenter;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class GameHelper {
    /** What was asked of the service so far, in order, e.g. "leaderboards" or "score:ID=1". */
    public static final List<String> calls = new ArrayList<String>();
    static Activity activity;
    static boolean debugLog;
    static boolean signedIn;
    static GameHelperListener listener;

    private GameHelper() {
    }

    /** Binds the helper to the activity; signs in at once when connectOnStart is set. */
    public static void setup(Activity host, boolean connectOnStart, boolean enableDebugLog) {
        activity = host;
        debugLog = enableDebugLog;
        signedIn = false;
        if (connectOnStart) {
            beginUserInitiatedSignIn();
        }
    }

    public static void setGameHelperListener(GameHelperListener gameHelperListener) {
        listener = gameHelperListener;
    }

    public static boolean isSignIn() {
        return signedIn;
    }

    public static void beginUserInitiatedSignIn() {
        signedIn = true;
        record("signIn");
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }

    public static void showAchievement() {
        record("achievements");
    }

    public static void showLeaderbiadrd(String leaderboardId) {
        record("leaderboard:" + leaderboardId);
    }

    public static void showAllLeaderbiadrd() {
        record("leaderboards");
    }

    public static void submetToLeaderbiadrd(String leaderboardId, long score) {
        record("score:" + leaderboardId + "=" + score);
    }

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        if (debugLog) {
            Log.d("GameHelper", call);
        }
    }
}
