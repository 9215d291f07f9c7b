/*
 * Group that shows one of the ice frames on the board and carries a revealed flag and the board
 * screen. The indexed constructor adds an Image of the chosen frame. The screen-only constructor
 * leaves the group empty with index 0. act and draw only defer to Group.
 */
package app.ui;

import app.board.BoardScreen;
import app.resources.GameAssets;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TileGroup extends Group {

    BoardScreen board;
    int index;
    boolean revealed;

    public TileGroup(int idx, BoardScreen screen) {
        super();
        revealed = false;
        index = idx;
        board = screen;
        // idx is 1-based: idx 1 uses ice frame 0, so idx 0 would ask for index -1.
        TextureRegion tr = GameAssets.getInstance().iceFrames.get(idx - 1);

        addActor(new Image(tr));
    }

    public TileGroup(BoardScreen screen) {
        super();
        revealed = false;
        board = screen;
    }

    public final int getIndex() {
        return index;
    }

    public final void markRevealed(boolean flag) {
        revealed = flag;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
