/*
 * Subclasses override touchUp and call super.touchUp to keep the click sound. RateUsListener also
 * overrides touchDown and returns super's true, so it still receives the release.
 */
package app.level;

import app.resources.GameAssets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Base of the button listeners: takes the touch so that its release comes back here, and plays
 * the click sound on release.
 */
public class SoundClickListener extends InputListener {

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Runs on every release, even one that ends off the actor, since no position check is
        // made.
        GameAssets.playClickSound();
    }
}
