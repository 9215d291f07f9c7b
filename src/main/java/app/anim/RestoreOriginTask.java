/*
 * Runnable queued at the end of the select animation. It clears the card's flipped flag and
 * restores the actor's origin saved before the animation. animateSelect passes the same object as
 * both actor and card, so the null check on the actor covers both.
 */
package app.anim;

import app.ui.GameCard;
import com.badlogic.gdx.scenes.scene2d.Actor;

final class RestoreOriginTask implements Runnable {
    final Actor actor;
    final GameCard card;
    final float originY;
    final float originX;

    RestoreOriginTask(Actor actor, GameCard card, float savedOriginY, float savedOriginX) {
        this.actor = actor;
        this.card = card;
        originY = savedOriginY;
        originX = savedOriginX;
    }

    public final void run() {
        if (actor != null) {
            card.setFlipped(false);
            actor.setOriginY(originY);
            actor.setOriginX(originX);
        }
    }
}
