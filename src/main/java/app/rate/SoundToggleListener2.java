/*
 * Toggles GameSettings.soundOn from the in-game menu's sound button and sets the image from the
 * two drawables MainMenuStage passed in. It shares that static flag with the main menu's
 * SoundToggleListener.
 */
package app.rate;

import app.level.GameSettings;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Sound button listener on game paused stage
 */
final class SoundToggleListener2 extends SoundClickListener {

    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;
    final MainMenuStage owner;
    final Image image;

    SoundToggleListener2(MainMenuStage stage, Image image, TextureRegionDrawable onDrawable, TextureRegionDrawable offDrawable) {
        this.owner = stage;
        this.image = image;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;

    }

    @Override
    public final void touchUp(final InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // sound button
        GameSettings.soundOn = !GameSettings.soundOn;
        if (GameSettings.soundOn) {
            image.setDrawable(onDrawable);
        } else {
            image.setDrawable(offDrawable);
        }
    }

}
