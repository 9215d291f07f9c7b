package app.ui;

/**
 * Shows the lock effect for target through the card's board.
 */
final class RevealTask implements Runnable {
    final GameCard card;
    final float speed;
    final GameCard target;

    RevealTask(GameCard gamecard, float delay, GameCard gamecard1) {
        card = gamecard;
        speed = delay;
        target = gamecard1;
    }

    public final void run() {
        card.board.showLockEffect(target);
    }
}
