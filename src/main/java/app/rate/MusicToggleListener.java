/*
 * Flips GameSettings.musicOn when the in-game menu's music button is released. It then sets the
 * button drawable and starts or stops the background track to match the new value. It uses the
 * drawable pair MainMenuStage built, with on first and off second.
 */
package app.rate;

import app.level.GameSettings;
import app.level.SoundClickListener;
import app.resources.GameAssets;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Music button listener on game paused stage
 */
final class MusicToggleListener extends SoundClickListener {

    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;
    final MainMenuStage owner;
    final Image image;

    MusicToggleListener(MainMenuStage stage, Image image, TextureRegionDrawable onDrawable, TextureRegionDrawable offDrawable) {
        this.owner = stage;
        this.image = image;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;

    }

    @Override
    public final void touchUp(final InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // toggle music
        GameSettings.musicOn = !GameSettings.musicOn;

        // The flag is already flipped here, so taps alternate between the branches. Turning music
        // on replays bgMusic through the GameAssets instance, and turning it off stops it through
        // the static stopMusic.
        if (GameSettings.musicOn) {
            image.setDrawable(onDrawable);
            GameAssets.getInstance().playMusic(GameAssets.getInstance().bgMusic);

        } else {
            image.setDrawable(offDrawable);
            GameAssets.stopMusic(GameAssets.getInstance().bgMusic);
        }
    }

}
