/*
 * Holds the dialog's stage and reads its screen and page on each release, so the page shown is
 * whatever the stage holds at tap time. The page switch happens first, and the click sound plays
 * after it.
 */
package app.rate;

import app.level.SoundClickListener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Close button of the goal dialog: goes back to the level page the dialog was opened from.
 */
final class MenuClickListener extends SoundClickListener {
    final StarResultStage stage;

    MenuClickListener(StarResultStage starResultStage) {
        this.stage = starResultStage;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.stage.screen.showPage(this.stage.page, 0);
        super.touchUp(event, x, y, pointer, button);
    }
}
