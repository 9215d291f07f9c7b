/*
 * Keeps the card it was built with; when run as an action step, it calls setHighlighted(true) on
 * it.
 */
package app.level;

import app.ui.GameCard;

/**
 * Ends the drop of a refilled tile: marks it settled.
 */
final class RetryAdRunnable implements Runnable {
    final GameCard card;

    RetryAdRunnable(GameCard card) {
        this.card = card;
    }

    public final void run() {
        card.setHighlighted(true);
    }
}
