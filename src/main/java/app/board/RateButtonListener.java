package app.board;

import app.level.SoundClickListener;
import com.ads.api.api.Admeng;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Invoked when the player taps the rating prompt.
 * Scales the button image on interaction and launches the rating flow.
 */
final class RateButtonListener extends SoundClickListener {

    final Image image;
    final MainMenuScreen parent;

    RateButtonListener(MainMenuScreen scr, Image icon) {
        parent = scr;
        image = icon;

    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        image.scale(0.1f);

        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Undoes the 0.1 growth from touchDown before the rating flow starts, e.g. a scale of 1.1
        // returns to 1.0.
        image.scale(-0.1f);

        // The rating flow is given the host activity, so parent.game must already hold a live one.
        Admeng.toRating(parent.game.getActivity());
    }
}
