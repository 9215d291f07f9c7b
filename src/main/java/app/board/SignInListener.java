/*
 * Callback that SignInButtonListener2 installs on each tap of the sign-in button. On success it
 * sets that listener's icon to the signed-in graphic; on failure the icon stays as it was.
 */
package app.board;

import app.resources.GameAssets;
import com.ads.api.gamecenter.GameHelperListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class SignInListener implements GameHelperListener {

    final SignInButtonListener2 parent;

    SignInListener(SignInButtonListener2 lsr) {
        parent = lsr;
    }
    @Override
    public final void onSignInSucceeded() {
        // change icon for sign in
        final TextureRegionDrawable btnSigned = new TextureRegionDrawable(GameAssets.getInstance().btnGoogleYes);
        parent.icon.setDrawable(btnSigned);
    }

    @Override
    public final void onSignInFailed() {
        // do nothing -> button will not change
    }

    }
