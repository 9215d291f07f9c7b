package app.board;

import app.game.MainGame;
import app.level.BoardMatcher;
import app.level.LevelFactory;
import app.resources.GameAssets;

/**
 * Handles transitions between different game screens.
 * Manages cleanup of the outgoing screen and triggers garbage collection.
 * Also resets the score and looks up the level type before launching a level.
 */
public final class ScreenSwitcher {

    /**
     * Transitions back to the main home screen.
     * Restarts the background music and disposes of the current screen.
     */
    public static void showHome(MainGame game) {
        // Music restarts before the old screen goes away.
        GameAssets.getInstance().playMusic(GameAssets.getInstance().bgMusic);
        // The old screen is disposed before the new one is built, so the two never hold their
        // resources at the same time.
        disposeCurrentScreen(game);
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * Launches the given level.
     * Resets the score tracker and looks up the level type before switching screens.
     * Frees the previous screen before creating the new one.
     */
    public static void startLevel(MainGame game, int level) {
        // The score is reset before BoardScreen is constructed, so the new level starts from 0.
        BoardMatcher.resetScore(0L);
        LevelFactory.levelType(level);
        disposeCurrentScreen(game);
        game.setScreen(new BoardScreen(game, level));
    }

    /**
     * Displays the level selection screen.
     * Restarts the background music and disposes of the current screen.
     */
    public static void showLevelSelect(MainGame game) {
        GameAssets.getInstance().playMusic(GameAssets.getInstance().bgMusic);
        disposeCurrentScreen(game);
        game.setScreen(new LevelSelectScreen(game));
    }

    /**
     * return to the main menu.
     * Restarts background music and clears the old screen.
     */
    public static void showMainMenu(MainGame game) {
        GameAssets.getInstance().playMusic(GameAssets.getInstance().bgMusic);
        disposeCurrentScreen(game);
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * Disposes the current active screen, then triggers garbage collection.
     * Only cleans up screen objects, not global game resources.
     */
    private static void disposeCurrentScreen(MainGame game) {
        // getScreen() must not be null. Each method here assumes a screen is already showing.
        game.getScreen().dispose();

        // This only asks the JVM to collect. It is not guaranteed to run.
        System.gc(); // cleanup screens
    }

}
