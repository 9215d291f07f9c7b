/*
 * Runnable with an empty body, used as a step in the shakeActorDown sequence.
 */
package app.anim;

final class MoveNoOpTask implements Runnable {
    public final void run() {
    }
}
