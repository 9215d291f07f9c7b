/*
 * Handles the next-level button on the result screen. Touch down enlarges the image by 0.1, and
 * touch up shrinks it back by the same amount before starting the level after the one just
 * finished. Finishing level 7 therefore starts level 8.
 */
package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class NextLevelButtonListener extends SoundClickListener {
    final Image image;
    final GameSuccessStage stage;

    NextLevelButtonListener(GameSuccessStage gameSuccessStage, Image image) {
        this.stage = gameSuccessStage;
        this.image = image;
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scale(0.1f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Undoes the 0.1 added on touch down; the two calls must stay equal or the button's scale
        // drifts with each press.
        this.image.scale(-0.1f);
        ScreenSwitcher.startLevel(this.stage.game, this.stage.levelNumber + 1);
        super.touchUp(event, x, y, pointer, button);
    }
}
