package app.board;

import app.game.MainGame;
import app.level.SoundClickListener;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Handles taps on the sign-in button.
 * When tapped, scales the button image and initiates the sign-in flow.
 * Upon successful sign-in, switches the button to the updated graphic.
 */
final class SignInButtonListener2 extends SoundClickListener {

    /**
     * The screen that created this button; not read by the methods shown here.
     */
    final MainMenuScreen parent;
    final Image icon;

    SignInButtonListener2(MainMenuScreen scr, Image img) {
        parent = scr;
        icon = img;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // press effect: scale up the image to give visual feedback
        icon.scale(0.1f);

        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // install the sign-in callback and start the sign-in flow, only if not already signed in
        GameHelper.setGameHelperListener(new SignInListener(this));
        if (!GameHelper.isSignIn()) {
            MainGame.signIn();
        }

        // release effect: scale down the image
        icon.scale(-0.1f);

        super.touchUp(event, x, y, pointer, button);
    }

}
