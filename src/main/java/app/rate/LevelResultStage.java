/*
 * Builds the in-level header for one level: a background pinned to the top, the level number, a
 * score that starts at 0, the move limit, a goal display chosen by the level type from
 * LevelFactory, and a pause button. The public setters rewrite single labels as play goes on.
 * Which labels exist depends on the type and the goals, so a setter may be called only when its
 * label was created; otherwise the field is null and the call throws a NullPointerException. Every
 * y is measured from the background's y, so moving it moves the whole header.
 */
package app.rate;

import app.board.BoardScreen;
import app.game.MainGame;
import app.level.LevelFactory;
import app.level.LevelInfo;
import app.resources.GameAssets;
import app.ui.TextLabel;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.anim.SceneActions;

public final class LevelResultStage extends Stage {
    private MainGame game;
    BoardScreen screen;
    /**
     * Shown only for type 1 and never updated, since no setter touches targetLabel.
     */
    int targetScore;
    /**
     * Goals read once from the LevelInfo; the count setters use them as the fixed denominator.
     */
    int goal22;
    int goal23;
    int goal24;
    /**
     * The ice shown at the start is iceTotal minus iceExcluded, but setProgressText takes its
     * total from the caller.
     */
    int iceTotal;
    int iceExcluded;
    int mixedGoal;
    TextLabel levelLabel;
    TextLabel scoreLabel;
    TextLabel movesLabel;
    TextLabel targetLabel;
    /**
     * Created only for types 2 and 4.
     */
    TextLabel progressLabel;
    /**
     * countLabelB exists for type 3 with at least one non-zero goal, countLabelC when goal23 is
     * non-zero, countLabelD only when all three goals are non-zero, and countLabelE only for type
     * 4.
     */
    TextLabel countLabelB;
    TextLabel countLabelC;
    TextLabel countLabelD;
    TextLabel countLabelE;

