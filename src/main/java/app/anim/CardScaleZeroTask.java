/*
 * Runnable that calls scale with zero on the held card when run; pulseCard in SceneActions queues
 * it as its last step.
 */
package app.anim;

import app.ui.GameCard;

final class CardScaleZeroTask implements Runnable {
    final GameCard card;

    CardScaleZeroTask(GameCard gamecard) {
        card = gamecard;
    }

    public final void run() {
        card.scale(0.0F);
    }
}
