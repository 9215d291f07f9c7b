package app.board;

import app.ui.GameCard;

/**
 * Runnable that marks the given piece as highlighted.
 */
final class DelayedCallTask implements Runnable {

    final BoardScreen parent;
    final GameCard piece;

    DelayedCallTask(BoardScreen scr, GameCard pc) {
        parent = scr;
        piece = pc;

    }

    /**
     * Only turns the highlight on. Nothing in this task turns it off again.
     */
    @Override
    public final void run() {
        this.piece.setHighlighted(true);
    }

}
