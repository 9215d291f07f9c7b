/*
 * Retry button of the end-of-level stage. On release it calls ScreenSwitcher.startLevel with the
 * stage's levelId, which zeroes the score and disposes the current screen before opening a new
 * BoardScreen for that level.
 */
package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * * Click state listener for the retry button
 * * Restarts the same level
 */
final class RestartButtonListener extends SoundClickListener {
    final GameOverStage owner;

    RestartButtonListener(GameOverStage stage) {

        owner = stage;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ScreenSwitcher.startLevel(owner.game, owner.levelId);
        super.touchUp(event, x, y, pointer, button);
    }

}
