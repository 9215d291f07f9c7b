/*
 * Flips the shared GameSettings.soundOn flag when the main-menu sound button is released, then
 * sets the button's drawable from the new value, so after each tap the art matches the flag.
 */
package app.board;

import app.level.GameSettings;
import app.level.SoundClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Click handler for the sound toggle button.
 * Flips the soundOn flag and updates the button art.
 */
final class SoundToggleListener extends SoundClickListener {

    final Image image;
    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;
    final MainMenuScreen parent;

    SoundToggleListener(MainMenuScreen screen, Image image, TextureRegionDrawable onDrawable, TextureRegionDrawable offDrawable) {
        this.parent = screen;
        this.image = image;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;

    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // The flag is flipped before the art is picked, so a tap while sound is on turns it off
        // and shows offDrawable.
        GameSettings.soundOn = !GameSettings.soundOn;
        if (GameSettings.soundOn) {
            image.setDrawable(onDrawable);
        } else {
            image.setDrawable(offDrawable);
        }
    }

}
