package app.game;

import android.os.Handler;
import android.os.Message;

import com.ads.api.gamecenter.GameHelper;

final class MessageHandler extends Handler {
    final MainGame activity;

    MessageHandler(MainGame activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // These codes mirror the MSG_ constants in MainGame. Unknown codes are ignored.
        switch (msg.what) {
            case 0xcf:

                GameHelper.showAchievement();
                break;
            case 0xd0:
                GameHelper.showLeaderbiadrd("LEADERBOARD_ID_PLACEHOLDER");
                break;
            case 0xd1:
                GameHelper.showAllLeaderbiadrd();
                break;
            default:
                break;
        }

    }
}
