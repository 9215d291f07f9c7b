/*
 * Runnable with an empty body, used as the final step of the buildPulse sequence.
 */
package app.anim;

final class NoOpTaskAlt implements Runnable {
    public final void run() {
    }
}
