/*
 * Runs one level of a 7x7 tile-matching game on libGDX. show() reads the level config, loads an
 * optional Tiled map of blockers and locked cells, builds a board that starts with no match, and
 * enters state 5. Each frame, render() draws a fixed stack of stages and then acts on the state
 * field. In state 1 it settles a pending swap and calls one of four mode updaters. They share one
 * pipeline: find matches through BoardMatcher, score them, turn anchors into special tiles, hit
 * blockers, move tiles by a move string, refill, then test the win and out-of-moves conditions.
 * The grid, the selection coordinates and the score are static, so the static helpers work on the
 * same board as the instance methods.
 */
package app.board;

import app.anim.SceneActions;
import app.game.MainGame;
import app.level.BoardMatcher;
import app.level.LevelFactory;
import app.level.LevelInfo;
import app.rate.BackgroundStage;
import app.rate.BackgroundStage2;
import app.rate.GameOverStage;
import app.rate.GameSuccessStage;
import app.rate.LevelResultStage;
import app.rate.MainMenuStage;
import app.rate.RateStage;
import app.rate.ScoreStage;
import app.resources.GameAssets;
import app.resources.SaveData;
import app.ui.AnimatedSprite;
import app.ui.FrameAnimation;
import app.ui.GameCard;
import app.ui.SlideAnimation;
import app.ui.SpinEffect;
import app.ui.TileGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The screen adds itself as the last processor of every input multiplexer, but each of its
 * InputProcessor callbacks returns false, so touches on tiles are handled by the listeners that
 * addTileListener attaches, not here.
 */
public final class BoardScreen extends BaseScreen implements InputProcessor, Screen {

    // 7x7 grid of tiles, indexed [col][row]
    static GameCard[][] board;

    // board positions used for swapping
    static int selCol, selRow, swapCol, swapRow;
    /**
     * Score goal copied from the level config in show(); modes 1 and 4 compare the running score
     * against it, and it is also passed to the pause, goal and game-over stages.
     */
    static long targetScore = 0L;
    /**
     * Running total for the level, reset in show(); every resolved batch of matches adds
     * BoardMatcher.scoreForLength of the flattened match list, and a win saves it when it beats
     * bestScore.
     */
    static long score = 0L;
    /**
     * Reloaded from SaveData at the start of every mode update and again when state 3 is entered,
     * so it reflects the stored best rather than anything kept in memory.
     */
    static long bestScore = 0L;
    /**
     * Y of the play panel, 262 as placed in show(); it is given to every GameCard and is part of
     * the start height computed in createTile, so it has to be set before any tile is created.
     */
    static float gridOffset = 0.0F;

    // board interaction flags
    static boolean swapPending = false;
    /**
     * When false, render skips the idle hint entirely, however long the full board has gone
     * without a scoring match.
     */
    static boolean refillEnabled = true; // whether idle hints are shown
    static boolean frozen = false;

    /**
     * Stages drawn by render in a fixed order. Those built in show() last for the whole level,
     * while successStage, gameOverStage, magicTimeStage and rateStage are built by setState each
     * time their state is entered.
     */
    Stage dialogStage, goalStage, backgroundStage, wallpaperStage;
    Stage rootStage, effectStage, successStage;
    LevelResultStage scoreHud;
    Stage pauseStage;
    Stage gameOverStage, magicTimeStage, winStage, loseStage, boardStage, rateStage;

    // overlay images for blocker / banner / dim
    Image blockerImage, bannerImage, dimImage;

    // which cells are locked by map blockers (stored as "col:row," entries)
    String lockedCells;

    // selected / generated level mode (1-4)
    int gameMode;

    /**
     * Loaded in show() only for level ids that have a map; it stays null otherwise, in which case
     * loadObjectLayers is not called and the level has no blockers and no locked cells.
     */
    private TiledMap tiledMap;

    // tiles pulsed as a hint, and bonus tiles that have been collected
    List<GameCard> hintTiles;
    /**
     * Collection of bonus tiles (kinds 22 to 24) that have been counted. Counting itself is
     * guarded by isMatched() on the tile; a tile that findBonusTile reports again after being
     * marked is removed from this list.
     */
    List bonusTiles;

    // marked matches waiting to be resolved
    Map pendingMatches;

    /**
     * Scratch references reused by loadObjectLayers for whichever map layer it is reading at the
     * moment; they hold no meaning between calls.
     */
    MapLayer currentLayer;

    // objects on the layer
    MapObjects layerObjects;

    // level config for the currently selected level
    LevelInfo levelConfig;

    Image backgroundImage;

    /**
     * messageStage carries the dim overlay and the no-moves banner; topStage carries the blockers
     * and, for map types 2 and 4, the lock actors, and is drawn beneath boardStage.
     */
    Stage messageStage, topStage;

    public final int kindOne = 1,  kindTwo = 2,  kindThree = 3,  kindFour = 4,  kindFive = 5, kindSix = 6, kindSeven = 7, kindEight=8;

    // current screen state
    public int state;
    public int pendingIndex ;

    // number of bonus tiles collected so far
    int bonusCount;

    // counter that accumulates how long the board has been idle (used to trigger hints)
    float idleTime ;
    /**
     * Times the win sequence: it grows while a mode's win condition holds and throughout state 7.
     * Below 2 seconds the magic-time state may start, at 3 seconds state 7 ends, and above 2
     * seconds leftover moves are cashed in. It is not reset by the code here.
     */
    float hintTimer;
    /**
     * Seconds the full board has shown no available match while in state 1; any scoring match
     * resets it, and the no-moves banner appears once it passes 1.
     */
    float bannerTimer ;
    /**
     * Total seconds spent in render, added from the frame delta each frame.
     */
    float elapsed ;

    /**
     * levelDone is set when the magic-time state begins, which stops the out-of-moves branch of
     * the mode updates from running afterwards; bonusShown makes the rating prompt of state 3 open
     * at most once per level.
     */
    boolean dragging , levelDone, bonusShown;

    /**
     * Lock count from the level config; a nonzero value makes loadObjectLayers read a lock layer,
     * and it is subtracted from targetCount wherever blocker progress is computed.
     */
    int bonusLimit;
    /**
     * Horizontal position of the play panel, stored in show() next to gridOffset.
     */
    float boardX ;
    float touchX;
    float touchY ;
    float dragX;
    float dragY ;

    // layered blockers on the board
    List blockers ;

    // lock actors read from the map
    List lockActors ;
    // maximum allowed swaps in this level
    int moveLimit;

    // player's remaining swaps for the level
    int movesLeft ;

    // stars awarded for clearing with efficiency
    int stars ;
    /**
     * Per-kind counts of collected bonus tiles of kinds 22, 23 and 24; shown on the HUD and passed
     * to the game-over stage.
     */
    int collected22;
    int collected23 ;
    int collected24 ;
    /**
     * Raised only in mode 4, alongside collected22, whenever a kind-22 tile is collected.
     */
    int extraCount ;

    // bonus tiles that still have to be spawned
    int bonus22Left;
    int bonus23Left;
    int bonus24Left ;

    // extra bonuses that still need to be placed
    int bonus22Extra;
    /**
     * Blocker count from the level config; for map types 2 and 4 a nonzero value loads map layer 2
     * as blockers, and the HUD shows targetCount - bonusLimit - blockers.size() cleared out of
     * targetCount - bonusLimit.
     */
    int targetCount ;
    /**
     * Nonzero values load map layers 3 and 4 as blockers built with 2 and 3, which take that many
     * hits before they disappear.
     */
    int layer3Count ;
    int layer4Count ;

    // indicates the board actors have been created and the grid is visible
    boolean boardReady ;
    /**
     * Gates the search for new matches in the mode updates; cleared while the cash-out or
     * out-of-moves branch is resolving special groups, and set again once refilled tiles are
     * handed to animateDropTiles.
     */
    boolean canMatch ;

    /**
     * Render skips all state-1 play logic, including swap handling and the mode update, while this
     * is false.
     */
    boolean playing ;
    // swap animation state
    boolean swapInProgress ;
    /**
     * While true, render tries to resolve the swap into pendingMatches and skips the mode update
     * for that frame.
     */
    boolean swapRequested ;

    boolean wasSwapped ;

    /**
     * Tiles created by the latest refill; the mode updates wait until these are idle before
     * searching for matches, and hand them to animateDropTiles once the grid is full again.
     */
    List filledTiles ;

    // id of this level
    int levelId;

