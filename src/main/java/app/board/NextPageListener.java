/*
 * Grows the next button by 0.1 scale while it is pressed. On release it runs the parent touchUp,
 * restores the scale and asks the screen for page shownPage + 1, so page 3 moves to page 4.
 */
package app.board;

import app.level.SoundClickListener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class NextPageListener extends SoundClickListener {
    final LevelSelectScreen owner;

    NextPageListener(LevelSelectScreen screen) {
        this.owner = screen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.nextButton.scale(0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.owner.nextButton.scale(-0.1F);
        this.owner.showPage(LevelSelectScreen.shownPage + 1, 0);
    }
}
