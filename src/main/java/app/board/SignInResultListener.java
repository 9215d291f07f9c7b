/*
 * Receives the result of a sign-in started by SignInButtonListener. Success opens the
 * leaderboards, switches the main menu's sign-in image to its signed-in picture and submits 1
 * through GameHelper; failure does nothing.
 */
package app.board;

import app.resources.GameAssets;

import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class SignInResultListener implements GameHelperListener {
    SignInResultListener(SignInButtonListener listener) {
        this.owner = listener;
    }

    public final void onSignInFailed() {
    }

    public final void onSignInSucceeded() {
        this.owner.owner.game.showLeaderboards();
        TextureRegionDrawable up = new TextureRegionDrawable(GameAssets.getInstance().btnGoogleYes);
        this.owner.otherIcon.setDrawable(up);
        GameHelper.submetToLeaderbiadrd("YOUR_LEADERBOARD_ID", 1);
    }

    final SignInButtonListener owner;
}
