/*
 * Grows the previous button by 0.1 scale while it is pressed. On release it restores the scale and
 * asks for page shownPage - 1, so page 4 goes to page 3, before the parent touchUp runs.
 */
package app.board;

import app.level.SoundClickListener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class PrevPageListener extends SoundClickListener {
    final LevelSelectScreen owner;

    PrevPageListener(LevelSelectScreen screen) {
        this.owner = screen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.prevButton.scale(0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.prevButton.scale(-0.1F);
        this.owner.showPage(LevelSelectScreen.shownPage - 1, 0);
        super.touchUp(event, x, y, pointer, button);
    }
}
