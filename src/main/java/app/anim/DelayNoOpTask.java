/*
 * Runnable with an empty body; ImageHideTask uses it as a step inside a sequence.
 */
package app.anim;

final class DelayNoOpTask implements Runnable {
    public final void run() {
    }
}
