/*
 * Builds a fixed 800 by 1280 stage that holds one image made from the magicFont asset, centred on
 * both axes; the game and board screen passed in are only stored.
 */
package app.rate;

import app.board.BoardScreen;
import app.game.MainGame;
import app.resources.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class BackgroundStage2 extends Stage {
    MainGame game;
    BoardScreen screen;
    Image backgroundImage;

    public BackgroundStage2(MainGame mainGame, BoardScreen boardScreen) {
        super(800.0f, 1280.0f, true);
        this.game = mainGame;
        this.screen = boardScreen;
        this.backgroundImage = new Image(GameAssets.getInstance().magicFont);
        // Centring uses the image's own size, so a 400 by 200 image lands at (200, 540).
        this.backgroundImage.setPosition((800.0f - this.backgroundImage.getWidth()) / 2.0f, (1280.0f - this.backgroundImage.getHeight()) / 2.0f);
        addActor(this.backgroundImage);
    }
}
