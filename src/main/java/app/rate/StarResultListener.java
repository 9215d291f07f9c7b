/*
 * Handles the play button on the level preview panel. Touch down enlarges the image by 0.05, and
 * touch up shrinks it back by the same amount and then starts the panel's level through
 * ScreenSwitcher.
 */
package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class StarResultListener extends SoundClickListener {
    final Image image;
    final StarResultStage stage;

    StarResultListener(StarResultStage starResultStage, Image image) {
        this.stage = starResultStage;
        this.image = image;
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scale(0.05f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.image.scale(-0.05f);
        // Starts the level the preview was opened for, not the one after it.
        ScreenSwitcher.startLevel(this.stage.game, this.stage.levelId);
        super.touchUp(event, x, y, pointer, button);
    }
}
