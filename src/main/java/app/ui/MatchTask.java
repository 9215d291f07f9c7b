/*
 * Runnable that has the card's board show the bomb effect on the target card when run.
 */
package app.ui;

final class MatchTask implements Runnable {
    final GameCard target;
    final GameCard card;

    MatchTask(GameCard card, GameCard target) {
        this.card = card;
        this.target = target;
    }

    public final void run() {
        card.board.showBombEffect(target);
    }
}
