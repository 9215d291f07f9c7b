/*
 * Stateless and empty, so any instance behaves exactly like any other.
 */
package app.anim;

/**
 * Step of buildPulse after the grow. Running it does nothing.
 */
final class GrowTask implements Runnable {
    public final void run() {
    }
}
