/*
 * A static-only holder that cannot be instantiated. Its one method hands the activity and both
 * flags to GameHelper.setup, so callers start the helper through this class.
 */
package app.level;

import android.app.Activity;

import app.game.MainGame;

import com.ads.api.gamecenter.GameHelper;

/**
 * Connects the sign-in and leaderboard helper to the running activity.
 */
public final class GameServices {

    /**
     * Private so the class is only used through setup.
     */
    private GameServices() {
    }

    /**
     * connectOnStart signs in at once; debugLog makes the helper log its calls.
     */
    public static void setup(Activity activity, MainGame game, boolean connectOnStart, boolean debugLog) {
        GameHelper.setup(activity, connectOnStart, debugLog);
    }
}
