/*
 * Runnable with an empty body, used as the final step of the shakeActorDown sequence.
 */
package app.anim;

final class NoOpTask implements Runnable {
    public final void run() {
    }
}
