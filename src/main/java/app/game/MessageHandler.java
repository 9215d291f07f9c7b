/*
 * Turns the message codes that MainGame posts into GameHelper calls for achievements, one fixed
 * leaderboard or all leaderboards. Each call runs on the looper this handler was built on, not on
 * the thread that posted the code.
 */
package app.game;

import android.os.Handler;
import android.os.Message;

import com.ads.api.gamecenter.GameHelper;

final class MessageHandler extends Handler {
    final MainGame game;

    MessageHandler(MainGame game) {
        super();
        this.game = game;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Unknown codes are ignored.
        switch (msg.what) {
            case MainGame.MSG_SHOW_ACHIEVEMENTS:

                GameHelper.showAchievement();
                break;
            case MainGame.MSG_SHOW_LEADERBOARD:
                GameHelper.showLeaderbiadrd("LEADERBOARD_ID_PLACEHOLDER");
                break;
            case MainGame.MSG_SHOW_ALL_LEADERBOARDS:
                GameHelper.showAllLeaderbiadrd();
                break;
            default:
                break;
        }

    }
}
