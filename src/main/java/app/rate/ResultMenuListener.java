/*
 * Handles the pause button in the level header. Touch down only passes the event to
 * SoundClickListener, while touch up sets the stage's BoardScreen to state 2 before passing the
 * event on.
 */
package app.rate;

import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ResultMenuListener extends SoundClickListener {
    final LevelResultStage stage;

    ResultMenuListener(LevelResultStage levelResultStage) {
        this.stage = levelResultStage;
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override // app.level.SoundClickListener, com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.stage.screen.setState(2);
        super.touchUp(event, x, y, pointer, button);
    }
}
