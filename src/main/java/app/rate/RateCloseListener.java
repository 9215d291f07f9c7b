/*
 * Plays the click before switching states, the reverse of the goal dialog's close. setState(3)
 * returns the board screen to the result, which the win test checks right after closing this
 * prompt.
 */
package app.rate;

import app.level.SoundClickListener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Close button of the rate prompt: back to the level's result.
 */
final class RateCloseListener extends SoundClickListener {
    final RateStage stage;

    RateCloseListener(RateStage rateStage) {
        this.stage = rateStage;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.stage.screen.setState(3);
    }
}
