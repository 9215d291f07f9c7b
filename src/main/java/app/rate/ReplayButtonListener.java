/*
 * Handles the menu button on the result screen. Touch down enlarges the image by 0.1, and touch up
 * shrinks it back by the same amount and then switches to the main menu through ScreenSwitcher,
 * whatever the class name suggests.
 */
package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ReplayButtonListener extends SoundClickListener {
    final Image image;
    final GameSuccessStage stage;

    ReplayButtonListener(GameSuccessStage gameSuccessStage, Image image) {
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
        // Restores the scale before leaving the screen, matching the 0.1 added in touchDown.
        this.image.scale(-0.1f);
        ScreenSwitcher.showMainMenu(this.stage.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
