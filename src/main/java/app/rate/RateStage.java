/*
 * Builds everything at construction on a fixed 800 by 1280 stage: the panel in the centre, the
 * rate button centred 40 units above the panel's bottom edge, and the close button in the panel's
 * top-right corner. The two listeners read the game and screen fields: the rate listener uses the
 * game's activity, and the close listener changes the screen's state.
 */
package app.rate;

import app.board.BoardScreen;
import app.game.MainGame;
import app.resources.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Rate prompt shown over a 3-star win: a rate button that opens the store page and a close
 * button back to the result.
 */
public final class RateStage extends Stage {
    MainGame game;
    BoardScreen screen;

    public RateStage(MainGame game, BoardScreen screen) {
        // Virtual size 800 by 1280 with the aspect kept, the same units used for every position
        // below.
        super(800.0f, 1280.0f, true);
        this.game = game;
        this.screen = screen;
        Image panel = new Image(GameAssets.getInstance().dogBg);
        // Centres the panel by its own texture size.
        panel.setPosition((800.0f - panel.getWidth()) / 2.0f, (1280.0f - panel.getHeight()) / 2.0f);
        addActor(panel);

        Image rateButton = new Image(GameAssets.getInstance().btnRate);
        rateButton.setPosition((800.0f - rateButton.getWidth()) / 2.0f, panel.getY() + 40.0f);
        rateButton.addListener(new RateUsListener(this, rateButton));
        addActor(rateButton);

        Image closeButton = new Image(GameAssets.getInstance().btnXUp);
        // Lines up the button's right and top edges with the panel's, so it sits inside that
        // corner.
        closeButton.setPosition(panel.getRight() - closeButton.getWidth(), panel.getTop() - closeButton.getHeight());
        closeButton.addListener(new RateCloseListener(this));
        addActor(closeButton);
    }
}