    /**
     * Only records the level id and starting values; the level config, stages, map and board are
     * all built later in show(), so no other method may run before show().
     */
    public BoardScreen(MainGame game, int levelId) {
        super(game);
        this.state = 5;
        this.pendingIndex = -1;
        this.bonusCount = 0;
        this.idleTime = 0.0F;
        this.hintTimer = 0.0F;
        this.bannerTimer = 0.0F;
        this.elapsed = 0.0F;
        this.dragging = false;
        this.levelDone = false;
        this.bonusShown = false;
        this.bonusLimit = 0;
        this.boardX = 0.0F;
        this.touchX = 0.0F;
        this.touchY = 0.0F;
        this.dragX = 0.0F;
        this.dragY = 0.0F;
        this.blockers = new ArrayList();
        this.lockActors = new ArrayList();
        this.moveLimit = 0;
        this.movesLeft = 0;
        this.stars = -1;
        this.collected22 = 0;
        this.collected23 = 0;
        this.collected24 = 0;
        this.extraCount = 0;
        this.bonus22Left = 0;
        this.bonus23Left = 0;
        this.bonus24Left = 0;
        this.bonus22Extra = 0;
        this.targetCount = 0;
        this.layer3Count = 0;
        this.layer4Count = 0;
        this.boardReady = false;
        this.canMatch = true;
        this.playing = false;
        this.swapInProgress = false;
        this.swapRequested = false;
        this.wasSwapped = false;
        this.filledTiles = new ArrayList();
        this.levelId = levelId;
    }

    // creates a random tile above the board and registers its touch listener
    private GameCard createTile(int kind, int col, int row) {
        // The kind comes from the caller; every caller here passes MathUtils.random(0, 4), so
        // createTile only ever makes one of the five plain kinds.
        GameCard card = new GameCard(kind, col, row, board, this, gridOffset);
        // Starts the tile far above the 1280-high stage: with gridOffset 262, row 0 starts at y =
        // 262 * 10 = 2620 and row 6 at (576 + 262) * 10 = 8380, while x uses a 96-pixel pitch, so
        // column 2 starts at x = 218.
        card.setPosition(col * 96 + 26.0F, (row * 96 + gridOffset) * 10.0F);
        addTileListener(card);
        boardStage.addActor(card);
        return card;
    }

    /**
     * Resolves the given matches: expands special tiles, damages blockers under matched tiles
     * and returns the resulting move string.
     */
    private String applyMatches(GameCard[][] cards, Map matches) {
        // seedTiles collects the deduplicated tiles of every entry, while specialTile is
        // overwritten per entry, so only the key of the last entry iterated reaches
        // buildMoveString.
        List seedTiles = new ArrayList();
        List blockedTiles = new ArrayList();
        String moveStr = "";
        // A null or empty map yields the empty string, which every caller treats as nothing to
        // move.
        if (matches != null && matches.size() != 0) {
            GameCard specialTile = null;
            for (Iterator localIterator = matches.entrySet().iterator(); localIterator.hasNext();) {
                Map.Entry entry = (Map.Entry) localIterator.next();
                specialTile = (GameCard) entry.getKey();
                seedTiles.addAll(BoardMatcher.removeDuplicates((List) entry.getValue()));
            }
            for (GameCard tile : (List<GameCard>) seedTiles) {
                List seedCopy = new ArrayList();
                if (tile.isCompleted()) {
                    switch (tile.getState()) {
                        case 1:
                            seedCopy.addAll(BoardMatcher.getColumnTiles(cards, tile));
                            break;
                        case 2:
                            seedCopy.addAll(BoardMatcher.getRowTiles(cards, tile));
                            break;
                        case 3:
                            seedCopy.addAll(BoardMatcher.getNeighborTiles(cards, tile));
                            break;
                        case 4:
                            seedCopy.addAll(BoardMatcher.collectCrossTiles(cards, tile));
                            break;
                        case 5:
                            seedCopy.addAll(BoardMatcher.collectSpecialTiles(cards, tile, tile));
                    }
                }
            }
            // Blockers exist only in modes 2 and 4. Each matched tile hits every blocker whose
            // origin lies within 24 pixels of it on both axes.
            if (gameMode == 2 || gameMode == 4) {
                for (GameCard seed : (List<GameCard>) seedTiles) {
                    TileGroup trigger = null;
                    for (TileGroup blocker : (List<TileGroup>) blockers) {
                        if (Math.abs(seed.getX() - blocker.getX()) < 24.0F && Math.abs(seed.getY() - blocker.getY()) < 24.0F) {
                            // A blocker with index above 1 is queued for downgrade; a blocker with
                            // index 1 is animated away and dropped from the list.
                            if (blocker.getIndex() > 1) {
                                blockedTiles.add(blocker);
                            } else if (blocker.getIndex() == 1) {
                                blocker.addAction(SceneActions.dropPanel(blocker, blocker.getX(), blocker.getX()));
                                trigger = blocker;
                            }
                        }
                    }
                    // The removal waits until the inner loop is over, so the blockers list is not
                    // changed while it is being iterated.
                    if (trigger != null) {
                        blockers.remove(trigger);
                    }
                }
                // Each queued blocker is animated away and replaced at the same spot by a
                // TileGroup built with its index minus one, so a blocker built with 3 needs three
                // separate hits: 3 to 2, 2 to 1, then removal.
                if (blockedTiles.size() != 0) {
                    for (TileGroup block : (List<TileGroup>) blockedTiles) {
                        float spawnX = block.getX();
                        float spawnY = block.getY();
                        int level = block.getIndex();
                        block.addAction(SceneActions.dropPanel(block, block.getX(), block.getX()));
                        blockers.remove(block);
                        TileGroup replacement = new TileGroup(level - 1, this);
                        replacement.setPosition(spawnX, spawnY);
                        topStage.addActor(replacement);
                        blockers.add(replacement);
                    }
                }
                // Progress is cleared blockers out of the total: with targetCount 10, bonusLimit 2
                // and 5 blockers left, the HUD shows 3 out of 8.
                scoreHud.setProgressText(targetCount - bonusLimit - blockers.size(), targetCount - bonusLimit);
                blockedTiles.clear();
            }
            // The returned string is parsed by applyMoves in the same frame, after replaceTiles
            // has already put the new special tiles in the grid.
            moveStr = moveStr + BoardMatcher.buildMoveString(cards, seedTiles, specialTile);
        }
        return moveStr;
    }

    /**
     * Fills the board with new tiles, ensuring no empty cells remain.
     * In modes 3 and 4 the top row may receive bonus tiles while bonus counters remain.
     */
    private void fillBoard() {
        // Scans column by column; only null cells are filled, so tiles already in place are
        // untouched, and every null cell ends up holding a tile whichever branch runs.
        for (int col = 0; col < board.length; ++col) {
            for (int row = 0; row < board[col].length; ++row) {

                boolean bottomReached = BoardMatcher.hasSpecialKind(board);

                if (board[col][row] == null) {
                    // Outside modes 3 and 4, or whenever hasSpecialKind reports true, a cell gets
                    // a plain random tile; otherwise a bonus tile may be placed, but only in the
                    // top row, whose index is 6.
                    if ((gameMode != 3 && gameMode != 4) || BoardMatcher.hasSpecialKind(board)) {
                        // place a random board piece
                        int rand = MathUtils.random(0, 4);
                        board[col][row] = createTile(rand, col, row);
                        filledTiles.add(board[col][row]);
                        board[col][row].setState(0);
                        boardStage.addActor(board[col][row]);
                    } else if (row == board[col].length - 1 && !bottomReached) {
                        // only the top slot may hold bonuses

                        // randomly pick one bonus type
                        GameCard newBonus = null;

                        // 3 kinds, index 0..2
                        switch (MathUtils.random(0, 2)) {

                            case 0:
                                if (bonus22Left > 0) {
                                    newBonus = new GameCard(22, col, 6, board, this, gridOffset);
                                    addTileListener(newBonus);
                                    bonus22Left--;
                                } else if (bonus22Extra > 0) {
                                    newBonus = new GameCard(22, col, 6, board, this, gridOffset);
                                    addTileListener(newBonus);
                                    bonus22Extra--;
                                }
                                break;

                            case 1:
                                if (bonus23Left > 0) {
                                    newBonus = new GameCard(23, col, 6, board, this, gridOffset);
                                    addTileListener(newBonus);
                                    bonus23Left--;
                                }
                                break;

                            case 2:
                                if (bonus24Left > 0) {
                                    newBonus = new GameCard(24, col, 6, board, this, gridOffset);
                                    addTileListener(newBonus);
                                    bonus24Left--;
                                }
                                break;

                            default:
                                break;
                        }

                        if (newBonus != null) {
                            // Bonus tiles start at y 930 on a 109-pixel column pitch, so column 3
                            // starts at x 353, and they are built directly rather than through
                            // createTile.
                            newBonus.setPosition(col * 109 + 26.0F, 930.0F);
                            boardStage.addActor(newBonus);
                        }
                        board[col][row] = newBonus;

                        if (board[col][row] != null) {
                            filledTiles.add(board[col][row]);
                        }

                        // Falls back to a plain random tile when the drawn bonus kind is used up,
                        // so the top cell is filled in every case.
                        if (board[col][row] == null) {
                            int rand = MathUtils.random(0, 4);
                            board[col][row] = createTile(rand, col, row);
                            board[col][row].setState(0);
                            filledTiles.add(board[col][row]);
                            boardStage.addActor(board[col][row]);
                        }

                    } else {
                        int rand = MathUtils.random(0, 4);
                        board[col][row] = createTile(rand, col, row);
                        filledTiles.add(board[col][row]);
                        board[col][row].setState(0);
                        boardStage.addActor(board[col][row]);
                    }
                }
            }
        }
    }

