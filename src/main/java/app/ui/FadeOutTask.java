/*
 * Runnable that marks the card as fading and then has its board show the star effect on the target
 * card.
 */
package app.ui;

final class FadeOutTask implements Runnable {
    final GameCard card;
    final float delay;
    final GameCard target;

    FadeOutTask(GameCard card, float delay, GameCard target) {
        this.card = card;
        this.delay = delay;
        this.target = target;
    }

    public final void run() {
        card.markFading(true);
        card.board.showStarEffect(target);
    }
}
