/*
 * Runnable queued at the end of the deselect animation. With a non-null card it clears the flipped
 * flag, sets dimmed, and puts back the origin saved before the animation. A null card, which
 * animateDeselect passes for non-card actors, makes it do nothing.
 */
package app.anim;

import app.ui.GameCard;

final class RestoreCardTask implements Runnable {
    final GameCard card;
    final float originY;
    final float originX;

    RestoreCardTask(GameCard gamecard, float savedOriginY, float savedOriginX) {
        card = gamecard;
        originY = savedOriginY;
        originX = savedOriginX;
    }

    public final void run() {
        if (card != null) {
            card.setFlipped(false);
            card.setDimmed(true);
            card.setOriginY(originY);
            card.setOriginX(originX);
        }
    }
}
