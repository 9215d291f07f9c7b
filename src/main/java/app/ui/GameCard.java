/*
 * Image actor for one board tile. It holds grid position, kind, status flags and the board screen,
 * and draws its own texture region on top of the Image drawable. The constructor picks the
 * starting region from the kind. reactTo queues effect Runnables (lock, break, bomb, star) that
 * call back into the board screen. draw swaps the region according to state on each frame and
 * renders it, spinning kinds 20 and 21.
 */
package app.ui;

import app.board.BoardScreen;
import app.resources.GameAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class GameCard extends Image {

    private int col;
    private int row;
    private int group;
    private int kind;
    private int depth;
    boolean matched;
    boolean flipped;
    boolean dimmed;
    float speed;
    float offset;
    boolean locked;
    boolean fading;
    GameCard[][] grid;
    /**
     * Screen that the effect Runnables call back into (break, lock, bomb and star effects).
     */
    BoardScreen board;
    boolean loaded;
    GameCard linked;
    boolean highlighted;
    /**
     * Elapsed time gathered in draw, growing three times faster than real time.
     */
    float time;
    boolean revealed;
    boolean completed;
    int state;
    /**
     * Lowered by 3 on each draw and wrapped by Java's remainder, so it runs 0, -3, … -357, then
     * back to 0.
     */
    int spinAngle;
    int phase;
    float wobbleX;
    float wobbleY;
    /**
     * Region drawn by draw. It is set in the constructor from the kind and replaced in draw for
     * states 1, 2 and 4.
     */
    TextureRegion frame;

    /**
     * Defaults are assigned first and the arguments after. loaded is set true and then false, so a
     * new card always ends with loaded false.
     */
    public GameCard(int kindVal, int colVal, int rowVal, GameCard[][] cardGrid, BoardScreen screen, float cardSpeed) {
        matched = false;
        flipped = false;
        dimmed = false;
        speed = 0.0F;
        offset = 0.0F;
        locked = false;
        fading = false;
        loaded = true;
        highlighted = false;
        revealed = false;
        completed = false;
        state = 0;
        spinAngle = 0;
        phase = 0;
        wobbleX = 0.0F;
        wobbleY = 0.0F;

        col = colVal;
        row = rowVal;
        kind = kindVal;
        grid = cardGrid;
        board = screen;
        loaded = false;
        speed = cardSpeed;

        // Kinds 0 to 24 load element kind + 1, and kind -2 gets a copy of ice frame index 3. Kind
        // -1 and any other value leave frame unset.
        if (kindVal != -1) {
            if (kindVal <= 24 && kindVal >= 0) {
                frame = GameAssets.getInstance().loadElement(kindVal + 1);
            } else if (kindVal == -2) {
                frame = new TextureRegion(GameAssets.getInstance().iceFrames.get(3));
            }
        }

        // Tiles are fixed at 96 by 96 whatever the region size.
        setBounds(getX(), getY(), 96F, 96F);
        hit(getWidth(), getHeight(), true);
    }

    /**
     * Wraps a DropTask for the break effect. The sequence has no delay step, so the effect fires
     * on the card's next act.
     */
    private Action buildBreakAction(GameCard otherCard, float delay) {
        return Actions.sequence(
                Actions.run(new DropTask(this, delay, otherCard)));
    }

    /**
     * Same shape as buildBreakAction, but RevealTask shows the lock effect.
     */
    private Action buildLockAction(GameCard otherCard, float delay) {
        return Actions.sequence(
                Actions.run(new RevealTask(this, delay, otherCard)));
    }

    public final void setCol(int newCol) {
        col = newCol;
    }

    public final void setLinked(GameCard other) {
        linked = other;
    }

    /**
     * Only a completed source triggers effects. State 1 queues the lock effect, 2 the break
     * effect, 3 the bomb effect through MatchTask, and 4 both lock and break; other states add
     * nothing. Every call then sets this card flipped and queues FadeOutTask for the star effect.
     * For example, a completed source in state 4 gives this card three actions: lock, break and
     * star.
     */
    public final void reactTo(GameCard source, int effectType, float delay) {
        if (source.completed) {
            switch (source.state) {
                case 1:
                    addAction(Actions.parallel(buildLockAction(source, 0F)));
                    break;
                case 2:
                    addAction(Actions.parallel(buildBreakAction(source, 0F)));
                    break;
                case 3:
                    addAction(Actions.parallel(
                            Actions.sequence(Actions.run(new MatchTask(this, source))))
                    );
                    break;
                case 4:
                    addAction(Actions.parallel(buildLockAction(source, 0F)));
                    addAction(Actions.parallel(buildBreakAction(source, 0F)));
                    break;
            }
        }

        flipped = true;
        addAction(
                Actions.parallel(
                        Actions.sequence(Actions.run(new FadeOutTask(this, 0F, source))))
        );
    }

    public final void setFlipped(boolean value) {
        flipped = value;
    }

    public final boolean isFlipped() {
        return flipped;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    public final int getCol() {
        return col;
    }

    public final void setRow(int newRow) {
        row = newRow;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public final int getRow() {
        return row;
    }

    public final void setHighlighted(boolean value) {
        highlighted = value;
    }

    public final void setGroup(int newGroup) {
        group = newGroup;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setDimmed(boolean value) {
        dimmed = value;
    }

    public final void setDepth(int newDepth) {
        depth = newDepth;
    }

    public final int getKind() {
        return kind;
    }

    public final void markRevealed(boolean value) {
        revealed = value;
    }

    public final void setState(int newState) {
        state = newState;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void markCompleted(boolean value) {
        completed = true;
    }

    public final void setPhase(int newPhase) {
        phase = newPhase;
    }

    public final int getGroup() {
        return group;
    }

    public final void markFading(boolean value) {
        fading = true;
    }

    public final int getDepth() {
        return depth;
    }

    public final void markMatched(boolean value) {
        matched = true;
    }

    public final GameCard getLinked() {
        return linked;
    }

    public final boolean isDimmed() {
        return dimmed;
    }

    public final int getState() {
        return state;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final int getPhase() {
        return phase;
    }

    public final boolean isMatched() {
        return matched;
    }

    /**
     * The Image is drawn first, then the tile's own region on top. time and spinAngle are updated
     * before the frame is chosen, so their values change once per draw, not per act.
     */
    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        time = time + Gdx.graphics.getDeltaTime() * 3F;
        spinAngle = (spinAngle - 3) % 360;

        // A remainder of time % 2 inside (0, 1) gives +0.1, otherwise -0.1. Because time grows at
        // 3 per second, each sign holds for about a third of a second; time exactly 0 counts as
        // negative.
        if (time % 2.0f > 0.0f && time % 2.0f < 1.0f) {
            wobbleX = 0.1f;
            wobbleY = 0.1f;
        } else {
            wobbleX = -0.1f;
            wobbleY = -0.1f;
        }

        // State picks the region as element kind plus an offset: 1 adds 6, 2 adds 11 and 4 adds
        // 16. State 3 and any other value keep the current frame. For example, kind 2 in state 2
        // loads element 13.
        switch (state) {
            case 1:
                frame = GameAssets.getInstance().loadElement(kind + 6);
                break;
            case 2:
                frame = GameAssets.getInstance().loadElement(kind + 11);
                break;
            case 3:
                break;
            case 4:
                frame = GameAssets.getInstance().loadElement(kind + 16);
                break;
        }

        // Kinds 20 and 21 are drawn slightly raised and keep spinning
        if (kind == 21 || kind == 20) {
            // Pivots on the region centre and turns by spinAngle, 10 units above the actor's
            // position. Region sizes are ints, so the halves round down: a 97-wide region pivots
            // at 48.
            spriteBatch.draw(frame, getX(), getY() + 10.0f,
                    frame.getRegionWidth() / 2, frame.getRegionHeight() / 2,
                    frame.getRegionWidth(), frame.getRegionHeight(),
                    getScaleX(), getScaleY(), spinAngle);
        } else {
            // Same pivot and scale, but uses the actor's own rotation and no vertical lift.
            spriteBatch.draw(frame, getX(), getY(),
                    frame.getRegionWidth() / 2, frame.getRegionHeight() / 2,
                    frame.getRegionWidth(), frame.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
    }
}