    /**
     * Turns random plain tiles into special tiles, one for every two remaining moves.
     */
    private void markRandomTiles(int count, GameCard[][] cards) {
        // Marks count / 2 tiles, so 7 remaining moves mark 3; the loop keeps drawing random cells
        // until that many eligible ones have been found.
        int marked = 0;
        while (marked < count / 2) {
            int col = MathUtils.random(0, 6);
            int row = MathUtils.random(0, 6);
            // Eligible cells hold a plain tile in state 0 that is neither a locked cell (kind -2)
            // nor a bonus kind (22 to 24); once marked, a tile leaves state 0 and cannot be picked
            // again.
            if (cards[col][row] != null && cards[col][row].getState() == 0 && cards[col][row].getKind() != -2 && cards[col][row].getKind() != 22 && cards[col][row].getKind() != 23 && cards[col][row].getKind() != 24) {
                // A draw of 1 or 2 is used as the new state, and a draw of 3 becomes state 4, so
                // this method never produces state 3.
                int state = MathUtils.random(1, 3);
                if (state == 3) {
                    cards[col][row].setState(4);
                } else {
                    cards[col][row].setState(state);
                }
                cards[col][row].markCompleted(true);
                marked++;
                // Each marked tile raises the combo counter, which the mode updates subtract from
                // moveLimit, so leftover moves are spent as tiles are marked: with movesLeft 6,
                // three tiles add 2 each and the next frame computes movesLeft as 0.
                if (movesLeft > 1) {
                    BoardMatcher.setCombo(BoardMatcher.getCombo() + 2);
                } else if (movesLeft == 1) {
                    BoardMatcher.setCombo(BoardMatcher.getCombo() + 1);
                }
            }
        }
        // Zeroed for the rest of this frame only; the next mode update recomputes it from
        // moveLimit and the raised combo.
        movesLeft = 0;
    }

    /**
     * Turns a drag into a swap target beside the selected cell (selCol, selRow) and raises
     * swapPending. A negative endPos.x or endPos.y picks the decreasing side; the axis with the
     * larger start-to-end difference wins; endPos must exceed 28.8 along that axis, the cross
     * difference must stay under 120, and index 0 or 6 blocks moves off the grid. Example: selCol
     * 3, start (0, 0), end (-40, 5) gives swapCol 2. Null vectors change nothing.
     */
    public static void handleSwipe(Vector2 startPos, Vector2 endPos) {
        if (endPos != null && startPos != null) {
            if (endPos.y < 0.0F || endPos.x < 0.0F) {
                if (Math.abs(endPos.x - startPos.x) > Math.abs(endPos.y - startPos.y)) {
                    if (selCol != 0 && Math.abs(endPos.x) > 28.800001F && Math.abs(endPos.y - startPos.y) < 120.0F) {
                        swapCol = selCol - 1;
                        swapRow = selRow;
                        swapPending = true;
                    }
                } else if (selRow != 0 && Math.abs(endPos.y) > 28.800001F && Math.abs(endPos.x - startPos.x) < 120.0F) {
                    swapRow = selRow - 1;
                    swapCol = selCol;
                    swapPending = true;
                }
            } else if (Math.abs(endPos.x - startPos.x) > Math.abs(endPos.y - startPos.y)) {
                if (selCol != 6 && Math.abs(endPos.x) > 28.800001F && Math.abs(endPos.y - startPos.y) < 120.0F) {
                    swapCol = selCol + 1;
                    swapRow = selRow;
                    swapPending = true;
                }
            } else if (selRow != 6 && Math.abs(endPos.y) > 28.800001F && Math.abs(endPos.x - startPos.x) < 120.0F) {
                swapRow = selRow + 1;
                swapCol = selCol;
                swapPending = true;
            }
        }
    }

    /**
     * Tolerates null because several stages exist only after their state has been entered.
     */
    private static void disposeStage(Stage stage) {
        if (stage != null) {
            stage.dispose();
        }
    }

    /**
     * Advances and draws a stage in one step; a null stage, such as an overlay not yet built, is
     * skipped.
     */
    private static void actStage(Stage stage, float delta) {
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
    }

    /**
     * Parses a move string of the form "fromCol,fromRow-toCol,toRow;..." and animates the corresponding tile
     */
    private static void applyMoves(String moves) {
        // Callers pass only non-empty strings; each ';'-separated entry needs a '-' between two
        // comma-separated pairs, otherwise indexing or Integer.parseInt throws.
        String[] entries = moves.split(";");
        String[] fromTo;
        for (String entry : entries) {
            fromTo = entry.split("-");
            String left = fromTo[0];
            String right = fromTo[1];

            String[] coords = left.split(",");
            int fromCol = Integer.parseInt(coords[0].trim());
            int fromRow = Integer.parseInt(coords[1].trim());

            coords = right.split(",");
            int toCol = Integer.parseInt(coords[0].trim());
            int toRow = Integer.parseInt(coords[1].trim());

            // Entries are applied in order against the live grid, so later entries see cells
            // emptied or filled by earlier ones; an entry whose source cell is empty or whose
            // target equals its source is ignored.
            GameCard tile = board[fromCol][fromRow];
            if (tile != null && (toCol != fromCol || toRow != fromRow)) {
                board[fromCol][fromRow] = null;

                // Targets use 109-pixel cells measured from (26, 276): moving to column 1, row 0
                // animates the tile toward (135, 276).
                tile.addAction(SceneActions.animateSelect(tile, toCol * 109 + 26.0F, toRow * 109 + 262.F + 14, 0.1F));
                tile.setCol(toCol);
                tile.setRow(toRow);
                // A tile already in the destination cell is replaced in the array without being
                // moved or hidden.
                board[toCol][toRow] = tile;
            }
        }
    }

    /**
     * Clears animation actions from the supplied cards.
     */
    public static void clearTileActions(List tiles) {
        // Stops the actions queued on each listed tile, such as hint pulses; an empty list does
        // nothing.
        for (Iterator localIterator = tiles.iterator(); localIterator.hasNext();) {
            GameCard tile = (GameCard) localIterator.next();
            tile.clearActions();
        }
    }

    /**
     * For each anchor (the map key), puts a fresh tile in the anchor's cell with the anchor's
     * state, group 0, depth 0 and marked completed. State 3 produces kind 20, state 5 kind 21, and
     * states 1, 2 and 4 keep the anchor's kind; any other state leaves the cell alone.
     */
    private void replaceTiles(Map plusMatches) {
        for (Iterator localIterator = plusMatches.entrySet().iterator(); localIterator.hasNext();) {
            Map.Entry entry = (Map.Entry) localIterator.next();
            GameCard data = (GameCard) entry.getKey();
            int col = data.getCol();
            int row = data.getRow();
            switch (data.getState()) {
                case 1:
                    // The old actor is only hidden before its cell is overwritten; createTileAt
                    // places the replacement directly at the grid position and adds it to
                    // boardStage.
                    board[col][row].setVisible(false);
                    board[col][row] = null;
                    board[col][row] = createTileAt(data.getKind(), data.getCol(), data.getRow());
                    board[col][row].setState(1);
                    board[col][row].setGroup(0);
                    board[col][row].setDepth(0);
                    board[col][row].markCompleted(true);
                    break;
                case 2:
                    board[col][row].setVisible(false);
                    board[col][row] = null;
                    board[col][row] = createTileAt(data.getKind(), data.getCol(), data.getRow());
                    board[col][row].setState(2);
                    board[col][row].setGroup(0);
                    board[col][row].setDepth(0);
                    board[col][row].markCompleted(true);
                    break;
                case 3:
                    board[col][row].setVisible(false);
                    board[col][row] = null;
                    board[col][row] = createTileAt(20, data.getCol(), data.getRow());
                    board[col][row].setState(3);
                    board[col][row].setGroup(0);
                    board[col][row].setDepth(0);
                    board[col][row].markCompleted(true);
                    break;
                case 4:
                    board[col][row].setVisible(false);
                    board[col][row] = null;
                    board[col][row] = createTileAt(data.getKind(), data.getCol(), data.getRow());
                    board[col][row].setState(4);
                    board[col][row].setGroup(0);
                    board[col][row].setDepth(0);
                    board[col][row].markCompleted(true);
                    break;
                case 5:
                    board[col][row].setVisible(false);
                    board[col][row] = null;
                    board[col][row] = createTileAt(21, data.getCol(), data.getRow());
                    board[col][row].setState(5);
                    board[col][row].setGroup(0);
                    board[col][row].setDepth(0);
                    board[col][row].markCompleted(true);

            }
        }
    }

