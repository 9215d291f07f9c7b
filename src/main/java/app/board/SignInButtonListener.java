/*
 * Handles the main menu's ranking button, growing it by 0.1 scale while pressed. On release, a
 * signed-in player goes straight to the leaderboards. Otherwise a SignInResultListener is
 * registered with GameHelper before MainGame.signIn() is called, so the result reaches it. The
 * scale is restored in both cases.
 */
package app.board;

import app.game.MainGame;
import app.level.SoundClickListener;

import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class SignInButtonListener extends SoundClickListener {
    /**
     * The sign-in image, whose picture SignInResultListener replaces after a successful sign-in.
     */
    final Image otherIcon;

    final Image pressedIcon;
    final MainMenuScreen owner;

    SignInButtonListener(MainMenuScreen screen, Image signInIcon, Image buttonIcon) {
        this.owner = screen;
        this.otherIcon = signInIcon;
        this.pressedIcon = buttonIcon;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.pressedIcon.scale(0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (GameHelper.isSignIn()) {
            this.owner.game.showLeaderboards();
        } else {
            GameHelper.setGameHelperListener(new SignInResultListener(this));

            MainGame.signIn();
        }

        this.pressedIcon.scale(-0.1F);
        super.touchUp(event, x, y, pointer, button);
    }
}
