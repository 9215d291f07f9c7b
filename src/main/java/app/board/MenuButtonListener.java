/*
 * Grows the level screen's home button by 0.1 scale while it is pressed. On release it takes that
 * back and switches to the main menu before the parent listener's touchUp runs.
 */
package app.board;

import app.level.SoundClickListener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class MenuButtonListener extends SoundClickListener {

    final LevelSelectScreen owner;

    MenuButtonListener(LevelSelectScreen screen) {
        this.owner = screen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.homeButton.scale(0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.homeButton.scale(-0.1F);
        ScreenSwitcher.showMainMenu(this.owner.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
