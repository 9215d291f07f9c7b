package app.board;

import app.level.BoardMatcher;
import app.level.SoundClickListener;
import app.resources.GameAssets;
import app.ui.GameCard;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Processes player input for a single board piece.
 * Tracks which pointer is controlling the piece, validates board state,
 * shows a selection background, and handles swipe gestures to initiate swaps.
 */
final class BoardTouchListener extends SoundClickListener {
    final BoardScreen game;    // Reference to the game screen.
    final GameCard piece;
    private Vector2 startPosition = null; // Starting point of the touch.

    BoardTouchListener(BoardScreen g, GameCard c) {
        this.game = g;
        this.piece = c;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        // For the first 2.2 seconds of game.elapsed, touches are refused. Returning false means
        // scene2d sends no touchUp for this pointer.
        if (game.elapsed < 2.2f) {
            return false;
        }

        if (!BoardMatcher.isGridIdle(game.board)) {
            // Board is still animating - ignore touch.
            return false;
        }
        // Assign the controlling pointer if not set.
        if (game.pendingIndex == -1) {
            // -1 means no pointer owns the board. The first finger claims it, and only touchUp
            // puts it back to -1.
            game.pendingIndex = pointer;
        }

        // Only the controlling pointer can interact with the board.
        if (game.pendingIndex != pointer) {
            return false;
        }

        // Pieces of kind -2 cannot be moved.
        if (piece.getKind() == -2) {
            // Pieces of kind -2 can never be selected, and touchUp also refuses them as swap
            // targets.
            return false;
        }
        // Refill stays off from the press until touchUp turns it back on.
        BoardScreen.refillEnabled = false;

        // Deactivate the hint system if active.
        if (game.hintTiles != null && game.hintTiles.size() >= 0) {
            BoardScreen.clearTileActions(game.hintTiles);
            for (GameCard tile : game.hintTiles) {
                tile.setScale(1f);
            }
        }

        game.idleTime = 0f;

        // Full-board validation before swap.
        if (!game.swapInProgress && BoardMatcher.isGridIdle(game.board) && BoardMatcher.isBoardFull(game.board) && BoardMatcher.findAllMatches(game.board).size() == 0) {

            // A swipe is ready to be accepted.
            BoardScreen.swapPending = false;
            GameAssets.playSound(GameAssets.getInstance().touchDownSound);
            // Store the selected piece coordinates.
            BoardScreen.selCol = piece.getCol();
            BoardScreen.selRow = piece.getRow();
            game.backgroundImage = new Image(GameAssets.getInstance().bgSelected);

            // The selection background is placed 7 units left and 5 units below the selected
            // piece.
            game.backgroundImage.setPosition(game.board[BoardScreen.selCol][BoardScreen.selRow].getX() - 7f, game.board[BoardScreen.selCol][BoardScreen.selRow].getY() - 5f);

            game.boardStage.addActor(game.backgroundImage);

            // Record the touch point.
            startPosition = new Vector2(x, y);
            // touchUp runs only if this branch returned true, so startPosition is always set when
            // handleSwipe reads it.
            BoardScreen.frozen = true;

            // All pieces freeze.
            return true;

        } else {
            return false;
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        // Only release if the board is fully idle.
        if (BoardMatcher.isGridIdle(game.board)) {
            // Release the controlling pointer.

            game.pendingIndex = -1;
            game.idleTime = 0f;

            // Hide the selection background.
            if (game.backgroundImage != null) {
                game.backgroundImage.setVisible(false);
                game.backgroundImage.remove();
                game.backgroundImage = null;
            }

            // selCol and selRow are static and still hold the piece chosen in the last accepted
            // touchDown.
            game.board[BoardScreen.selCol][BoardScreen.selRow].clearActions();
            game.wasSwapped = false;
            BoardScreen.refillEnabled = true;
            game.playing = true;
            // Full-board validation.

            if (!game.swapInProgress && BoardMatcher.isBoardFull(game.board) && BoardMatcher.isGridIdle(game.board) && BoardMatcher.findAllMatches(game.board).size() == 0) {
                // Swipes are carried out only in state 1, which PlayButtonListener sets on resume.
                if (game.state == 1) {
                    // Determine swap direction and execute.
                    BoardScreen.handleSwipe(startPosition, new Vector2(x, y));

                    // Only adjacent pieces are allowed to swap (no diagonals).
                    if (Math.abs(BoardScreen.selCol - BoardScreen.swapCol) > 1 || Math.abs(BoardScreen.selRow - BoardScreen.swapRow) > 1 || (Math.abs(BoardScreen.selCol - BoardScreen.swapCol) == 1 && Math.abs(BoardScreen.selRow - BoardScreen.swapRow) == 1)) {
                        // Allows only orthogonal neighbours. For example, (2,3) to (2,4) passes,
                        // but (2,3) to (3,4) is diagonal and stops here.
                        return;
                    }

                    // Ensure a swap is actually pending and valid.

                    if (!BoardScreen.swapPending || game.board[BoardScreen.swapCol][BoardScreen.swapRow].getKind() == -2) {
                        // swapPending was cleared on touchDown, so only a swipe that set it since
                        // then gets past this check.
                        return;
                    }

                    // Perform the swap.
                    game.swapPieces(false);

                    // Lock input and notify the game loop.
                    game.swapInProgress = true;
                    // These flags lock out further swipes until the game loop resolves the swap.
                    game.swapRequested = true;
                    game.canMatch = false;
                    game.playing = true;
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
