/*
 * Builds a stage with an 800 by 1280 virtual size whose only actor is the translucent background
 * image, placed at the origin.
 */
package app.rate;

import app.resources.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Stage that displays a translucent background image.
 */
public final class BackgroundStage extends Stage {

    public BackgroundStage() {

        super(800f, 1280f, false);
        Image bgImg = new Image(GameAssets.getInstance().bgDiaphaneity);
        bgImg.setPosition(0, 0);
        this.addActor(bgImg);

    }
}
