/*
 * A Runnable that GameSuccessStage appends to the entrance sequence of stars 1 and 2; it keeps a
 * reference to that stage, and its run method has an empty body.
 */
package app.rate;

final class FirstActionRunnable implements Runnable {
    final GameSuccessStage stage;

    FirstActionRunnable(GameSuccessStage gameSuccessStage) {
        this.stage = gameSuccessStage;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
