/*
 * Runnable that asks the board held by card to show the break effect on the target card when run.
 */
package app.ui;

final class DropTask implements Runnable {
    final GameCard card;
    final float delay;
    final GameCard target;

    DropTask(GameCard card, float delay, GameCard target) {
        this.card = card;
        this.delay = delay;
        this.target = target;
    }

    public final void run() {
        card.board.showBreakEffect(target);
    }
}
