/*
 * Handles the leaderboard button on the result screen. On touch down it enlarges the image by 0.1
 * and opens the leaderboards when the player is already signed in. Otherwise it registers a
 * SignInCallback and starts sign-in, and that callback opens the leaderboards once sign-in
 * succeeds.
 */
package app.rate;

import app.game.MainGame;
import app.level.SoundClickListener;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class LeaderboardButtonListener extends SoundClickListener {
    final Image image;
    final GameSuccessStage stage;

    LeaderboardButtonListener(GameSuccessStage gameSuccessStage, Image image) {
        this.stage = gameSuccessStage;
        this.image = image;
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scale(0.1f);
        if (GameHelper.isSignIn()) {
            this.stage.game.showLeaderboards();
        } else {
            // The callback must be registered before signIn so that the success event reaches this
            // stage.
            GameHelper.setGameHelperListener(new SignInCallback(this));
            MainGame.signIn();
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
