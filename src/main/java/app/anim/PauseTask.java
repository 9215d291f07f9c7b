/*
 * Stateless and empty, so any instance behaves exactly like any other.
 */
package app.anim;

/**
 * Step of slideImageOut after the slide in. Running it does nothing.
 */
final class PauseTask implements Runnable {
    public final void run() {
    }
}
