/*
 * Unit tests of BoardMatcher's static rules on hand-built 7x7 GameCard grids. They cover scoring
 * by group length, stars by moves left, merge-map grouping with the special state its key takes,
 * what special tiles reach, move and hint detection, and falling tiles encoded as a move string.
 * One SceneActions move is tested too. A full game is launched before each test only so the atlas
 * exists for the cards' pictures.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.host.GameHost;
import app.ui.GameCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The matching, special-tile, scoring and star rules the board rests on. */
@RunWith(RobolectricTestRunner.class)
public class BoardMatcherTest {
    GameHost host;

    @Before
    public void launch() throws Exception {
        // Tiles take their pictures from the loaded atlas.
        host = GameHost.launch();
        // Waits up to 10 s; the result is not checked.
        host.until(() -> app.resources.GameAssets.getInstance().toy_atlas != null, 10);
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /** A 7x7 grid of kind (col + 2 row) % 5, which has no match and no move, with the given {col, row, kind} cells. */
    static GameCard[][] grid(int[]... cells) {
        GameCard[][] grid = new GameCard[7][7];
        int[][] kinds = new int[7][7];
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                kinds[c][r] = (c + 2 * r) % 5;
            }
        }
        for (int[] cell : cells) {
            kinds[cell[0]][cell[1]] = cell[2];
        }
        for (int c = 0; c < 7; c++) {
            for (int r = 0; r < 7; r++) {
                grid[c][r] = new GameCard(kinds[c][r], c, r, grid, null, 0);
            }
        }
        return grid;
    }

    /**
     * Asserts exactly one group and returns its cards.
     */
    static List<GameCard> only(Map<?, ?> groups) {
        assertEquals(1, groups.size());
        return (List<GameCard>) groups.values().iterator().next();
    }

    /**
     * The first key; meant only for maps holding one group.
     */
    static GameCard key(Map<?, ?> groups) {
        return (GameCard) groups.keySet().iterator().next();
    }

    @Test
    public void scoresGrowWithGroupLength() {
        // Fewer than three scores nothing; seven gives 280 but eight only 300, so the gain per
        // tile shrinks past seven.
        assertEquals(0, BoardMatcher.scoreForLength(Arrays.asList(1, 2)));
        assertEquals(60, BoardMatcher.scoreForLength(Arrays.asList(1, 2, 3)));
        assertEquals(280, BoardMatcher.scoreForLength(Arrays.asList(1, 2, 3, 4, 5, 6, 7)));
        assertEquals(300, BoardMatcher.scoreForLength(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)));
    }

    @Test
    public void starsFollowTheMovesLeft() {
        // With 30 moves, 3 left earns 1 star, 4 to 9 earn 2 and 10 earns 3, pinning both
        // thresholds.
        assertEquals(1, BoardMatcher.starsForMoves(30, 3));
        assertEquals(2, BoardMatcher.starsForMoves(30, 4));
        assertEquals(2, BoardMatcher.starsForMoves(30, 9));
        assertEquals(3, BoardMatcher.starsForMoves(30, 10));
    }

    /** Runs of 3, 4 and 5 and an L of 3 + 3 become one group each, their key taking the special state. */
    @Test
    public void groupsGiveTheirSpecialState() {
        // Row 0 reads 0,1,2 by default; setting kind 1 at columns 0-2 makes a plain three, which
        // keeps state 0.
        GameCard[][] three = grid(new int[]{0, 0, 1}, new int[]{1, 0, 1}, new int[]{2, 0, 1});
        Map<?, ?> groups = BoardMatcher.buildMergeMap(three);
        assertEquals(3, only(groups).size());
        BoardMatcher.assignSpecialType(key(groups));
        assertEquals(0, key(groups).getState());

        GameCard[][] four = grid(new int[]{0, 3, 1}, new int[]{1, 3, 1}, new int[]{2, 3, 1}, new int[]{3, 3, 1});
        groups = BoardMatcher.buildMergeMap(four);
        assertEquals(4, only(groups).size());
        BoardMatcher.assignSpecialType(key(groups));
        assertEquals(1, key(groups).getState());

        // The same length of four standing in a column gives state 2 instead of 1, so direction
        // decides the state.
        GameCard[][] tall = grid(new int[]{3, 0, 0}, new int[]{3, 1, 0}, new int[]{3, 2, 0}, new int[]{3, 3, 0});
        groups = BoardMatcher.buildMergeMap(tall);
        BoardMatcher.assignSpecialType(key(groups));
        assertEquals(2, key(groups).getState());

        GameCard[][] five = grid(new int[]{0, 3, 3}, new int[]{1, 3, 3}, new int[]{2, 3, 3}, new int[]{3, 3, 3},
                new int[]{4, 3, 3});
        groups = BoardMatcher.buildMergeMap(five);
        assertEquals(5, only(groups).size());
        BoardMatcher.assignSpecialType(key(groups));
        assertEquals(3, key(groups).getState());

        // Kind 4 along row 0 and up column 0 meets at (0,0): five cards in one group, taking state
        // 4 rather than the 3 of a straight five.
        GameCard[][] corner = grid(new int[]{0, 0, 4}, new int[]{1, 0, 4}, new int[]{2, 0, 4}, new int[]{0, 1, 4},
                new int[]{0, 2, 4});
        groups = BoardMatcher.buildMergeMap(corner);
        assertEquals(5, only(groups).size());
        BoardMatcher.assignSpecialType(key(groups));
        assertEquals(4, key(groups).getState());
    }

    /** A line special clears its line except toys and locks; a bomb clears its neighbours; a colour bomb its kind. */
    @Test
    public void specialsReachTheirTiles() {
        // Kind 22 at (4,2) and kind -2 at (5,2) lie in row 2 with the line card at (1,2); both
        // must be left out of what it reaches.
        GameCard[][] board = grid(new int[]{4, 2, 22}, new int[]{5, 2, -2});
        GameCard line = board[1][2];
        line.setState(1);
        line.markCompleted(true);
        List<GameCard> reached = BoardMatcher.expandSpecials(board, Arrays.asList(line));
        assertEquals(1 + 5, reached.size());
        assertFalse(reached.contains(board[4][2]));
        assertFalse(reached.contains(board[5][2]));

        // At the corner only (0,0) and three neighbours lie inside the grid, so off-grid cells are
        // skipped.
        assertEquals(4, BoardMatcher.getNeighborTiles(board, board[0][0]).size());
        // The tile and its eight neighbours, less the toy and the lock beside it.
        assertEquals(7, BoardMatcher.getNeighborTiles(board, board[4][3]).size());

        // Kind 21 at (3,3) is swapped with (3,4); the one cleared group must be the swapped
        // piece's whole kind plus one.
        GameCard[][] swap = grid(new int[]{3, 3, 21});
        Map<?, ?> cleared = BoardMatcher.resolveSwap(swap, 3, 3, 3, 4);
        int kind = swap[3][4].getKind();
        int ofKind = 0;
        for (GameCard[] column : swap) {
            for (GameCard card : column) {
                ofKind += card.getKind() == kind ? 1 : 0;
            }
        }
        assertEquals(1 + ofKind, only(cleared).size());
    }

    /** No-move detection and the hint agree with the board. */
    @Test
    public void detectsMovesAndHints() {
        // The default pattern has no standing match and no move, so there is no hint either.
        GameCard[][] stuck = grid();
        assertTrue(BoardMatcher.noMatchesLeft(stuck));
        assertTrue(BoardMatcher.findMatchGroups(stuck).isEmpty());

        // Two kind-1 cards at (0,3) and (1,3) with a third at (2,4): moving it down to (2,3)
        // completes row 3, so a move exists though nothing matches yet.
        GameCard[][] movable = grid(new int[]{0, 3, 1}, new int[]{1, 3, 1}, new int[]{2, 4, 1});
        assertTrue(BoardMatcher.findAllMatches(movable).isEmpty());
        assertFalse(BoardMatcher.noMatchesLeft(movable));
        List<GameCard> hint = BoardMatcher.findMatchGroups(movable);
        assertEquals(3, hint.size());
        assertEquals(hint.get(0).getKind(), hint.get(1).getKind());
        assertEquals(hint.get(0).getKind(), hint.get(2).getKind());
    }

    /** Cleared tiles leave their column's upper tiles to fall into the gap, past locks. */
    @Test
    public void clearedTilesLetTheColumnFall() {
        GameCard[][] board = grid(new int[]{2, 2, -2});
        // Clearing rows 0 and 1 of column 2: rows 3 and 4 fall to 0 and 1, past the lock at row 2
        // which stays, then rows 5 and 6 fall to 3 and 4; each step reads "col,row-col,row" and
        // steps are joined by ";".
        String moves = BoardMatcher.buildMoveString(board, Arrays.asList(board[2][0], board[2][1]), board[2][0]);
        assertEquals("2,3-2,0;2,4-2,1;2,5-2,3;2,6-2,4", moves);
        // Entries read "col:row,", so "3:2" does not match (2,3) though it holds both digits.
        assertTrue(BoardMatcher.containsCoordinate("3:2,5:6,", 5, 6));
        assertFalse(BoardMatcher.containsCoordinate("3:2,5:6,", 2, 3));
    }

    /** The swap-back move of an actor that is not a card runs through and gives its origin back. */
    @Test
    public void swapBackOfPlainActorRestoresOrigin() {
        com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image();
        image.setSize(96, 96);
        image.setOrigin(10, 20);
        // Starts a 0.1 s move to (50, 60); three 0.1 s steps run it to the end and past it.
        image.addAction(app.anim.SceneActions.animateDeselect(image, 50, 60, 0.1f));
        for (int i = 0; i < 3; i++) {
            image.act(0.1f);
        }
        assertEquals(50, image.getX(), 0);
        assertEquals(10, image.getOriginX(), 0);
        assertEquals(20, image.getOriginY(), 0);
    }
}
