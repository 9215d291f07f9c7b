/*
 * Gives press feedback by growing the image's scale by 0.1 on press and taking the same 0.1 off on
 * release, then opens the rating page through the game's activity.
 */
package app.rate;

import app.level.SoundClickListener;

import com.ads.api.api.Admeng;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Rate button of the rate prompt: opens the store page, as the main menu's rate button does.
 */
final class RateUsListener extends SoundClickListener {
    final RateStage stage;
    final Image image;

    RateUsListener(RateStage rateStage, Image image) {
        this.stage = rateStage;
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // scale adds to the current scale, so the -0.1 on release brings it back; because
        // touchDown returns true, each press gets its release.
        this.image.scale(0.1f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.image.scale(-0.1f);
        // The activity is fetched from the game at tap time, not stored.
        Admeng.toRating(this.stage.game.getActivity());
    }
}
