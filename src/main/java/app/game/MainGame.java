/*
 * Runs the libGDX game: the constructor starts the Admeng ad library and creates a MessageHandler,
 * and create() opens SaveData, rebuilds the GameAssets singleton, queues the atlas load and shows
 * the LoadingScreen before GameServices setup. Leaderboard requests are posted as message codes to
 * the handler instead of calling GameHelper here.
 */
package app.game;

import app.board.LoadingScreen;
import app.level.AdsConfig;
import app.level.GameServices;

import android.os.Handler;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.Game;
import com.guccigame.candytoy.activity.MainActivity;

import app.resources.GameAssets;
import app.resources.SaveData;

public final class MainGame extends Game {

    public MainActivity activity = null;

    // 游戏的构造函数
    public MainGame(final MainActivity activity) {
        super();
        // Handler() binds to the looper of the thread running this constructor, so posted codes
        // are handled on that thread rather than the caller's.
        handler=new MessageHandler(this);
        this.activity = activity;
        Admeng.setOpenLog(true);
        Admeng.init(activity, new AdsConfig(activity));

    }

    /**
     * The message codes that MessageHandler handles.
     */
    static final int MSG_SHOW_LEADERBOARD = 0xd0;
    static final int MSG_SHOW_ALL_LEADERBOARDS = 0xd1;
    static final int MSG_SHOW_ACHIEVEMENTS = 0xcf;
    private final int msgReserved = 0xce;
    private Handler handler;


    public static void signIn() {
        GameHelper.beginUserInitiatedSignIn();
    }

    public final void showLeaderboards() {
        handler.sendEmptyMessage(MSG_SHOW_ALL_LEADERBOARDS);
    }
    public final MainActivity getActivity() {
        return activity;
    }

    @Override
    public final void create() {
        // 初始化存档
        SaveData.initialize(this.activity);
        // release() disposes any manager left from an earlier create(), so getInstance() returns a
        // fresh one with nothing queued.
        GameAssets.release();
        GameAssets.getInstance().initAssets();
        setScreen(new LoadingScreen(this));
        GameServices.setup(activity, this, false, true);
    }

    @Override
    public final void dispose() {
        GameAssets.getInstance().dispose();
        super.dispose();
    }

}
