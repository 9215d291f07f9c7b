/*
 * Builds the level preview panel opened from the level select screen: the level number, the
 * level's goal drawn according to its LevelFactory type, a play button and a close button. Goals
 * are read from a LevelInfo built once in the constructor, and type 4 builds it again to read the
 * mixed goal. Ice counts are drawn as digit images, split into tens and ones from 10 upward, and
 * element goals as single digit images through addGoalDigit. The play button's StarResultListener
 * starts this level; the close button uses MenuClickListener.
 */
package app.rate;

import app.board.LevelSelectScreen;
import app.game.MainGame;
import app.level.LevelFactory;
import app.level.LevelInfo;
import app.resources.GameAssets;
import app.ui.TextLabel;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarResultStage extends Stage {
    Image digitImage;
    MainGame game;
    /**
     * The level the play button starts, also used to build the LevelInfo.
     */
    int levelId = 0;
    int page = 0;
    /**
     * Element goals from the LevelInfo; for type 4, goal22 holds the mixed-element goal instead.
     */
    int goal22;
    int goal23;
    int goal24;
    LevelSelectScreen screen;

    public StarResultStage(MainGame game, LevelSelectScreen screen, int levelId, int page) {
        super(800.0f, 1280.0f, true);

        this.game = game;
        this.screen = screen;
        this.levelId = levelId;
        this.page = page;
        int goalCount = 0;

        LevelInfo levelInfo = LevelFactory.buildLevel(this.levelId);
        goal22 = levelInfo.getFirstElementGoal();
        goal23 = levelInfo.getSecondElementGoal();
        goal24 = levelInfo.getThirdElementGoal();
        // Ice left to clear; 20 total with 4 excluded gives 16, which is drawn as two digit
        // images.
        int remaining = levelInfo.getIceTotal() - levelInfo.getIceExcluded();

        Image targetImage = new Image(GameAssets.getInstance().bgTarget);
        // The panel is centred horizontally with its bottom at y 256, and the close button is
        // placed from this corner.
        targetImage.setPosition((800.0f - targetImage.getWidth()) / 2.0f, 256.0f);
        addActor(targetImage);

        TextLabel levelLabel = new TextLabel("font/gamefont.fnt");
        levelLabel.setNumber(this.levelId);
        levelLabel.setPosition(530.0f, 806.4f);
        addActor(levelLabel);

        // A type outside 1 to 4 shows only the panel, the level number and the buttons.
        switch (LevelFactory.levelType(this.levelId)) {
            case 1:
                TextLabel scoreLabel = new TextLabel("font/gamefont.fnt");
                scoreLabel.setNumber(levelInfo.getTargetScore());
                scoreLabel.setScale(0.9f);
                scoreLabel.setPosition(500.0f, 697.60004f);
                addActor(scoreLabel);

                // Type 1 also shows a fixed 0 below the target score.
                TextLabel zeroLabel = new TextLabel("font/gamefont.fnt");
                zeroLabel.setNumber(0L);
                zeroLabel.setPosition(450.0f, 537.6f);
                addActor(zeroLabel);
                break;

            case 2:
                Image targetIce = new Image(GameAssets.getInstance().targetIce);
                // Image.scale adds to the current scale, so -0.4 takes the icon from 1 to 0.6;
                // getWidth still returns the unscaled width that the offsets below use.
                targetIce.scale(-0.4f);
                targetIce.setPosition(360.0f, 627.2f);
                addActor(targetIce);

                // Below 10, one ones image goes at 0.7 of the icon width; from 10 up, a tens image
                // goes there and the ones image moves to 1.1. With a 100-wide icon, 16 puts the
                // tens at x 430 and the ones at 470.
                if (remaining < 10) {
                    Image onesImage = new Image(GameAssets.getInstance().loadFontOnes(remaining));
                    onesImage.setPosition(targetIce.getX() + targetIce.getWidth() * 0.7f, 627.2f);
                    onesImage.scale(0.4f);
                    addActor(onesImage);
                } else if (remaining >= 10) {
                    Image tensImage = new Image(GameAssets.getInstance().loadFontTens(remaining));
                    tensImage.setPosition(targetIce.getX() + targetIce.getWidth() * 0.7f, 627.2f);
                    tensImage.scale(0.4f);
                    addActor(tensImage);

                    Image onesImage = new Image(GameAssets.getInstance().loadFontOnes(remaining));
                    onesImage.setPosition(targetIce.getX() + targetIce.getWidth() * 1.1f, 627.2f);
                    onesImage.scale(0.4f);
                    addActor(onesImage);
                }
                break;

            case 3:
                // Count how many element goals this level has
                if (goal22 != 0) goalCount = 1;
                if (goal23 != 0) goalCount++;
                if (goal24 != 0) goalCount++;

                if (goalCount == 1 || goalCount == 2) {
                    // With goal23 at zero, only the first goal is drawn, whatever goal24 holds.
                    if (goal23 == 0) {
                        Image rewardImage = new Image(GameAssets.getInstance().loadElement(23));
                        rewardImage.scale(-0.3f);
                        rewardImage.setPosition(360.0f, 627.2f);
                        addActor(rewardImage);
                        // The first goal's digit goes at 800 * 0.52 = 416, right of its icon at
                        // 360.
                        addGoalDigit(this.goal22, 0.52f, 0.49f);
                    } else {
                        Image rewardImage = new Image(GameAssets.getInstance().loadElement(23));
                        rewardImage.scale(-0.3f);
                        rewardImage.setPosition(360.0f, 627.2f);
                        addActor(rewardImage);
                        addGoalDigit(this.goal22, 0.52f, 0.49f);

                        Image rewardImageB = new Image(GameAssets.getInstance().loadElement(24));
                        rewardImageB.scale(-0.3f);
                        rewardImageB.setPosition(464.0f, 627.2f);
                        addActor(rewardImageB);
                        // The second goal's digit goes at 800 * 0.65 = 520, right of its icon at
                        // 464.
                        addGoalDigit(this.goal23, 0.65f, 0.49f);
                    }
                } else if (goalCount == 3) {
                    // With three goals the icons shrink further (scale -0.5) and sit at 360, 464
                    // and 568, with digits at 400, 520 and 616.
                    Image rewardImageA = new Image(GameAssets.getInstance().loadElement(23));
                    rewardImageA.scale(-0.5f);
                    rewardImageA.setPosition(360.0f, 627.2f);
                    addActor(rewardImageA);
                    addGoalDigit(this.goal22, 0.5f, 0.49f);

                    Image rewardImageB = new Image(GameAssets.getInstance().loadElement(24));
                    rewardImageB.scale(-0.5f);
                    rewardImageB.setPosition(464.0f, 627.2f);
                    addActor(rewardImageB);
                    addGoalDigit(this.goal23, 0.65f, 0.49f);

                    Image rewardImageC = new Image(GameAssets.getInstance().loadElement(25));
                    rewardImageC.scale(-0.5f);
                    rewardImageC.setPosition(568.0f, 627.2f);
                    addActor(rewardImageC);
                    addGoalDigit(this.goal24, 0.77f, 0.49f);
                }
                break;

            case 4:
                // goal22 is overwritten with the mixed goal, and the level is built a second time
                // to read it.
                goal22 = LevelFactory.buildLevel(this.levelId).getMixedElementGoal();
                // The ice count is drawn as in type 2 and is followed by one element icon at 520
                // and the mixed goal's digit at 800 * 0.72 = 576.
                Image targetIce2 = new Image(GameAssets.getInstance().targetIce);
                targetIce2.scale(-0.4f);
                targetIce2.setPosition(360.0f, 627.2f);
                addActor(targetIce2);

                if (remaining < 10) {
                    Image onesImage2 = new Image(GameAssets.getInstance().loadFontOnes(remaining));
                    onesImage2.setPosition(targetIce2.getX() + targetIce2.getWidth() * 0.7f, 627.2f);
                    onesImage2.scale(0.4f);
                    addActor(onesImage2);
                } else if (remaining >= 10) {
                    Image tensImage2 = new Image(GameAssets.getInstance().loadFontTens(remaining));
                    tensImage2.setPosition(targetIce2.getX() + targetIce2.getWidth() * 0.7f, 627.2f);
                    tensImage2.scale(0.4f);
                    addActor(tensImage2);

                    Image onesImage2 = new Image(GameAssets.getInstance().loadFontOnes(remaining));
                    onesImage2.setPosition(targetIce2.getX() + targetIce2.getWidth() * 1.1f, 627.2f);
                    onesImage2.scale(0.4f);
                    addActor(onesImage2);
                }

                Image rewardImageC = new Image(GameAssets.getInstance().loadElement(23));
                rewardImageC.scale(-0.3f);
                rewardImageC.setPosition(520.0f, 627.2f);
                addActor(rewardImageC);
                addGoalDigit(this.goal22, 0.72f, 0.49f);
                break;
        }

        Image playButton = new Image(GameAssets.getInstance().btnPlay);
        playButton.scale(-0.2f);
        // Centred on the unscaled width and then moved 25 right, so a 200-wide button lands at x
        // 325.
        playButton.setPosition(((800.0f - playButton.getWidth()) / 2.0f) + 25.0f, 281.6f);
        playButton.addListener(new StarResultListener(this, playButton));
        addActor(playButton);

        Image closeButton = new Image(GameAssets.getInstance().btnXUp);
        // The close button sits 605 right of and 368 above the panel's bottom-left corner.
        closeButton.setPosition(targetImage.getX() + 605.0f, targetImage.getY() + 368.0f);
        closeButton.addListener(new MenuClickListener(this));
        addActor(closeButton);
    }

    // yRatio is not used; digits are always placed on the goal row
    private void addGoalDigit(int goal, float xRatio, float yRatio) {
        // Places one digit image for the goal at x = 800 * xRatio on the goal row, so 0.52 gives
        // 416; digitImage is replaced on each call and so holds the last digit added.
        this.digitImage = new Image(GameAssets.getInstance().loadFontOnes(goal));
        this.digitImage.setPosition(800.0f * xRatio, 627.2f);
        addActor(this.digitImage);
    }
}
