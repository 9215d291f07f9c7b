/*
 * Runnable that has the board held by card show the lock effect on the target card;
 * buildLockAction queues it.
 */
package app.ui;

final class RevealTask implements Runnable {
    final GameCard card;
    final float delay;
    final GameCard target;

    RevealTask(GameCard card, float delay, GameCard target) {
        this.card = card;
        this.delay = delay;
        this.target = target;
    }

    public final void run() {
        card.board.showLockEffect(target);
    }
}
