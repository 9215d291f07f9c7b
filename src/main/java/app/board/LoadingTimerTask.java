/*
 * Runs after the loading delay: it calls two Admeng display methods, then switches the game to the
 * home screen.
 */
package app.board;

import com.ads.api.api.Admeng;
import com.badlogic.gdx.utils.Timer;

final class LoadingTimerTask extends Timer.Task {
    final LoadingScreen owner;

    LoadingTimerTask(LoadingScreen screen) {
        this.owner = screen;
    }

    public final void run() {

        Admeng.showImaginecnFull();
        Admeng.showAdmobB();
        ScreenSwitcher.showHome(this.owner.game);

    }
}
