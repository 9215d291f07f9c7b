package app.ui;

/**
 * Queued by every reactTo call. Marks the card fading and shows the star effect for target.
 */
final class FadeOutTask implements Runnable {
    final GameCard card;
    final float speed;
    final GameCard target;

    FadeOutTask(GameCard gamecard, float delay, GameCard gamecard1) {
        card = gamecard;
        speed = delay;
        target = gamecard1;
    }

    public final void run() {
        card.markFading(true);
        card.board.showStarEffect(target);
    }
}
