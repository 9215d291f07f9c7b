/*
 * Robolectric tests that drive the real game through GameHost. Each test launches the app to the
 * main menu, opens a level with a fixed random seed, waits until the board is ready, then plays
 * swipes and taps in 800 by 1280 stage units. Results are read from BoardScreen's fields, the
 * HUD's labels and SaveData. Helpers turn cells into touch points, find or craft matches on the 7
 * by 7 grid, and decide when the board has come to rest. Tests read and even write BoardScreen's
 * statics board, score and targetScore, so each one opens its own level before relying on them.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.host.GameHost;
import app.level.BoardMatcher;
import app.ui.GameCard;

import app.rate.GameOverStage;
import app.rate.GameSuccessStage;
import app.rate.LevelResultStage;
import app.rate.MainMenuStage;
import app.rate.RateStage;
import app.resources.GameAssets;
import app.resources.SaveData;
import app.level.GameSettings;
import app.ui.TileGroup;

import android.content.Intent;

import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.math.MathUtils;

import org.robolectric.Shadows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play, level types, win, lose and pause, by swipes on the running game. */
@RunWith(RobolectricTestRunner.class)
public class BoardScreenTest {
    GameHost host;
    BoardScreen screen;

    @Before
    public void launch() throws Exception {
        // A fresh host per test; close in the After method releases it.
        host = GameHost.launch();
        host.toMainMenu();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    void open(int level) throws Exception {
        // Seeding with the level number makes boards dealt from MathUtils.random repeat from run
        // to run, which keeps findMove and the expected counts stable.
        MathUtils.random.setSeed(level);
        ScreenSwitcher.startLevel(host.game(), level);
        screen = (BoardScreen) host.screen();
        // State 1 with more than 2.2 seconds elapsed is taken as ready for swipes; the wait is
        // bounded by 10.
        assertTrue(host.until(() -> screen.state == 1 && screen.elapsed > 2.2f, 10));
    }

    static float centre(int cell) {
        // Cells are 109 units apart, and 48 puts the point inside the cell. Cell 2 gives 266.
        return cell * 109 + 48;
    }

    /** Swipes the tile at (col, row) one cell towards (dc, dr). */
    void swipe(int col, int row, int dc, int dr) throws Exception {
        // Adds the board origin (26, 276), the same offset craft uses for card positions. For
        // example, swipe(2, 4, 0, -1) drags from (292, 760) to (292, 651).
        host.swipe(centre(col) + 26, centre(row) + 276, centre(col + dc) + 26, centre(row + dr) + 276);
    }

    /** The first swap (col, row, dc, dr) that lines up three of a kind, or null. */
    static int[] findMove(GameCard[][] board) {
        // Works on a copy of the kinds, so trial swaps never touch the cards.
        int[][] kinds = new int[7][7];
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                kinds[c][r] = board[c][r].getKind();
            }
        }
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                // Only right and up neighbours are tried, so each adjacent pair is covered once.
                for (int[] d : new int[][]{{1, 0}, {0, 1}}) {
                    int c2 = c + d[0], r2 = r + d[1];
                    // Skips kinds outside 0 to 4, such as locked cells (-2) and toys (22 and up),
                    // which a plain swap does not line up.
                    if (c2 > 6 || r2 > 6 || kinds[c][r] < 0 || kinds[c2][r2] < 0 || kinds[c][r] > 4 || kinds[c2][r2] > 4) {
                        continue;
                    }
                    // Swaps, tests both landing cells, then swaps back before deciding, so the
                    // array is restored whichever way the check goes.
                    int k = kinds[c][r];
                    kinds[c][r] = kinds[c2][r2];
                    kinds[c2][r2] = k;
                    boolean line = lined(kinds, c, r) || lined(kinds, c2, r2);
                    kinds[c2][r2] = kinds[c][r];
                    kinds[c][r] = k;
                    if (line) {
                        // Returned as col, row, dc, dr, the order swipe takes.
                        return new int[]{c, r, d[0], d[1]};
                    }
                }
            }
        }
        return null;
    }

    static boolean lined(int[][] k, int c, int r) {
        // Counts the run through (c, r) in each direction, the cell itself included. For kinds 1,
        // 1, 1 with (c, r) in the middle, h becomes 3.
        int h = 1, v = 1;
        for (int i = c - 1; i >= 0 && k[i][r] == k[c][r]; i--) h++;
        for (int i = c + 1; i < 7 && k[i][r] == k[c][r]; i++) h++;
        for (int i = r - 1; i >= 0 && k[c][i] == k[c][r]; i--) v++;
        for (int i = r + 1; i < 7 && k[c][i] == k[c][r]; i++) v++;
        return h >= 3 || v >= 3;
    }

    boolean settled() {
        // All five must hold: a full board, no card in motion, no match lying on it, nothing
        // waiting in pendingMatches (null counts as empty), and state 1.
        return BoardMatcher.isBoardFull(BoardScreen.board) && BoardMatcher.isGridIdle(BoardScreen.board)
                && BoardMatcher.findAllMatches(BoardScreen.board).isEmpty()
                && (screen.pendingMatches == null || screen.pendingMatches.isEmpty()) && screen.state == 1;
    }

    /**
     * Lays out a board with no match and no move, kind (col + 2 row) % 5, keeping locked cells,
     * then sets the given {col, row, kind} cells.
     */
    void craft(int[]... cells) {
        // Builds new cards in every slot except locked ones. In the pattern (col + 2 row) % 5,
        // neighbours differ by 1 along a row and by 2 down a column. Row 0 reads 0, 1, 2, 3, 4, 0,
        // 1.
        GameCard[][] board = BoardScreen.board;
        int[][] kinds = new int[7][7];
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                // Locked cells (-2) are kept so the locks stay where the map put them; toys and
                // all other kinds are replaced.
                kinds[c][r] = board[c][r].getKind() == -2 ? -2 : (c + 2 * r) % 5;
            }
        }
        for (int[] cell : cells) {
            kinds[cell[0]][cell[1]] = cell[2];
        }
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                if (kinds[c][r] == -2) {
                    continue;
                }
                // The old card leaves its stage before its slot is reused.
                board[c][r].remove();
                GameCard card = new GameCard(kinds[c][r], c, r, board, screen, BoardScreen.gridOffset);
                card.setPosition(c * 109 + 26, r * 109 + 276);
                // Marked settled at once, the same call the drop runnables make, so no drop has to
                // finish first.
                card.setHighlighted(true);
                // Gives each new card a BoardTouchListener bound to this screen and card, so the
                // card takes swipes.
                card.addListener(new BoardTouchListener(screen, card));
                screen.boardStage.addActor(card);
                board[c][r] = card;
            }
        }
        // Fails straight away if the preset cells already form a line.
        assertTrue(BoardMatcher.findAllMatches(board).isEmpty());
    }

    /** Plays the first matching swap on the board. */
    void playMove() throws Exception {
        int[] move = findMove(BoardScreen.board);
        assertNotNull(move);
        swipe(move[0], move[1], move[2], move[3]);
    }

    String text(Object label) throws Exception {
        return GameHost.get(label, "text");
    }

    LevelResultStage hud() {
        return (LevelResultStage) screen.scoreHud;
    }

    /** A full board with no ready-made match settles; a matching swipe scores on the HUD, uses a move and refills. */
    @Test
    public void swipeMatchesScoresAndRefills() throws Exception {
        open(1);
        // Seed 1 deals a board with no ready-made line.
        assertTrue(BoardMatcher.findAllMatches(BoardScreen.board).isEmpty());
        playMove();
        assertTrue(host.until(() -> BoardScreen.score > 0, 10));
        assertTrue(host.until(this::settled, 20));
        // Level 1 starts with 25 moves, so one move leaves 24.
        assertEquals(24, screen.movesLeft);
        assertEquals(String.valueOf(BoardScreen.score), text(GameHost.get(hud(), "scoreLabel")));
        assertEquals("24", text(GameHost.get(hud(), "movesLabel")));
        // A turned label keeps its angle from frame to frame.
        app.ui.TextLabel label = GameHost.get(hud(), "scoreLabel");
        label.setRotation(10);
        host.frames(3);
        assertEquals(10, label.getRotation(), 0);
    }

    /** A swap that makes no match swaps back and costs no move. */
    @Test
    public void swapWithoutMatchSwapsBack() throws Exception {
        open(1);
        // Swapping (2, 2), kind 1, with (3, 2), kind 2, lines up nothing in the crafted pattern.
        craft(new int[]{0, 3, 1});
        GameCard a = BoardScreen.board[2][2], b = BoardScreen.board[3][2];
        swipe(2, 2, 1, 0);
        // Gives the swap and the swap back time to animate.
        host.play(1);
        assertTrue(host.until(this::settled, 10));
        assertEquals(a, BoardScreen.board[2][2]);
        assertEquals(b, BoardScreen.board[3][2]);
        // The card is back at its own place: column 2 gives 2 × 109 + 26 = 244.
        assertEquals(a.getX(), 2 * 109 + 26, 0.5f);
        assertEquals(25, screen.movesLeft);
        assertEquals(0, BoardScreen.score);
    }

    /** Four in a row leaves a special tile where the swap landed. */
    @Test
    public void fourInARowLeavesSpecialTile() throws Exception {
        open(1);
        craft(new int[]{0, 3, 1}, new int[]{1, 3, 1}, new int[]{3, 3, 1}, new int[]{2, 4, 1});
        // Dragging (2, 4) down into (2, 3) completes a run of kind 1 across row 3, starting at
        // column 0.
        swipe(2, 4, 0, -1);
        assertTrue(host.until(this::settled, 20));
        GameCard special = BoardScreen.board[2][3];
        assertEquals(1, special.getKind());
        assertTrue(special.isCompleted());
        assertTrue(special.getState() == 1 || special.getState() == 2);
        // Four tiles score 4 * 50 / 2.
        assertEquals(100, BoardScreen.score);
    }

    /** Five seconds without a move pulse a hint; a board with no move shows the banner and is reshuffled. */
    @Test
    public void idleHintAndNoMoveReshuffle() throws Exception {
        open(1);
        // 5.5 seconds without input passes the five-second idle mark.
        host.play(5.5f);
        assertNotNull(screen.hintTiles);
        // The hint marks the three tiles of one line, and the first of them carries an action.
        assertEquals(3, screen.hintTiles.size());
        assertTrue(screen.hintTiles.get(0).getActions().size > 0);

        // With no preset cells, the crafted board has no move.
        craft();
        assertTrue(BoardMatcher.noMatchesLeft(BoardScreen.board));
        GameCard before = BoardScreen.board[3][3];
        // The board is watched for moves once the player has touched it.
        host.tap(centre(3) + 26, centre(3) + 276);
        host.play(1.5f);
        assertNotNull(screen.bannerImage);
        // A different card in (3, 3) shows that the reshuffle replaced the board.
        assertTrue(host.until(() -> BoardScreen.board[3][3] != before, 10));
        host.play(1.5f);
        assertTrue(BoardMatcher.isBoardFull(BoardScreen.board));
        // The old card has either left the stage or been hidden.
        assertTrue(before.getParent() == null || !before.isVisible());
    }

    /**
     * Counts blockers by getIndex. In the ice test, a hit turns an index-2 blocker into an index-1
     * one, and a hit on index 1 removes it.
     */
    int blockersOfIndex(int index) {
        int count = 0;
        for (Object blocker : screen.blockers) {
            count += ((TileGroup) blocker).getIndex() == index ? 1 : 0;
        }
        return count;
    }

    /** Type 2: ice from map46; a hit lowers a blocker's index, clearing an index-1 blocker counts on the HUD. */
    @Test
    public void iceBlockersAreHitAndCounted() throws Exception {
        // Level 21 is type 2 at step 1: 6 + 2 blockers, 2 of them from layer 3.
        open(21);
        assertEquals(8, screen.blockers.size());
        assertEquals(2, blockersOfIndex(2));
        assertEquals("0/8", text(GameHost.get(hud(), "progressLabel")));
        // A line through (1, 1), under an index-2 blocker, and (0, 1) and (2, 1) under nothing.
        craft(new int[]{0, 1, 0}, new int[]{2, 1, 0}, new int[]{1, 2, 0});
        swipe(1, 2, 0, -1);
        assertTrue(host.until(this::settled, 20));
        // The hit lowered one index-2 blocker; nothing was removed, so the size and the progress
        // label stay put.
        assertEquals(1, blockersOfIndex(2));
        assertEquals(8, screen.blockers.size());
        assertEquals("0/8", text(GameHost.get(hud(), "progressLabel")));
        // A line along row 3 clears three index-1 blockers.
        craft(new int[]{0, 3, 4}, new int[]{1, 3, 4}, new int[]{2, 4, 4});
        swipe(2, 4, 0, -1);
        assertTrue(host.until(this::settled, 20));
        // 8 - 3 leaves 5 blockers, and the HUD counts the 3 cleared.
        assertEquals(5, screen.blockers.size());
        assertEquals("3/8", text(GameHost.get(hud(), "progressLabel")));
    }

    /** Type 3: a toy that reaches the bottom row is counted on the HUD and taken off the board. */
    @Test
    public void toyReachingBottomRowIsCounted() throws Exception {
        open(31);
        // Level 31 is type 3 at step 0, so its first toy goal is 2.
        assertEquals("0/2", text(GameHost.get(hud(), "countLabelB")));
        // Swiping (4, 0) left completes kind 1 in row 0 at columns 1 to 3. Clearing (3, 0) lets
        // the toy at (3, 1) fall into the bottom row.
        craft(new int[]{1, 0, 1}, new int[]{2, 0, 1}, new int[]{4, 0, 1}, new int[]{3, 1, 22});
        swipe(4, 0, -1, 0);
        assertTrue(host.until(() -> screen.collected22 == 1, 20));
        assertEquals("1/2", text(GameHost.get(hud(), "countLabelB")));
        // The counted toy leaves the bottom row.
        assertTrue(host.until(() -> settled() && (BoardMatcher.findBonusTile(BoardScreen.board) == null
                || BoardMatcher.findBonusTile(BoardScreen.board).getRow() > 0), 20));
        // The toy is counted once, even after it has left the board.
        assertEquals(1, screen.collected22);
    }

    /** Type 4 and bonus maps: score, ice, locks and the toy goal read at the start. */
    @Test
    public void mixedAndBonusLevelsReadTheirMaps() throws Exception {
        // Level 56 is type 4 at step 2: 6 + 2 + 1 blockers, with 2 locks that sit in the level
        // total but are left out here. The mixed goal is 2.
        open(56);
        assertEquals(4, screen.gameMode);
        assertEquals(9, screen.blockers.size());
        // The two locks of map46 sit at (3, 3) and (3, 5) and keep kind -2.
        assertEquals(-2, BoardScreen.board[3][3].getKind());
        assertEquals(-2, BoardScreen.board[3][5].getKind());
        assertEquals("0/9", text(GameHost.get(hud(), "progressLabel")));
        assertEquals("0/2", text(GameHost.get(hud(), "countLabelE")));

        // Level 80 is a bonus level: type 2 with BONUS_ICE = 7 blockers from its own map. Only a
        // second of play is needed to read the counts.
        ScreenSwitcher.startLevel(host.game(), 80);
        screen = (BoardScreen) host.screen();
        host.play(1);
        assertEquals(2, screen.gameMode);
        assertEquals(7, screen.blockers.size());
        assertEquals("0/7", text(GameHost.get(hud(), "progressLabel")));
    }

    /** Goal reached: magic time, leftover moves fire, result saved; 3 stars on level 3 opens the rate prompt. */
    @Test
    public void winShowsResultSavesAndRatePrompt() throws Exception {
        // Clears the recorded calls so only this test's sign-in and leaderboard calls are checked.
        GameHelper.calls.clear();
        open(3);
        // A target of 1 lets the first scoring move meet the goal.
        BoardScreen.targetScore = 1;
        playMove();
        // State 7 comes first, then state 8 with the rate prompt.
        assertTrue(host.until(() -> screen.state == 7, 20));
        assertTrue(host.until(() -> screen.state == 8, 60));
        assertTrue(screen.rateStage instanceof RateStage);
        // The level-3 win saves 3 stars and the best score, and opens level 4.
        assertEquals(3, SaveData.getStars(3));
        assertEquals(4, SaveData.getMaxLevel());
        assertEquals(BoardScreen.score, SaveData.getBestScore(3));
        assertTrue(BoardScreen.score > 60);
        // Every special tile has fired by the time the prompt shows.
        assertFalse(BoardMatcher.hasSpecialTile(BoardScreen.board));

        host.play(0.5f);
        // Taps the rate button, then reads the started store intent from the shadow activity.
        host.tap(400, 495);
        Intent intent = Shadows.shadowOf(host.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.guccigame.candytoy", intent.getDataString());
        // The close button returns to the result, state 3.
        host.tap(640, 840);
        assertEquals(3, screen.state);
        assertTrue(screen.successStage instanceof GameSuccessStage);
        // The leaderboard button on the result; one frame lets its calls reach GameHelper.
        host.tap(400, 312);
        host.frame();
        assertTrue(GameHelper.calls.containsAll(java.util.Arrays.asList("signIn", "leaderboards", "score:YOUR_LEADERBOARD_ID=3")));
        // The next-level button starts level 4.
        host.tap(510, 459);
        assertEquals(4, ((BoardScreen) host.screen()).levelId);
    }

    /** A win on a level that is not a third one stays on the result; its menu button opens the main menu. */
    @Test
    public void winResultMenuGoesHome() throws Exception {
        open(1);
        BoardScreen.targetScore = 1;
        // A move limit of 1 ends the level after one move. Level 1 brings no rate prompt, so the
        // screen stays in state 3.
        screen.moveLimit = 1;
        playMove();
        assertTrue(host.until(() -> screen.state == 3, 60));
        assertEquals(1, screen.stars);
        assertEquals(1, SaveData.getStars(1));
        assertEquals(BoardScreen.score, SaveData.getBestScore(1));
        host.play(1);
        assertEquals(3, screen.state);
        // Taps the result's menu button.
        host.tap(290, 459);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    /** Out of moves short of the goal: the game-over stage for the type; retry restarts, menu opens level select. */
    @Test
    public void loseShowsGameOverRetryAndMenu() throws Exception {
        // Opens level select first, so the mesh count taken there is the baseline.
        ScreenSwitcher.showLevelSelect(host.game());
        host.frame();
        int meshes = meshCount();
        open(16);
        // One move, on a level whose ice cannot all be cleared that fast, ends in a loss.
        screen.moveLimit = 1;
        playMove();
        assertTrue(host.until(() -> screen.state == 4, 30));
        GameOverStage over = (GameOverStage) screen.gameOverStage;
        // Level 16 is type 2, so the game-over stage takes the ice layout.
        assertEquals(2, (int) (Integer) GameHost.get(over, "stageType"));
        // Level 16 is step 0 with 6 blockers; the label shows how many were cleared out of 6.
        assertEquals(6 - screen.blockers.size() + "/6", text(findLabel(over)));
        host.play(0.5f);
        // Retry builds a new BoardScreen for the same level.
        host.tap(550, 329);
        BoardScreen again = (BoardScreen) host.screen();
        assertTrue(again != screen);
        assertEquals(16, again.levelId);
        screen = again;
        assertTrue(host.until(() -> screen.state == 1 && screen.elapsed > 2.2f, 10));
        screen.moveLimit = 1;
        playMove();
        assertTrue(host.until(() -> screen.state == 4, 30));
        host.play(0.5f);
        // The game-over menu button opens level select.
        host.tap(250, 329);
        assertTrue(host.screen() instanceof LevelSelectScreen);
        // The two boards left behind have freed all their stages.
        host.frame();
        // Equal to the baseline once both left-behind boards have been disposed.
        assertEquals(meshes, meshCount());
    }

    static int meshCount() throws Exception {
        // Reads libGDX's private static Mesh.meshes map by reflection; the entry for Gdx.app lists
        // the live managed meshes.
        java.lang.reflect.Field meshes = com.badlogic.gdx.graphics.Mesh.class.getDeclaredField("meshes");
        meshes.setAccessible(true);
        return ((java.util.Map<?, com.badlogic.gdx.utils.Array<?>>) meshes.get(null)).get(com.badlogic.gdx.Gdx.app).size;
    }

    static Object findLabel(GameOverStage stage) {
        // Returns the first TextLabel in actor order, which the lose test reads as the progress
        // label.
        for (Object actor : stage.getActors()) {
            if (actor instanceof app.ui.TextLabel) {
                return actor;
            }
        }
        throw new AssertionError("no label");
    }

    /** Pause opens the menu; sound and music toggle (music stops and restarts); resume; quit goes home. */
    @Test
    public void pauseMenuTogglesAndResumesAndQuits() throws Exception {
        open(1);
        // The pause button at the bottom left puts the screen in state 2.
        host.tap(111, 1208);
        assertEquals(2, screen.state);
        assertTrue(screen.pauseStage instanceof MainMenuStage);
        // The same sound button is tapped twice, off and then on again.
        host.tap(705, 1079);
        assertFalse(GameSettings.soundOn);
        host.tap(705, 1079);
        assertTrue(GameSettings.soundOn);
        // The music button stops the background music, and a second tap starts it again.
        host.tap(555, 1079);
        assertFalse(GameSettings.musicOn);
        assertFalse(GameAssets.getInstance().bgMusic.isPlaying());
        host.tap(555, 1079);
        assertTrue(GameSettings.musicOn);
        assertTrue(GameAssets.getInstance().bgMusic.isPlaying());
        // Resume returns to state 1; the menu is then reopened, and quit goes to the main menu.
        host.tap(400, 823);
        assertEquals(1, screen.state);
        host.tap(111, 1208);
        host.tap(400, 567);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }
}