    /**
     * Swaps the two selected tiles with animation
     */
    void swapPieces(boolean immediate) {
        // Both targets are read from the actors' current positions before anything moves, so each
        // tile animates to exactly where the other one stood.
        Action fwd, rev;
        if (immediate) {
            fwd = SceneActions.animateDeselect(board[selCol][selRow], board[swapCol][swapRow].getX(), board[swapCol][swapRow].getY(), 0.1F);
            rev = SceneActions.animateDeselect(board[swapCol][swapRow], board[selCol][selRow].getX(), board[selCol][selRow].getY(), 0.1F);
            // render calls this with true to undo a swap that made no match; clearing
            // swapInProgress stops render from undoing it again on the next frame.
            swapInProgress = false;
        } else {
            fwd = SceneActions.animateDeselect(board[selCol][selRow], board[swapCol][swapRow].getX(), board[swapCol][swapRow].getY(), 0.1F);
            rev = SceneActions.animateDeselect(board[swapCol][swapRow], board[selCol][selRow].getX(), board[selCol][selRow].getY(), 0.1F);
        }
        // The tiles' own coordinates are updated before the array swap, while
        // board[selCol][selRow] still holds the originally selected tile.
        board[selCol][selRow].setCol(swapCol);
        board[selCol][selRow].setRow(swapRow);
        board[swapCol][swapRow].setCol(selCol);
        board[swapCol][swapRow].setRow(selRow);

        board[selCol][selRow].clearActions();
        board[selCol][selRow].addAction(fwd);
        board[swapCol][swapRow].clearActions();
        board[swapCol][swapRow].addAction(rev);

        // Swapping the cells and then both coordinate pairs means that calling this again with the
        // same fields puts the two tiles back.
        GameCard tmp = board[swapCol][swapRow];
        board[swapCol][swapRow] = board[selCol][selRow];
        board[selCol][selRow] = tmp;

        int tmpSel = selCol;
        selCol = swapCol;
        swapCol = tmpSel;
        int tmpRow = selRow;
        selRow = swapRow;
        swapRow = tmpRow;
        // Hands the post-swap coordinates to BoardMatcher in the argument order shown; resolveSwap
        // in render receives them directly as well.
        BoardMatcher.setLastMatchRow(selCol);
        BoardMatcher.setLastMatchCol(selRow);
        BoardMatcher.setSwapRow(swapCol);
        BoardMatcher.setSwapCol(swapRow);
    }

    /**
     * Shuffles the grid when no moves are left by removing plain tiles and spawning new ones
     */
    private void refillBoard(GameCard[][] cards) {
        // Dropping the banner reference lets render build a new banner the next time the board
        // runs out of moves.
        if (bannerImage != null) {
            bannerImage = null;
        }
        // Every cell is dereferenced, so the board must be full; render only calls this after
        // isBoardFull. Plain tiles are hidden and cleared, while locked cells, special kinds 20
        // and 21, bonus kinds and tiles in other states stay put.
        for (int col = 0; col < 7; ++col)
            for (int row = 0; row < 7; ++row) {
                if (cards[col][row].getKind() != 20 && cards[col][row].getKind() != 21 &&
                        cards[col][row].getKind() != 22 && cards[col][row].getKind() != 23 &&
                        cards[col][row].getKind() != 24 && cards[col][row].getState() == 0 &&
                        cards[col][row].getKind() != -2) {
                    cards[col][row].setVisible(false);
                    cards[col][row] = null;
                }
            }
        for (int col = 0; col < 7; ++col) {
            for (int row = 0; row < 7; ++row) {
                if (cards[col][row] == null) {
                    int rand = MathUtils.random(0, 4);
                    cards[col][row] = createTile(rand, col, row);
                    filledTiles.add(cards[col][row]);
                    boardStage.addActor(cards[col][row]);
                    GameCard tile = cards[col][row];
                    // Each new tile is created far above the stage by createTile and then moved
                    // straight to its grid spot, for example column 2, row 1 goes to (244, 385),
                    // after which a DelayedCallTask runs with this screen and the tile.
                    cards[col][row].addAction(Actions.sequence(
                                    Actions.moveTo(col * 109 + 26.0F, row * 109 + 262.F + 14),
                                    Actions.run(new DelayedCallTask(this, tile))
                            )
                    );
                }
            }
        }
    }

    /**
     * True when either tile is kind 20 or 21; render lets such a swap stand and resolve even
     * though it forms no line match.
     */
    private static boolean isSpecialPair(GameCard a, GameCard b) {
        return a.getKind() == 20 || b.getKind() == 20 ||
                a.getKind() == 21 || b.getKind() == 21;
    }

    /**
     * Places the tile directly at its grid position on a 109-pixel pitch from (26, 276), so column
     * 2, row 3 lands at (244, 603). Kind -2 marks a locked cell: it sits 7 pixels further left and
     * gets state -1, which keeps it out of markRandomTiles and refillBoard.
     */
    private GameCard createTileAt(int specialType, int col, int row) {
        GameCard card = new GameCard(specialType, col, row, board, this, gridOffset);
        if (specialType == -2) {
            card.setPosition(col * 109 + 26.0F + -7.0F, row * 109 + 262.F + 14);
            card.setState(-1);
        } else {
            card.setPosition(col * 109 + 26.0F, row * 109 + 262.F + 14);
        }
        addTileListener(card);
        boardStage.addActor(card);
        return card;
    }

    /**
     * Lists every cell whose origin lies within 24 pixels horizontally and 48 vertically of a lock
     * actor, column by column. Example: an actor at (135, 280) matches column 1, row 0 (135 and
     * 276), giving "1:0,". Two actors on one cell list it twice. The result is also handed to
     * BoardMatcher.setTag.
     */
    private static String buildLockedString(List tiles) {
        String lockedStr = "";
        for (int col = 0; col < 7; ++col) {
            for (int row = 0; row < 7; ++row) {
                for (Iterator localIterator = tiles.iterator(); localIterator.hasNext();) {
                    TileGroup tile = (TileGroup) localIterator.next();
                    if (Math.abs(col * 109 + 26.0F - tile.getX()) < 24.0F
                            && Math.abs(row * 109 + 262.F + 14 - tile.getY()) < 48.0F) {
                        lockedStr = lockedStr + col + ":" + row + ",";
                    }
                }
            }
        }
        BoardMatcher.setTag(lockedStr);
        return lockedStr;
    }

