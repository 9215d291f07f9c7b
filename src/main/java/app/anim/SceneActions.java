/*
 * Static factories that build scene2d actions for the board: a pulse, a downward shake, an image
 * slide-out, a falling panel, a repeated card pulse, and the select and deselect moves. Each
 * method returns the Action without attaching it; the caller adds it to an actor. animateSelect
 * and animateDeselect change a card's origin and flags at once, when they are called, and queue a
 * Runnable at the end that puts the saved origin back.
 */
package app.anim;

import app.resources.GameAssets;
import app.ui.GameCard;
import app.ui.TileGroup;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class SceneActions {
    /**
     * scaleTo without a duration applies at once. The actor jumps to 1.2, runs GrowTask, waits
     * half a second, and then snaps to 0.6 before an empty step.
     */
    public static Action buildPulse() {
        return Actions.sequence(Actions.scaleTo(1.2f, 1.2f), Actions.run(new GrowTask()), Actions.delay(0.5f), Actions.scaleTo(0.6F, 0.6F), Actions.run(new NoOpTaskAlt())
        );
    }

    /**
     * Drops 100 units below y over 0.6 s and returns in 0.1 s. After a 0.4 s pause it drops again
     * and runs ShakeTask. The last move goes back to actor.getY() as read when this method builds
     * the action, not when that step runs.
     */
    public static Action shakeActorDown(float x, float y, Actor actor) {
        return Actions.sequence(Actions.moveTo(x, y - 100.0f, 0.6f), Actions.run(new MoveNoOpTask()), Actions.moveTo(x, y, 0.1f), Actions.delay(0.4f), Actions.moveTo(x, y - 100.0f, 0.1f), Actions.run(new ShakeTask()), Actions.moveTo(x, actor.getY(), 0.6f), Actions.run(new NoOpTask())
        );
    }

    /**
     * Moves to height 540 in 0.7 s and runs PauseTask. It bounces up to 640 and back with a
     * half-second pause, then rises to 1480 before ImageHideTask hides the image.
     */
    public static Action slideImageOut(float x, float y, Image image) {
        return Actions.sequence(Actions.moveTo(x, 540f, 0.7f), Actions.run(new PauseTask()), Actions.moveTo(x, 640F, 0.2f), Actions.delay(0.5f), Actions.moveTo(x, 540F, 0.2f), Actions.moveTo(x, 1480.0f, 0.5f), Actions.run(new ImageHideTask(image))
        );
    }

    /**
     * Moves the group 2000 units below y over 3 s, then runs DropPanelTask with it. The parallel
     * wrapper holds a single sequence.
     */
    public static Action dropPanel(TileGroup tilegroup, float x, float y) {
        return Actions.parallel(Actions.sequence(Actions.moveTo(x, y - 2000f, 3f), Actions.run(new DropPanelTask(tilegroup))));
    }

    /**
     * Three grow-and-shrink cycles of 0.2, each half taking 0.8 s, return the scale to where it
     * started after 6 × 0.8 = 4.8 s. CardScaleZeroTask runs after that.
     */
    public static Action pulseCard(GameCard gamecard) {
        return Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.8f), Actions.scaleBy(-0.2f, -0.2f, 0.8f), Actions.scaleBy(0.2f, 0.2f, 0.8f), Actions.scaleBy(-0.2f, -0.2f, 0.8f), Actions.scaleBy(0.2f, 0.2f, 0.8f), Actions.scaleBy(-0.2f, -0.2f, 0.8f), Actions.run(new CardScaleZeroTask(gamecard))
        );
    }

    /**
     * Plays the down sound on every call. A GameCard has its origin saved and moved to the
     * top-right corner (width, height) and is set flipped. It then hops to y, up 20, down 20 and
     * back to y, 0.1 s per step, before RestoreOriginTask undoes the origin and flag. Any other
     * actor just moves to (x, y) in 0.1 s.
     */
    public static Action animateSelect(Actor actor, float x, float y, float duration) {
        GameAssets.playSound(GameAssets.getInstance().downSound);

        if (actor instanceof GameCard) {
            float previousOriginY = actor.getOriginY();
            float previousOriginX = actor.getOriginX();
            actor.setOriginY(actor.getHeight());

            actor.setOriginX(actor.getWidth());
            GameCard gamecard = (GameCard) actor;

            gamecard.setFlipped(true);
            return Actions.sequence(Actions.moveTo(x, y, 0.1f), Actions.moveTo(x, y + 20f, 0.1f), Actions.moveTo(x, y - 20f, 0.1f), Actions.moveTo(x, y, 0.1f), Actions.run(new RestoreOriginTask(actor, gamecard, previousOriginY, previousOriginX))
            );
        } else {
            return Actions.sequence(Actions.moveTo(x, y, 0.1f), Actions.run(new ActorHolderTask(actor))
            );
        }
    }

    /**
     * Saves the origin of any actor, but only a GameCard has its origin moved, dimmed cleared and
     * flipped set. For other actors gamecard stays null, so the queued RestoreCardTask does
     * nothing and their origin is never touched.
     */
    public static Action animateDeselect(Actor actor, float x, float y, float duration) {
        float previousOriginY = actor.getOriginY();
        float previousOriginX = actor.getOriginX();
        GameCard gamecard = null;
        if (actor instanceof GameCard) {
            actor.setOriginY(actor.getHeight());
            actor.setOriginX(actor.getWidth());
            gamecard = (GameCard) actor;
            gamecard.setDimmed(false);
            gamecard.setFlipped(true);
        }

        return Actions.sequence(Actions.moveTo(x, y, 0.1f), Actions.run(new RestoreCardTask(gamecard, previousOriginY, previousOriginX))
        );
    }
}
