/*
 * Two mutable static flags, both on at start, read and flipped directly by callers.
 */
package app.level;

/**
 * The player's sound and music switches, shared by the menus and GameAssets.
 */
public final class GameSettings {
    public static boolean soundOn = true;
    public static boolean musicOn = true;

    private GameSettings() {
    }
}
