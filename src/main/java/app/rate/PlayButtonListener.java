/*
 * Resume button of the in-game menu. It grows its image by 0.05 while pressed and shrinks it back
 * on release. It then sets the owning BoardScreen's state to 1, the state in which
 * BoardTouchListener accepts swipes.
 */
package app.rate;

import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * * Resume button listener on game paused stage
 */
final class PlayButtonListener extends SoundClickListener {

    final Image image;
    final MainMenuStage owner;

    PlayButtonListener(MainMenuStage s, Image img) {
        owner = s;
        image = img;

    }

    @Override
    public final boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
        image.scale(.05f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, float x, float y, int pointer, int button) {
        image.scale(-.05f);
        // play button
        owner.screen.setState(1);
        super.touchUp(event, x, y, pointer, button);
    }

}
