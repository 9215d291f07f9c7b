package app.anim;

import app.ui.GameCard;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Ends the select bounce. It clears flipped and restores the origin that animateSelect saved
 * before moving it.
 */
final class RestoreOriginTask implements Runnable {
    final Actor actor;
    final GameCard card;
    final float originY;
    final float originX;

    RestoreOriginTask(Actor actor1, GameCard gamecard, float savedOriginY, float savedOriginX) {
        actor = actor1;
        card = gamecard;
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
