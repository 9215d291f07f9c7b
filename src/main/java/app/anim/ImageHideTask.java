/*
 * Runnable that plays the no-moves sound and hides the held image. It runs as the last step of the
 * slide-out sequence built by SceneActions.slideImageOut.
 */
package app.anim;

import app.resources.GameAssets;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImageHideTask implements Runnable {
    final Image image;

    ImageHideTask(Image image) {
        this.image = image;
    }

    public final void run() {
        GameAssets.playSound(GameAssets.getInstance().noMovesSound);
        Actions.sequence(Actions.run(new DelayNoOpTask()), Actions.delay(100F));
        image.setVisible(false);
    }
}
