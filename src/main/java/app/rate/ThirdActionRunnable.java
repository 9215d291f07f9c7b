/*
 * A Runnable that GameSuccessStage appends to the third star's entrance sequence; it keeps a
 * reference to that stage, and its run method has an empty body.
 */
package app.rate;

final class ThirdActionRunnable implements Runnable {
    final GameSuccessStage stage;

    ThirdActionRunnable(GameSuccessStage gameSuccessStage) {
        this.stage = gameSuccessStage;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
