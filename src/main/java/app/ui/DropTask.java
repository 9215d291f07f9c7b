package app.ui;

/**
 * Shows the break effect for target through the card's board.
 */
final class DropTask implements Runnable {
    final GameCard card;
    final float speed;
    final GameCard target;

    DropTask(GameCard gamecard, float delay, GameCard gamecard1) {
        card = gamecard;
        speed = delay;
        target = gamecard1;
    }

    public final void run() {
        card.board.showBreakEffect(target);
    }
}