    /**
     * Loads the object layers from the current map (blockers, locks) and creates the appropriate actors.
     */
    private void loadObjectLayers(int levelId) {
        // Acts on the level type from LevelFactory, and each block runs only when its config count
        // is nonzero. Map object positions are shifted by (-205, -172) for most lock actors and by
        // (-205, -167) for blockers, so an object at (400, 900) becomes a blocker at (195, 733).
        switch (LevelFactory.levelType(levelId)) {
            case 1:
                if (bonusLimit != 0) {
                    currentLayer = tiledMap.getLayers().get(2);
                    layerObjects = currentLayer.getObjects();
                    System.out.println(layerObjects.getCount());
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        // Each property is turned into text before parsing, so a missing x or y
                        // becomes the text "null" and Float.valueOf throws NumberFormatException.
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();

                        // For type 1 the lock actors are only collected for buildLockedString and
                        // are not added to any stage.
                        TileGroup actor = new TileGroup(this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 430.0F - 12.0F);
                        lockActors.add(actor);
                    }
                    lockedCells = buildLockedString(lockActors);
                }
                break;
            // Type 2 reads blockers from layers 2, 3 and 4, built with 1, 2 and 3, and locks from
            // layer 5; types 1 and 3 read their locks from layer 2 instead.
            case 2:
                if (targetCount != 0) {
                    currentLayer = tiledMap.getLayers().get(2);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(1, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (layer3Count != 0) {
                    currentLayer = tiledMap.getLayers().get(3);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(2, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (layer4Count != 0) {
                    currentLayer = tiledMap.getLayers().get(4);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(3, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (bonusLimit != 0) {
                    currentLayer = tiledMap.getLayers().get(5);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(this);
                        // This lock layer is placed 10 pixels higher than the locks of types 1, 3
                        // and 4, at y - 162 rather than y - 172.
                        actor.setPosition(x - 205.0F, y - 590.0F + 440.0F - 12.0F);
                        lockActors.add(actor);
                        topStage.addActor(actor);
                    }
                    lockedCells = buildLockedString(lockActors);
                }
                break;
            case 3:
                if (bonusLimit != 0) {
                    currentLayer = tiledMap.getLayers().get(2);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 430.0F - 12.0F);
                        lockActors.add(actor);
                        // Type 3 puts its lock actors on backgroundStage, which render draws
                        // beneath the board, while types 2 and 4 put them on topStage.
                        backgroundStage.addActor(actor);
                    }
                    lockedCells = buildLockedString(lockActors);
                }
                break;
            // Type 4 repeats the type 2 layer layout, but its lock actors use the y - 172 shift.
            case 4:
                if (targetCount != 0) {
                    currentLayer = tiledMap.getLayers().get(2);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(1, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (layer3Count != 0) {
                    currentLayer = tiledMap.getLayers().get(3);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(2, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (layer4Count != 0) {
                    currentLayer = tiledMap.getLayers().get(4);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(3, this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 435.0F - 12.0F);
                        blockers.add(actor);
                        topStage.addActor(actor);
                    }
                }
                if (bonusLimit != 0) {
                    currentLayer = tiledMap.getLayers().get(5);
                    layerObjects = currentLayer.getObjects();
                    for (Iterator localIterator = layerObjects.iterator(); localIterator.hasNext();) {
                        MapObject obj = (MapObject) localIterator.next();
                        MapProperties props = obj.getProperties();
                        float x = Float.valueOf(props.get("x") + "").floatValue();
                        float y = Float.valueOf(props.get("y") + "").floatValue();
                        TileGroup actor = new TileGroup(this);
                        actor.setPosition(x - 205.0F, y - 590.0F + 430.0F - 12.0F);
                        lockActors.add(actor);
                        topStage.addActor(actor);
                    }
                    lockedCells = buildLockedString(lockActors);
                }
                break;
        }

    }

    /**
     * Generates a fresh board, placing locked cells and random tiles, until there are no starting matches.
     */
    private GameCard[][] generateBoard() {
        // Fills from the top-right cell down to (0, 0); a cell listed in lockedCells gets a kind
        // -2 locked tile placed in the grid, any other a random plain tile started above the
        // stage.
        for (int col = 6; col >= 0; --col) {
            for (int row = 6; row >= 0; --row) {
                if (lockedCells != null && !"".equals(lockedCells) && BoardMatcher.containsCoordinate(lockedCells, col, row)) {
                    board[col][row] = createTileAt(-2, col, row);
                } else {
                    int kind = MathUtils.random(0, 4);
                    board[col][row] = createTile(kind, col, row);
                }
            }
        }
        // If the fresh layout already holds a match, the whole grid is generated again by
        // recursion until none does, so play starts without a free match; lockedCells must be
        // built first for locked cells to survive each attempt.
        if (BoardMatcher.findAllMatches(board).size() != 0) {
            generateBoard();
        }
        return board;
    }

    /**
     * Mode 1: the level is won by reaching the target score.
     */
    private void updateClassicMode() {
        // The per-frame pipeline shared by all four modes: derive the remaining moves, find a
        // batch of matches, score it, rebuild the grid once the matched tiles are idle, move and
        // refill tiles, then test the win and out-of-moves conditions. Mode 1's goal is
        // targetScore.
        GameCard special = null;
        bestScore = SaveData.getBestScore(levelId);
        // Remaining moves are derived each frame rather than decremented: with moveLimit 20 and a
        // combo of 7, movesLeft is 13; once the combo exceeds moveLimit nothing in this method
        // runs.
        movesLeft = moveLimit - BoardMatcher.getCombo();
        List matches = new ArrayList();
        if (movesLeft >= 0) {
            // A new batch is searched only when the last refill has settled, the grid is full,
            // matching is allowed and nothing is pending, so batches are resolved one at a time.
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board) && canMatch && (pendingMatches == null || pendingMatches.size() == 0)) {
                pendingMatches = BoardMatcher.buildMergeMap(board);
                if (pendingMatches != null && pendingMatches.size() != 0) {
                    // Each anchor gets its special type and its list is widened by expandSpecials
                    // and deduplicated; after the loop the last anchor is stored again with its
                    // deduplicated list.
                    for (Iterator localIterator = pendingMatches.entrySet().iterator(); localIterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) localIterator.next();
                        BoardMatcher.assignSpecialType((GameCard) entry.getKey());
                        special = (GameCard) entry.getKey();
                        ((List) entry.getValue()).addAll(BoardMatcher.expandSpecials(board, (List) entry.getValue()));
                        matches = BoardMatcher.removeDuplicates(((List) entry.getValue()));
                    }
                    pendingMatches.put(special, matches);
                }
            }
            String extra = "";
            if (pendingMatches != null && pendingMatches.size() != 0) {
                // While the matched tiles are visible they are pulsed and scored and both idle
                // timers restart; once they have finished animating, the block below rebuilds the
                // grid.
                List working = BoardMatcher.flattenAndScore(pendingMatches);
                if (BoardMatcher.allVisible(working)) {
                    BoardMatcher.pulseTiles(working);
                    score += BoardMatcher.scoreForLength(working);
                    scoreHud.animateScore(score);
                    scoreHud.setMovesText(movesLeft);
                    idleTime = 0.0F;
                    bannerTimer = 0.0F;
                }
                if (BoardMatcher.isListIdle(working)) {
                    // The dim overlay added by the line, bomb and lock effects is removed, and any
                    // hidden tile is shown again, before the anchors are replaced.
                    if (dimImage != null && dimImage.isVisible()) {
                        dimImage.setVisible(false);
                        dimImage = null;
                    }
                    for (GameCard[] column : board) {
                        for (GameCard tile : column) {
                            if (!tile.isVisible()) {
                                tile.setVisible(true);
                            }

                        }
                    }
                    // Anchors become special tiles first, then blockers are hit and the move
                    // string is built from the updated grid; clearing the map lets the next search
                    // run.
                    replaceTiles(pendingMatches);
                    extra = extra + applyMatches(board, pendingMatches);
                    pendingMatches.clear();
                }
            }
            if (extra != null && !"".equals(extra)) {
                applyMoves(extra);
            }
            // When nothing is moving and gaps remain, filledTiles is emptied so that it holds only
            // the tiles the refill creates.
            if (BoardMatcher.isGridIdle(board) && !BoardMatcher.isBoardFull(board)) {
                filledTiles.clear();
                fillBoard();
            }
            // Once the new tiles complete the grid they are handed to animateDropTiles and
            // matching is allowed again, so cascades are found after they settle.
            if (filledTiles != null && filledTiles.size() != 0 && BoardMatcher.isBoardFull(board)) {
                BoardMatcher.animateDropTiles(filledTiles);
                canMatch = true;
            }
            // Win check. While hintTimer is under 2 seconds and moves remain, state 7 shows the
            // magic-time overlay; state 7 keeps adding to hintTimer until 3 seconds, so back in
            // state 1 the next pass is already past 2 and cashes in the leftover moves.
            if (score >= targetScore && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                idleTime = 0.0F;
                hintTimer += Gdx.graphics.getDeltaTime();
                if (blockerImage == null && movesLeft > 0 && hintTimer < 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    setState(7);
                    levelDone = true;
                }
                if (hintTimer > 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    // Stars are fixed once from the moves left at that moment; markRandomTiles
                    // then turns leftover moves into special tiles, their groups are resolved with
                    // canMatch off, and state 3 follows only when neither specials nor matches
                    // remain.
                    if (stars == -1) {
                        stars = BoardMatcher.starsForMoves(moveLimit, movesLeft);
                    }
                    markRandomTiles(movesLeft, board);
                    if (BoardMatcher.hasSpecialTile(board)) {
                        pendingMatches = BoardMatcher.findSpecialGroups(board);
                        canMatch = false;
                    } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                        scoreHud.setMovesText(0);
                        setState(3);
                    }
                }
            }
            // Out-of-moves check, skipped once the magic-time state has begun. Remaining specials
            // are set off first; when none are left and no match exists, a met score goal wins
            // with one star, and otherwise state 4 ends the level.
            if (!levelDone && movesLeft == 0 && BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                stars = 1;
                if (BoardMatcher.hasSpecialTile(board)) {
                    pendingMatches = BoardMatcher.findSpecialGroups(board);
                    canMatch = false;
                } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                    if (score >= targetScore) {
                        setState(3);
                    } else if (BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                        setState(4);
                    }
                }
            }
        }
    }
    /**
     * Mode 2: the level is won by clearing all blockers.
     */
    private void updateIceMode() {
        // Same pipeline as mode 1; only the goal differs: the blockers list must be empty, which
        // applyMatches brings about one hit at a time.
        GameCard special = null;
        bestScore = SaveData.getBestScore(levelId);
        movesLeft = moveLimit - BoardMatcher.getCombo();
        List matches = new ArrayList();
        if (movesLeft >= 0) {
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board) && canMatch && (pendingMatches == null || pendingMatches.size() == 0)) {
                pendingMatches = BoardMatcher.buildMergeMap(board);
                if (pendingMatches != null && pendingMatches.size() != 0) {
                    for (Iterator localIterator = pendingMatches.entrySet().iterator(); localIterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) localIterator.next();
                        BoardMatcher.assignSpecialType((GameCard) entry.getKey());
                        special = (GameCard) entry.getKey();
                        ((List) entry.getValue()).addAll(BoardMatcher.expandSpecials(board, (List) entry.getValue()));
                        matches = BoardMatcher.removeDuplicates(((List) entry.getValue()));
                    }
                    pendingMatches.put(special, matches);
                }
            }
            String extra = "";
            if (pendingMatches != null && pendingMatches.size() != 0) {
                List working = BoardMatcher.flattenAndScore(pendingMatches);
                if (BoardMatcher.allVisible(working)) {
                    BoardMatcher.pulseTiles(working);
                    score += BoardMatcher.scoreForLength(working);
                    scoreHud.animateScore(score);
                    scoreHud.setMovesText(movesLeft);

                    bannerTimer = 0.0F;
                    idleTime = 0.0F;
                }
                if (BoardMatcher.isListIdle(working)) {
                    if (dimImage != null && dimImage.isVisible()) {
                        dimImage.setVisible(false);
                        dimImage = null;
                    }
                    for (GameCard[] column : board) {
                        for (GameCard tile : column) {
                            if (!tile.isVisible()) {
                                tile.setVisible(true);
                            }

                        }
                    }
                    replaceTiles(pendingMatches);
                    extra = extra + applyMatches(board, pendingMatches);
                    pendingMatches.clear();
                }
            }
            if (extra != null && !"".equals(extra)) {
                applyMoves(extra);
            }
            if (BoardMatcher.isGridIdle(board) && !BoardMatcher.isBoardFull(board)) {
                filledTiles.clear();
                fillBoard();
            }
            if (filledTiles != null && filledTiles.size() != 0 && BoardMatcher.isBoardFull(board)) {
                BoardMatcher.animateDropTiles(filledTiles);
                canMatch = true;
            }
            // Win condition for this mode: every blocker removed. The magic-time and cash-out
            // timing follows mode 1.
            if (blockers.size() == 0 && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                idleTime = 0.0F;
                hintTimer += Gdx.graphics.getDeltaTime();
                if (blockerImage == null && movesLeft > 0 && hintTimer < 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    setState(7);
                    levelDone = true;

                }
                if (hintTimer > 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    if (stars == -1) {
                        stars = BoardMatcher.starsForMoves(moveLimit, movesLeft);
                    }
                    markRandomTiles(movesLeft, board);
                    if (BoardMatcher.hasSpecialTile(board)) {
                        pendingMatches = BoardMatcher.findSpecialGroups(board);
                        canMatch = false;
                    } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                        scoreHud.setMovesText(0);
                        setState(3);
                    }
                }
            }
            if (!levelDone && movesLeft == 0 && BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                stars = 1;
                if (BoardMatcher.hasSpecialTile(board)) {
                    pendingMatches = BoardMatcher.findSpecialGroups(board);
                    canMatch = false;
                } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                    // With no moves left, the level is won only if the last hits removed every
                    // blocker; otherwise state 4 shows the game-over stage.
                    if (blockers.size() == 0) {
                        setState(3);
                    } else if (BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                        setState(4);
                    }
                }
            }
        }
    }

    /**
     * Mode 3: the level is won by collecting the bonus tiles at the bottom row.
     */
    private void updateBonusMode() {
        // Same pipeline as mode 1, plus the collection of bonus tiles; the goal is the total bonus
        // count configured for the level.
        GameCard special = null;
        bestScore = SaveData.getBestScore(levelId);
        movesLeft = moveLimit - BoardMatcher.getCombo();
        List matches = new ArrayList();
        if (movesLeft >= 0) {
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board) && canMatch && (pendingMatches == null || pendingMatches.size() == 0)) {
                pendingMatches = BoardMatcher.buildMergeMap(board);
                if (pendingMatches != null && pendingMatches.size() != 0) {
                    for (Iterator localIterator = pendingMatches.entrySet().iterator(); localIterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) localIterator.next();
                        BoardMatcher.assignSpecialType((GameCard) entry.getKey());
                        special = (GameCard) entry.getKey();
                        ((List) entry.getValue()).addAll(BoardMatcher.expandSpecials(board, (List) entry.getValue()));
                        matches = BoardMatcher.removeDuplicates(((List) entry.getValue()));
                    }
                    pendingMatches.put(special, matches);
                }
            }
            String moveStr = "";
            if (pendingMatches != null && pendingMatches.size() != 0) {
                List working = BoardMatcher.flattenAndScore(pendingMatches);
                if (BoardMatcher.allVisible(working)) {
                    BoardMatcher.pulseTiles(working);
                    score += BoardMatcher.scoreForLength(working);
                    scoreHud.animateScore(score);
                    scoreHud.setMovesText(movesLeft);
                    bannerTimer = 0.0F;
                    idleTime = 0.0F;
                }
                if (BoardMatcher.isListIdle(working)) {
                    if (dimImage != null && dimImage.isVisible()) {
                        dimImage.setVisible(false);
                        dimImage = null;
                    }
                    for (GameCard[] column : board) {
                        for (GameCard tile : column) {
                            if (!tile.isVisible()) {
                                tile.setVisible(true);
                            }

                        }
                    }
                    replaceTiles(pendingMatches);
                    moveStr = moveStr + applyMatches(board, pendingMatches);
                    pendingMatches.clear();
                }
            }
            if (moveStr != null && !"".equals(moveStr)) {
                applyMoves(moveStr);
            }
            if (BoardMatcher.isGridIdle(board) && !BoardMatcher.isBoardFull(board)) {
                filledTiles.clear();
                fillBoard();
            }
            if (filledTiles != null && filledTiles.size() != 0 && BoardMatcher.isBoardFull(board)) {
                BoardMatcher.animateDropTiles(filledTiles);
                canMatch = true;
            }
            // After each settled refill, the bonus tile that findBonusTile reports counts once it
            // stands on row 0, and markMatched keeps it from counting again. Example: a kind-23
            // tile reaching row 0 raises collected23 and bonusCount by 1 and updates HUD counter
            // C.
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board)) {
                special = BoardMatcher.findBonusTile(board);
                if (special != null) {
                    if (!special.isMatched() && special.getRow() == 0) {
                        bonusTiles.add(special);
                        switch (special.getKind()) {
                            case 22:
                                ++collected22;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountB(collected22);
                                break;
                            case 23:
                                ++collected23;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountC(collected23);
                                break;
                            case 24:
                                ++collected24;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountD(collected24);
                                break;
                        }
                    } else if (bonusTiles != null && bonusTiles.size() != 0 && bonusTiles.contains(special)) {
                        bonusTiles.remove(special);
                    }
                }
            }
            // The goal uses the config's totals, not the spawn counters that fillBoard decrements:
            // with 2, 1 and 0 configured, three collections are needed.
            if (bonusCount >= levelConfig.getBonus22Left() + levelConfig.getBonus23Left() + levelConfig.getBonus24Left() && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                idleTime = 0.0F;
                hintTimer += Gdx.graphics.getDeltaTime();
                if (blockerImage == null && movesLeft > 0 && hintTimer < 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    setState(7);
                    levelDone = true;
                }
                if (hintTimer > 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    if (stars == -1) {
                        stars = BoardMatcher.starsForMoves(moveLimit, movesLeft);
                    }
                    markRandomTiles(movesLeft, board);
                    if (BoardMatcher.hasSpecialTile(board)) {
                        pendingMatches = BoardMatcher.findSpecialGroups(board);
                        canMatch = false;
                    } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                        scoreHud.setMovesText(0);
                        setState(3);
                    }
                }
            }
            if (!levelDone && movesLeft == 0 && BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {

                stars = 1;
                if (BoardMatcher.hasSpecialTile(board)) {
                    pendingMatches = BoardMatcher.findSpecialGroups(board);
                    canMatch = false;
                } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                    if (bonusCount >= levelConfig.getBonus22Left() + levelConfig.getBonus23Left() + levelConfig.getBonus24Left()) {
                        setState(3);
                    } else if (BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                        setState(4);
                    }
                }
            }
        }
    }

    /**
     * Mode 4: target score, all blockers cleared and all bonus tiles collected.
     */
    private void updateMixedMode() {
        // Combines every goal: reaching targetScore, clearing all blockers, and collecting the
        // bonus tiles including the extra kind-22 ones.
        GameCard special = null;
        bestScore = SaveData.getBestScore(levelId);
        movesLeft = moveLimit - BoardMatcher.getCombo();
        List matches = new ArrayList();
        if (movesLeft >= 0) {
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board) && canMatch && (pendingMatches == null || pendingMatches.size() == 0)) {
                pendingMatches = BoardMatcher.buildMergeMap(board);
                if (pendingMatches != null && pendingMatches.size() != 0) {
                    for (Iterator localIterator = pendingMatches.entrySet().iterator(); localIterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) localIterator.next();
                        BoardMatcher.assignSpecialType((GameCard) entry.getKey());
                        special = (GameCard) entry.getKey();
                        ((List) entry.getValue()).addAll(BoardMatcher.expandSpecials(board, (List) entry.getValue()));
                        matches = BoardMatcher.removeDuplicates(((List) entry.getValue()));
                    }
                    pendingMatches.put(special, matches);
                }
            }
            String moveStr = "";
            if (pendingMatches != null && pendingMatches.size() != 0) {
                List working = BoardMatcher.flattenAndScore(pendingMatches);
                if (BoardMatcher.allVisible(working)) {
                    BoardMatcher.pulseTiles(working);
                    score += BoardMatcher.scoreForLength(working);
                    scoreHud.animateScore(score);
                    scoreHud.setMovesText(movesLeft);
                    bannerTimer = 0.0F;
                    idleTime = 0.0F;
                }
                if (BoardMatcher.isListIdle(working)) {
                    if (dimImage != null && dimImage.isVisible()) {
                        dimImage.setVisible(false);
                        dimImage = null;
                    }
                    for (GameCard[] column : board) {
                        for (GameCard tile : column) {
                            if (!tile.isVisible()) {
                                tile.setVisible(true);
                            }

                        }
                    }
                    replaceTiles(pendingMatches);
                    moveStr = moveStr + applyMatches(board, pendingMatches);
                    pendingMatches.clear();
                }
            }
            if (moveStr != null && !"".equals(moveStr)) {
                applyMoves(moveStr);
            }
            if (BoardMatcher.isGridIdle(board) && !BoardMatcher.isBoardFull(board)) {
                filledTiles.clear();
                fillBoard();
            }
            if (filledTiles != null && filledTiles.size() != 0 && BoardMatcher.isBoardFull(board)) {
                BoardMatcher.animateDropTiles(filledTiles);
                canMatch = true;
            }
            if (BoardMatcher.isListIdle(filledTiles) && BoardMatcher.isBoardFull(board)) {
                special = BoardMatcher.findBonusTile(board);
                if (special != null) {
                    if (!special.isMatched() && special.getRow() == 0) {
                        bonusTiles.add(special);
                        switch (special.getKind()) {
                            // In this mode kind 22 also raises extraCount and is shown on HUD
                            // counter E, since bonus22Extra adds further kind-22 spawns.
                            case 22:
                                ++collected22;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountE(collected22);
                                ++extraCount;
                                break;
                            case 23:
                                ++collected23;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountC(collected23);
                                break;
                            case 24:
                                ++collected24;
                                ++bonusCount;
                                special.markMatched(true);
                                scoreHud.setCountD(collected24);
                                break;
                        }
                    } else if (bonusTiles != null && bonusTiles.size() != 0 && bonusTiles.contains(special)) {
                        bonusTiles.remove(special);
                    }
                }
            }
            // Example: config counts 2, 1 and 0 with 1 extra need a bonusCount of 4, together with
            // a score at or above targetScore and an empty blockers list.
            if (score >= targetScore && blockers.size() == 0 && bonusCount >= levelConfig.getBonus22Left() + levelConfig.getBonus23Left() + levelConfig.getBonus24Left() + levelConfig.getBonus22Extra() && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                idleTime = 0.0F;
                hintTimer += Gdx.graphics.getDeltaTime();
                if (blockerImage == null && movesLeft > 0 && hintTimer < 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    setState(7);
                    levelDone = true;

                }
                if (hintTimer > 2.0F && BoardMatcher.isGridIdle(board) && BoardMatcher.isBoardFull(board)) {
                    if (stars == -1) {
                        stars = BoardMatcher.starsForMoves(moveLimit, movesLeft);
                    }
                    markRandomTiles(movesLeft, board);
                    if (BoardMatcher.hasSpecialTile(board)) {
                        pendingMatches = BoardMatcher.findSpecialGroups(board);
                        canMatch = false;
                    } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                        scoreHud.setMovesText(0);
                        setState(3);
                    }
                }
            }
            if (!levelDone && movesLeft == 0 && BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                stars = 1;
                if (BoardMatcher.hasSpecialTile(board)) {
                    pendingMatches = BoardMatcher.findSpecialGroups(board);
                    canMatch = false;
                } else if (BoardMatcher.findAllMatches(board).size() == 0) {
                    if (score >= targetScore && blockers.size() == 0 && bonusCount >= levelConfig.getBonus22Left() + levelConfig.getBonus23Left() + levelConfig.getBonus24Left() + levelConfig.getBonus22Extra() && BoardMatcher.isGridIdle(board)) {
                        setState(3);
                    } else if (BoardMatcher.isBoardFull(board) && BoardMatcher.isGridIdle(board)) {
                        setState(4);
                    }
                }
            }
        }
    }

    /**
     * Each tile gets its own BoardTouchListener bound to this screen, so per-tile touch handling
     * lives there rather than in this class's input callbacks.
     */
    private void addTileListener(GameCard tile) {
        tile.addListener(new BoardTouchListener(this, tile));
    }

    /**
     * Builds a fresh InputMultiplexer on each call, so only the new state's processors receive
     * input, and adds the screen last. Processors are asked in the order added, so in state 1 the
     * dialog stage sees touches before the board. An unlisted state leaves the state field as it
     * was and installs only the screen, which handles nothing.
     */
    public final void setState(int newState) {
        InputMultiplexer multiplexer = new InputMultiplexer();
        switch (newState) {
            case 1:
                state = newState;
                multiplexer.addProcessor(dialogStage);
                multiplexer.addProcessor(backgroundStage);
                multiplexer.addProcessor(topStage);
                multiplexer.addProcessor(boardStage);
                multiplexer.addProcessor(scoreHud);
                break;
            case 2:
                state = newState;
                multiplexer.addProcessor(rootStage);
                multiplexer.addProcessor(pauseStage);
                break;
            case 3:
                state = newState;
                GameAssets.playSound(GameAssets.getInstance().successSound);
                // Every win saves a beaten best score here, once.
                if (score > bestScore) {
                    SaveData.setBestScore(levelId, score);
                }
                bestScore = SaveData.getBestScore(levelId);
                // The success stage takes the stars computed by the mode update, so stars must
                // already be set when state 3 is entered.
                successStage = new GameSuccessStage(game, this, stars, moveLimit, levelId, score);
                multiplexer.addProcessor(rootStage);
                multiplexer.addProcessor(successStage);
                break;
            case 4:
                state = newState;
                GameAssets.playSound(GameAssets.getInstance().loseSound);
                // The progress figure is the same one the HUD shows: targetCount - bonusLimit -
                // blockers.size().
                gameOverStage = new GameOverStage(targetScore, score, game, levelId, targetCount - bonusLimit - blockers.size(), collected22, collected23, collected24);
                multiplexer.addProcessor(rootStage);
                multiplexer.addProcessor(gameOverStage);
                break;
            // Magic-time overlay; render returns to state 1 once hintTimer reaches 3 seconds.
            case 7:
                state = newState;
                GameAssets.playSound(GameAssets.getInstance().magicTimeSound);
                magicTimeStage = new BackgroundStage2(game, this);
                multiplexer.addProcessor(rootStage);
                multiplexer.addProcessor(magicTimeStage);
                break;
            // Rating prompt; render enters it from state 3 on a level whose id is a multiple of 3
            // won with three stars.
            case 8:
                state = newState;
                rateStage = new RateStage(game, this);
                multiplexer.addProcessor(rootStage);
                multiplexer.addProcessor(rateStage);
                break;
            // Start state: only the root stage takes input while render waits for the opening
            // tiles to settle.
            case 5:
                multiplexer.addProcessor(rootStage);
                state = newState;
                break;

        }
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
    }
    /**
     * Adds the dim overlay only when none is showing, so overlapping effects share one; the mode
     * updates hide and drop it once the matched tiles are idle.
     */
    public final void showLockEffect(GameCard target) {
        if (dimImage == null || !dimImage.isVisible()) {
            dimImage = new Image(GameAssets.getInstance().bgDiaphaneity);
            messageStage.addActor(dimImage);
        }
        GameAssets.playSound(GameAssets.getInstance().rowSound);
        SpinEffect effect = new SpinEffect(target);
        effect.setPosition(target.getX(), target.getY());
        effectStage.addActor(effect);
    }

    /**
     * Same dimming rule as showLockEffect, with a sliding animation placed at the tile.
     */
    public final void showBreakEffect(GameCard target) {
        if (dimImage == null || !dimImage.isVisible()) {
            dimImage = new Image(GameAssets.getInstance().bgDiaphaneity);
            messageStage.addActor(dimImage);
        }
        GameAssets.playSound(GameAssets.getInstance().rowSound);
        SlideAnimation effect = new SlideAnimation(target);
        effect.setPosition(target.getX(), target.getY());
        effectStage.addActor(effect);
    }

    /**
     * Adds no dim overlay, unlike the line, lock and bomb effects.
     */
    public final void showStarEffect(GameCard target) {
        GameAssets.playSound(GameAssets.getInstance().starSound);
        FrameAnimation effect = new FrameAnimation(target);
        effect.setPosition(target.getX(), target.getY());
        effectStage.addActor(effect);
    }

    /**
     * AnimatedSprite takes no target, so only its position ties it to the tile.
     */
    public final void showBombEffect(GameCard target) {
        if (dimImage == null || !dimImage.isVisible()) {
            dimImage = new Image(GameAssets.getInstance().bgDiaphaneity);
            messageStage.addActor(dimImage);
        }
        GameAssets.playSound(GameAssets.getInstance().bombSound);
        AnimatedSprite effect = new AnimatedSprite();
        effect.setPosition(target.getX(), target.getY());
        effectStage.addActor(effect);
    }

    @Override
    public final void dispose() {
        // Every stage field goes through the null check, which covers overlays never built, and
        // the map is released only if one was loaded.
        disposeStage(wallpaperStage);
        disposeStage(topStage);
        disposeStage(boardStage);
        disposeStage(backgroundStage);
        disposeStage(effectStage);
        disposeStage(rootStage);
        disposeStage(goalStage);
        disposeStage(scoreHud);
        disposeStage(successStage);
        disposeStage(pauseStage);
        disposeStage(gameOverStage);
        disposeStage(dialogStage);
        disposeStage(magicTimeStage);
        disposeStage(messageStage);
        disposeStage(winStage);
        disposeStage(loseStage);
        disposeStage(rateStage);
        if (tiledMap != null) {
            tiledMap.dispose();
        }
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void render(float delta) {
        // Stages are drawn in this order every frame, each later one over the earlier ones, so
        // effects and messages appear above the board and the board above topStage's blockers.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        actStage(rootStage, delta);
        actStage(wallpaperStage, delta);
        actStage(backgroundStage, delta);

        actStage(topStage, delta);
        actStage(scoreHud, delta);
        actStage(dialogStage, delta);
        actStage(boardStage, delta);
        actStage(goalStage, delta);
        actStage(messageStage, delta);
        actStage(effectStage, delta);
        // After five seconds without scoring on a full board, pulses the groups that
        // findMatchGroups returns as a hint and restarts the count; a null result pulses nothing.
        elapsed += Gdx.graphics.getDeltaTime();
        idleTime += Gdx.graphics.getDeltaTime();
        if (BoardMatcher.isBoardFull(board) && idleTime > 5.0F && refillEnabled) {
            idleTime = 0.0F;
            hintTiles = null;
            hintTiles = BoardMatcher.findMatchGroups(board);
            if (hintTiles != null) {
                for (Iterator localIterator = hintTiles.iterator(); localIterator.hasNext();) {
                    GameCard hint = (GameCard) localIterator.next();
                    hint.addAction(SceneActions.pulseCard(hint));
                }
            }
        }
        switch (state) {
            case 1:
                if (playing) {
                    // No-moves sequence: after one second the banner is built at y 1280 and slid
                    // toward 640; once it has been made invisible, the plain tiles are replaced,
                    // and refillBoard drops the banner reference for the next time.
                    if (BoardMatcher.isBoardFull(board) && BoardMatcher.noMatchesLeft(board)) {// no moves left
                        bannerTimer += Gdx.graphics.getDeltaTime();
                        if (bannerTimer > 1.0F) {
                            if (bannerImage == null) {
                                bannerImage = new Image(GameAssets.getInstance().bgOver);
                                bannerImage.setPosition(0.0F, 1280.0F);

                                bannerImage.addAction(SceneActions.slideImageOut(bannerImage.getX(), 640.0F, bannerImage));
                                messageStage.addActor(bannerImage);
                            }
                            if (!bannerImage.isVisible()) {
                                refillBoard(board);
                            }
                        }
                    }
                    // A swap that formed no match and involves no kind-20 or kind-21 tile is
                    // reversed; one that matched or involves such a tile is resolved into
                    // pendingMatches for the mode update.
                    if (swapInProgress && BoardMatcher.bothSwappable(board[selCol][selRow], board[swapCol][swapRow]) && BoardMatcher.findAllMatches(board).size() == 0 && !isSpecialPair(board[selCol][selRow], board[swapCol][swapRow])) {
                        swapPieces(true);
                    } else if (swapRequested && BoardMatcher.bothSwappable(board[selCol][selRow], board[swapCol][swapRow]) && (BoardMatcher.findAllMatches(board).size() != 0 || isSpecialPair(board[selCol][selRow], board[swapCol][swapRow]))) {
                        pendingMatches = BoardMatcher.resolveSwap(board, selCol, selRow, swapCol, swapRow);
                        swapRequested = false;
                        swapInProgress = false;
                    }
                    // While a swap request is still unresolved, the mode update waits for a later
                    // frame.
                    if (swapRequested) {
                        break;
                    }
                    switch (gameMode) {
                        case 1:
                            updateClassicMode();
                            break;
                        case 2:
                            updateIceMode();
                            break;
                        case 3:
                            updateBonusMode();
                            break;
                        case 4:
                            updateMixedMode();

                    }
                }
                break;
            case 2:
                // The overlay states zero idleTime every frame, so no hint pulse starts behind
                // them.
                idleTime = 0.0F;
                actStage(rootStage, delta);
                actStage(pauseStage, delta);
                break;
            case 3:
                idleTime = 0.0F;
                actStage(rootStage, delta);
                actStage(successStage, delta);
                // Example: levelId 9 won with 3 stars switches once to the rating prompt;
                // bonusShown stops a second switch on later frames.
                if (levelId % 3 == 0 && !bonusShown) {
                    if (stars == 3) {
                        setState(8);
                        bonusShown = true;
                    }
                }

                break;
            case 4:
                idleTime = 0.0F;
                actStage(rootStage, delta);
                actStage(gameOverStage, delta);
                break;
            case 5:
                // Waits for a full board whose tiles have all settled before enabling play through
                // state 1.
                actStage(loseStage, delta);
                if (BoardMatcher.isBoardFull(board) && BoardMatcher.allTilesSettled(board)) {
                    setState(1);

                }
                break;
            case 7:
                idleTime = 0.0F;
                // hintTimer keeps counting here; at 3 seconds play resumes, and the mode update
                // then cashes in the leftover moves.
                hintTimer += Gdx.graphics.getDeltaTime();
                actStage(rootStage, delta);
                actStage(winStage, delta);
                actStage(magicTimeStage, delta);
                if (hintTimer >= 3.0F) {
                    setState(1);
                }
                break;
            case 8:
                idleTime = 0.0F;
                actStage(rootStage, delta);
                actStage(rateStage, delta);
                break;

        }
    }

    @Override
    public final void resize(int w, int h) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final boolean scrolled(int amount) {
        return false;
    }

    @Override
    public final void show() {

        // Score and the board are static, so each new level resets them here before anything reads
        // them.
        score = 0L;
        stars = -1;
        bonusTiles = new ArrayList();
        levelDone = false;
        BoardMatcher.setCombo(0);
        BoardMatcher.setBonusType(levelId);
        // Config values are copied into fields; fillBoard uses up the bonus spawn counters, while
        // levelConfig keeps the totals that the bonus goals compare against.
        levelConfig = LevelFactory.buildLevel(levelId);
        targetScore = levelConfig.getTargetScore();
        moveLimit = levelConfig.getMoveLimit();
        movesLeft = levelConfig.getMoveLimit();
        gameMode = LevelFactory.levelType(levelId);
        bonus22Left = levelConfig.getBonus22Left();
        bonus23Left = levelConfig.getBonus23Left();
        bonus24Left = levelConfig.getBonus24Left();
        bonus22Extra = levelConfig.getBonus22Extra();
        bonusLimit = levelConfig.getBonusLimit();
        targetCount = levelConfig.getTargetCount();
        layer3Count = levelConfig.getLayer3Count();
        layer4Count = levelConfig.getLayer4Count();
        pauseStage = new MainMenuStage(game, this, levelId, targetScore, score);
        // All stages share an 800 by 1280 viewport; the play panel is centred horizontally at y
        // 262, which later becomes gridOffset.
        wallpaperStage = new Stage(800, 1280, false);
        topStage = new Stage(800, 1280, true);
        boardStage = new Stage(800, 1280, true);
        backgroundStage = new Stage(800, 1280, true);
        dialogStage = new Stage(800, 1280, true);
        scoreHud = new LevelResultStage(game, this, levelId);
        winStage = new Stage(800, 1280, true);
        loseStage = new Stage(800, 1280, true);
        messageStage = new Stage(800, 1280, false);
        effectStage = new Stage(800, 1280, true);
        rootStage = new BackgroundStage();
        goalStage = new ScoreStage(this, targetScore, levelId);
        Image levelBackground = new Image(GameAssets.getInstance().bgLevel);
        levelBackground.setPosition(0.0F, 0.0F);
        wallpaperStage.addActor(levelBackground);
        Image playPanel = new Image(GameAssets.getInstance().bgPlayPanel);
        playPanel.setPosition((800.0F - playPanel.getWidth()) / 2.0F, 262.0F);
        backgroundStage.addActor(playPanel);
        // Levels 16 to 30 and 46 to 60 share one map and 31 to 45 use another; other levels load a
        // map named after their id only when LevelFactory marks them as bonus levels, for example
        // level 7 reads data/map/map7.tmx. Without a map no blockers or locks are created.
        if (levelId >= 16 && levelId <= 30) {
            System.out.println("load map" + bonusLimit);

            tiledMap = new TmxMapLoader().load("data/map/map46.tmx");
        } else if (levelId > 30 && levelId <= 45) {
            tiledMap = new TmxMapLoader().load("data/map/map61.tmx");

        } else if (levelId > 45 && levelId <= 60) {
            tiledMap = new TmxMapLoader().load("data/map/map46.tmx");

        } else if (LevelFactory.isBonusLevel(levelId)) {


            tiledMap = new TmxMapLoader().load("data/map/map" + levelId + ".tmx");

        }
        if (tiledMap != null) {
            loadObjectLayers(levelId);
        }
        // gridOffset must be set and lockedCells built before generateBoard, since new tiles read
        // gridOffset and locked cells are placed from lockedCells.
        gridOffset = playPanel.getY();
        boardX = playPanel.getX();
        // An empty 7x7 grid indexed [col][row].
        board = new GameCard[7][7];
        // generateBoard writes into the static grid and returns it, so this assignment keeps the
        // same array.
        board = generateBoard();
        BoardMatcher.animateAllTiles(board);
        boardReady = true;
        // This multiplexer is replaced at once by setState(5), which leaves only the root stage
        // and the screen as processors.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(backgroundStage);
        inputMultiplexer.addProcessor(topStage);
        inputMultiplexer.addProcessor(boardStage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        setState(5);
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

}
