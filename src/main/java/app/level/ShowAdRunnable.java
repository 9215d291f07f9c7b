/*
 * Keeps the card it was built with; when reached in its action sequence, it calls
 * setHighlighted(true) on that card.
 */
package app.level;

import app.ui.GameCard;

/**
 * Ends the opening drop of a tile: marks it settled, so the board can leave state 5.
 */
final class ShowAdRunnable implements Runnable {
    final GameCard card;

    ShowAdRunnable(GameCard card) {
        this.card = card;
    }

    public final void run() {
        card.setHighlighted(true);
    }
}