    public LevelResultStage(MainGame game, BoardScreen boardScreen, int levelId) {
        super(800.0f, 1280.0f, true);
        this.game = game;
        this.screen = boardScreen;
        Image image = new Image(GameAssets.getInstance().bgHead);
        // Pins the background to the top edge; a 300-high image gets y = 1280 - 300 = 980, and the
        // level label then sits at 1180.
        image.setPosition(0.0f, getHeight() - image.getHeight());
        addActor(image);

        // A type outside 1 to 4 matches no case, so only the level, score, moves and pause button
        // are drawn.
        int levelType = LevelFactory.levelType(levelId);
        LevelInfo levelInfo = LevelFactory.buildLevel(levelId);
        targetScore = levelInfo.getTargetScore();
        goal22 = levelInfo.getFirstElementGoal();
        goal23 = levelInfo.getSecondElementGoal();
        goal24 = levelInfo.getThirdElementGoal();
        iceTotal = levelInfo.getIceTotal();
        iceExcluded = levelInfo.getIceExcluded();
        // Ice to clear is iceTotal - iceExcluded. For example, 20 total with 4 excluded shows
        // "0/16".
        mixedGoal = levelInfo.getMixedElementGoal();

        levelLabel = new TextLabel("font/gamefont.fnt", true);
        levelLabel.setPosition(720.0f, image.getY() + 200.0f);
        levelLabel.setScale(0.6f);
        levelLabel.setNumber(levelId);
        addActor(levelLabel);

        scoreLabel = new TextLabel("font/gamefont.fnt", true);
        scoreLabel.setScale(0.6f);
        scoreLabel.setNumber(0L);
        scoreLabel.setPosition(720.0f, image.getY() + 140.0f);
        addActor(scoreLabel);

        movesLabel = new TextLabel("font/gamefont.fnt", true);
        movesLabel.setPosition(240.00002f, image.getY() + 120.0f);
        movesLabel.setNumber(levelInfo.getMoveLimit());
        movesLabel.setScale(1.1f);
        addActor(movesLabel);

        switch (levelType) {
            case 1:
                targetLabel = new TextLabel("font/gamefont.fnt", true);
                targetLabel.setPosition(440.0f, image.getY() + 160.0f);
                targetLabel.setScale(0.8f);
                targetLabel.setNumber(targetScore);
                addActor(targetLabel);
                break;
            case 2:
                // Type 2 shows an ice icon at half scale with a counter that starts at zero,
                // placed 100 right and 50 up from the icon.
                Image targetIce = new Image(GameAssets.getInstance().targetIce);
                targetIce.setScale(0.5f);
                targetIce.setPosition(372.0f, image.getY() + 100.0f);
                addActor(targetIce);
                progressLabel = new TextLabel("font/gamefont.fnt", true);
                progressLabel.setText("0/" + (iceTotal - iceExcluded));
                progressLabel.setScale(0.4f);
                progressLabel.setPosition(targetIce.getX() + 100.0f, targetIce.getY() + 50.0f);
                addActor(progressLabel);
                break;
            case 3:
                // Count how many element goals this level has
                int goalCount = 0;
                // goalCount is the number of non-zero goals among goal22, goal23 and goal24,
                // from 0 to 3. With 0, nothing is drawn.
                if (goal22 != 0) {
                    goalCount = 1;
                }
                if (goal23 != 0) {
                    goalCount++;
                }
                if (goal24 != 0) {
                    goalCount++;
                }
                // Goals (0, 5, 0) give goalCount 1 but take the two-row branch, because goal23 is
                // non-zero, and show 0/0 and 0/5.
                if (goalCount == 1 || goalCount == 2) {
                    // With goal23 at zero, only the goal22 row is drawn, whatever goal24 holds.
                    // Otherwise the goal22 and goal23 rows are drawn at +130 and +70.
                    if (goal23 == 0) {
                        Image rewardImage = new Image(GameAssets.getInstance().loadElement(23));
                        rewardImage.setScale(0.6f);
                        rewardImage.setPosition(372.0f, image.getY() + 100.0f);
                        addActor(rewardImage);
                        countLabelB = new TextLabel("font/gamefont.fnt", true);
                        countLabelB.scale(-0.4f);
                        countLabelB.setText("0/" + goal22);
                        // Counters sit right of the icon by their own width, so a 60-wide label
                        // lands at x 432.
                        countLabelB.setPosition(372.0f + countLabelB.getWidth(), rewardImage.getY() + 50.0f);
                        addActor(countLabelB);
                    } else {
                        Image rewardImage = new Image(GameAssets.getInstance().loadElement(23));
                        rewardImage.setScale(0.6f);
                        rewardImage.setPosition(372.0f, image.getY() + 130.0f);
                        addActor(rewardImage);
                        countLabelB = new TextLabel("font/gamefont.fnt", true);
                        countLabelB.scale(-0.4f);
                        countLabelB.setText("0/" + goal22);
                        // This row uses 360 rather than 372 as the label base.
                        countLabelB.setPosition(360.0f + countLabelB.getWidth(), rewardImage.getY() + 50.0f);
                        addActor(countLabelB);
                        Image rewardImage2 = new Image(GameAssets.getInstance().loadElement(24));
                        rewardImage2.setScale(0.6f);
                        rewardImage2.setPosition(372.0f, image.getY() + 70.0f);
                        addActor(rewardImage2);
                        countLabelC = new TextLabel("font/gamefont.fnt", true);
                        countLabelC.scale(-0.4f);
                        countLabelC.setText("0/" + goal23);
                        countLabelC.setPosition(372.0f + countLabelC.getWidth(), rewardImage2.getY() + 50.0f);
                        addActor(countLabelC);
                    }
                } else if (goalCount == 3) {
                    Image rewardImage = new Image(GameAssets.getInstance().loadElement(23));
                    rewardImage.setScale(0.6f);
                    rewardImage.setPosition(372.0f, image.getY() + 160.0f);
                    addActor(rewardImage);
                    countLabelB = new TextLabel("font/gamefont.fnt", true);
                    countLabelB.scale(-0.4f);
                    countLabelB.setText("0/" + goal22);
                    countLabelB.setPosition(372.0f + countLabelB.getWidth(), rewardImage.getY() + 50.0f);
                    addActor(countLabelB);
                    Image rewardImage2 = new Image(GameAssets.getInstance().loadElement(24));
                    rewardImage2.setScale(0.6f);
                    rewardImage2.setPosition(372.0f, image.getY() + 110.0f);
                    addActor(rewardImage2);
                    countLabelC = new TextLabel("font/gamefont.fnt", true);
                    countLabelC.scale(-0.4f);
                    countLabelC.setText("0/" + goal23);
                    countLabelC.setPosition(372.0f + countLabelC.getWidth(), rewardImage2.getY() + 50.0f);
                    addActor(countLabelC);
                    Image rewardImage3 = new Image(GameAssets.getInstance().loadElement(25));
                    rewardImage3.setScale(0.6f);
                    rewardImage3.setPosition(372.0f, image.getY() + 60.0f);
                    addActor(rewardImage3);
                    countLabelD = new TextLabel("font/gamefont.fnt", true);
                    countLabelD.scale(-0.4f);
                    countLabelD.setText("0/" + goal24);
                    countLabelD.setPosition(372.0f + countLabelD.getWidth(), rewardImage3.getY() + 50.0f);
                    addActor(countLabelD);
                }
                break;
            case 4:
                // Type 4 puts ice progress on the upper row and the mixed-element goal on the
                // lower row.
                Image iceImage = new Image(GameAssets.getInstance().targetIce);
                iceImage.setScale(0.4f);
                iceImage.setPosition(372.0f, image.getY() + 130.0f);
                addActor(iceImage);
                progressLabel = new TextLabel("font/gamefont.fnt", true);
                progressLabel.setText("0/" + (iceTotal - iceExcluded));
                progressLabel.setScale(0.4f);
                // The ice counter goes 60 left of the usual rule, so a 100-wide label lands at x
                // 412.
                progressLabel.setPosition(372.0f + progressLabel.getWidth() - 60.0f, iceImage.getY() + 50.0f);
                addActor(progressLabel);
                Image rewardImageC = new Image(GameAssets.getInstance().loadElement(23));
                rewardImageC.setScale(0.5f);
                rewardImageC.setPosition(372.0f, image.getY() + 70.0f);
                addActor(rewardImageC);
                countLabelE = new TextLabel("font/gamefont.fnt", true);
                countLabelE.scale(-0.4f);
                countLabelE.setText("0/" + mixedGoal);
                countLabelE.setPosition(372.0f + countLabelE.getWidth(), rewardImageC.getY() + 50.0f);
                addActor(countLabelE);
                break;
        }

        // Its ResultMenuListener sets the board screen's state to 2 on release.
        Image menuButton = new Image(GameAssets.getInstance().btnPause);
        menuButton.setPosition(51.199997f, image.getY() + 140.0f);
        menuButton.addListener(new ResultMenuListener(this));
        addActor(menuButton);
    }

