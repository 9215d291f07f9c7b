/*
 * Holds a reference to an actor; running it does nothing, so it marks the end of a plain move.
 */
package app.anim;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class ActorHolderTask implements Runnable {
    final Actor actor;

    ActorHolderTask(Actor actor) {
        this.actor = actor;
    }

    public final void run() {
    }
}
