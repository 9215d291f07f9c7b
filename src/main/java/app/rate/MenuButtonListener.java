package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Click state listener for the menu button
 * Goes back to the level selection screen
 */
final class MenuButtonListener extends SoundClickListener {

    final GameOverStage owner;

    MenuButtonListener(GameOverStage s) {
        owner = s;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        // The screen switch happens before super.touchUp, so the superclass runs after the current
        // screen has been disposed and replaced.
        ScreenSwitcher.showLevelSelect(owner.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
