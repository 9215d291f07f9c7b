/*
 * Keeps the group it was built with and calls remove on it when run, so the group leaves only once
 * this step is reached.
 */
package app.anim;

import app.ui.TileGroup;

/**
 * Ends a blocker's fall: takes it off its stage.
 */
final class DropPanelTask implements Runnable {
    final TileGroup panel;

    DropPanelTask(TileGroup tilegroup) {
        panel = tilegroup;
    }

    public final void run() {
        panel.remove();
    }
}
