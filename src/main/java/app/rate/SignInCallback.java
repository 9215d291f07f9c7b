/*
 * Receives the result of a sign-in started from the leaderboard button. On success it opens the
 * leaderboards and submits the result stage's level number to a leaderboard; on failure it does
 * nothing.
 */
package app.rate;

import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;

final class SignInCallback implements GameHelperListener {
    final LeaderboardButtonListener owner;

    SignInCallback(LeaderboardButtonListener leaderboardButtonListener) {
        this.owner = leaderboardButtonListener;
    }

    @Override // com.ads.api.gamecenter.GameHelperListener
    public final void onSignInSucceeded() {
        // Reaches the game and the level through the owning listener's stage.
        this.owner.stage.game.showLeaderboards();
        GameHelper.submetToLeaderbiadrd("YOUR_LEADERBOARD_ID", this.owner.stage.levelNumber);
    }

    @Override // com.ads.api.gamecenter.GameHelperListener
    public final void onSignInFailed() {
    }
}
