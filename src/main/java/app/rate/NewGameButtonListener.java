/*
 * Quit button of the in-game menu. It enlarges its image while pressed and restores it on release.
 * It then calls ScreenSwitcher.showMainMenu, which restarts background music and disposes the
 * current screen before showing MainMenuScreen.
 */
package app.rate;

import app.board.ScreenSwitcher;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * New Game button listener on game paused stage
 */
final class NewGameButtonListener extends SoundClickListener {
    final Image image;
    final MainMenuStage owner;

    NewGameButtonListener(MainMenuStage stage, Image btn) {
        owner = stage;
        image = btn;

    }

    @Override
    public final boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
        // Actor.scale adds to the current scale, so this +0.05 and the -0.05 on release cancel
        // out.
        image.scale(.05f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, float x, float y, int pointer, int button) {
        image.scale(-.05f);

        // new game button
        ScreenSwitcher.showMainMenu(owner.game);
        super.touchUp(event, x, y, pointer, button);
    }

}