    /**
     * Replaces the move limit shown at the start. movesLabel exists for every level type.
     */
    public final void setMovesText(int rank) {
        movesLabel.setNumber(rank);
    }

    /**
     * Both numbers come from the caller, so (3, 16) shows 3/16 whatever ice total the constructor
     * computed.
     */
    public final void setProgressText(int current, int total) {
        progressLabel.setText(current + "/" + total);
    }

    /**
     * Each call sets the number and then adds a freshly built pulse action from SceneActions to
     * the score label.
     */
    public final void animateScore(long score) {
        Action pulseAction = SceneActions.buildPulse();
        scoreLabel.setNumber(score);
        scoreLabel.addAction(pulseAction);
    }

    /**
     * Needs countLabelB, so type 3 with a non-zero goal; setCountB(4) with a goal of 10 shows
     * 4/10.
     */
    public final void setCountB(int count) {
        countLabelB.setText(count + "/" + goal22);
    }

    /**
     * Only valid for type 3 when goal23 is non-zero.
     */
    public final void setCountC(int count) {
        countLabelC.setText(count + "/" + goal23);
    }

    /**
     * Needs countLabelD, which exists only when all three element goals are non-zero.
     */
    public final void setCountD(int count) {
        countLabelD.setText(count + "/" + goal24);
    }

    /**
     * Draws exactly as Stage does.
     */
    @Override
    public final void draw() {
        super.draw();
    }

    /**
     * Needs countLabelE, so type 4 only; the denominator is the mixed-element goal read at
     * construction.
     */
    public final void setCountE(int count) {
        countLabelE.setText(count + "/" + mixedGoal);
    }
}
