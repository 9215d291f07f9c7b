/*
 * Subclasses pass the game once to the constructor, and the final field keeps that reference for
 * the screen's whole life.
 */
package app.board;

import app.game.MainGame;

/**
 * Common base of the game's screens: keeps the game that shows them, so listeners and tasks can
 * switch screens through it.
 */
public abstract class BaseScreen {
    public final MainGame game;

    public BaseScreen(MainGame game) {
        this.game = game;
    }
}
