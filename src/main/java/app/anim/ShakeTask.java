/*
 * Stateless and empty, so any instance behaves exactly like any other.
 */
package app.anim;

/**
 * Step of shakeActorDown before the last move. Running it does nothing.
 */
final class ShakeTask implements Runnable {
    public final void run() {
    }
}
