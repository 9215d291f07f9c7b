/*
 * Builds the end-of-level stage for one level on an 800 by 1280 stage. The constructor reads the
 * level's goals through LevelFactory and picks one of four layouts by level type: score, ice,
 * three collected toys, or ice plus one collectible. Each layout adds a banner with labels or
 * counters, then a Menu button and a Retry button. Counters come from addCounter, which places
 * them by fractions of the stage size. The buttons pass game and levelId to listeners that switch
 * screens through ScreenSwitcher.
 */
package app.rate;

import app.game.MainGame;
import app.level.LevelFactory;
import app.level.LevelInfo;
import app.resources.GameAssets;
import app.ui.TextLabel;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The Stage shown when a level ends.
 * Shows UI appropriate to the level objective and provides navigation controls.
 */
public final class GameOverStage extends Stage {
    private final String TAG = "GameOverStage";
    int count1;
    /**
     * Collected counts passed in by the caller; they are shown against count1, count2 and count3
     * in the toy layout.
     */
    int collected22, collected23, collected24;
    /**
     * Taken from LevelInfo.getTotal(). The ice labels show iceTotal minus iceExcluded as the goal.
     */
    int iceTotal;
    int iceExcluded;
    /**
     * count4 is the goal only in layout 4, where it is paired with collected22.
     */
    int count4;
    int count3;
    long targetScore;
    long score;
    int levelId;
    int iceCleared;
    /**
     * Selects the layout. A value outside 1 to 4 matches no case, so no banner, labels or buttons
     * are added.
     */
    int stageType;
    int count2;
    /**
     * Fraction of the 1280 height shared by both buttons: 0.22 gives y = 281.6.
     */
    float buttonY = 0.22f;
    Image banner;
    MainGame game;
    private boolean active = true;

    /**
     * The collected counts of toy kinds 22 to 24 are shown against the level's goals.
     */
    public GameOverStage(long targetScore, long score, MainGame game, int levelId, int iceCleared,
                         int collected22, int collected23, int collected24) {
        super(800f, 1280f, true);
        this.targetScore = targetScore;
        this.score = score;
        this.game = game;
        this.levelId = levelId;
        this.iceCleared = iceCleared;
        this.collected22 = collected22;
        this.collected23 = collected23;
        this.collected24 = collected24;
        // All goals are read once from a freshly built LevelInfo, and the layouts below use only
        // these copies.
        LevelInfo levelInfo = LevelFactory.buildLevel(levelId);
        iceTotal = levelInfo.getTotal();
        iceExcluded = levelInfo.getUsed();
        count1 = levelInfo.getCount1();
        count2 = levelInfo.getCount2();
        count3 = levelInfo.getCount3();
        count4 = levelInfo.getCount4();


        stageType = LevelFactory.levelType(levelId);


        // switch for different screen
        switch (stageType) {

            case 1:
                // image to display
                banner = new Image(GameAssets.getInstance().scoreFailed);

                // Centres the banner horizontally: a 600-wide banner gets x = 100.
                banner.setPosition((800f - banner.getWidth()) / 2, 256f);
                this.addActor(banner);


                // text to show
                TextLabel targetLabel = new TextLabel("font/gamefont.fnt");
                // The target sits at y 640 with the player's score below it at y 524.8, both at x
                // 500.
                targetLabel.setNumber(targetScore);
                targetLabel.setPosition(500f, 640f);
                this.addActor(targetLabel);

                TextLabel scoreLabel = new TextLabel("font/gamefont.fnt");
                scoreLabel.setNumber(score);
                scoreLabel.setPosition(500f, 524.8f);
                this.addActor(scoreLabel);
                addButtons();
                break;

            case 2:
                banner = new Image(GameAssets.getInstance().iceFailed);
                banner.setPosition((800f - banner.getWidth()) / 2, 256f);
                this.addActor(banner);
                TextLabel iceLabel = new TextLabel("font/gamefont.fnt");
                // Shows the ice cleared over the ice to clear. For example, 12 cleared, iceTotal
                // 30 and iceExcluded 5 give "12/25".
                iceLabel.setText(iceCleared + "/" + (iceTotal - iceExcluded));
                iceLabel.setPosition(500f, 588.8f);
                this.addActor(iceLabel);

                // button
                addButtons();
                break;
            case 3:
                banner = new Image(GameAssets.getInstance().toyFailed);
                // The toy layout's banner sits higher, at y 281.6 instead of 256.
                banner.setPosition((800f - banner.getWidth()) / 2, 281.6f);
                this.addActor(banner);
                // image to show
                Image imgElem1 = new Image(GameAssets.getInstance().loadElement(23));
                imgElem1.setPosition(128f, 652.8f);
                this.addActor(imgElem1);

                Image imgElem2 = new Image(GameAssets.getInstance().loadElement(24));
                imgElem2.setPosition(128f, 537.6f);
                this.addActor(imgElem2);

                Image imgElem3 = new Image(GameAssets.getInstance().loadElement(25));
                imgElem3.setPosition(128f, 422.40002f);
                this.addActor(imgElem3);
                //text to show

                int type = 0;
                // Counts how many of count1, count2 and count3 are nonzero. If none are, the inner
                // switch matches no case and no counters are added.
                if (count1 != 0) {
                    type += 1;
                }

                if (count2 != 0) {
                    type += 1;
                }

                if (count3 != 0) {
                    type += 1;
                }


                switch (type) {

                    // All three goals are set, so the counters go at 60, 50 and 40 percent of the
                    // height (y 768, 640 and 512).
                    case 3:
                        addCounter(collected22, count1, .58f, .6f);


                        addCounter(collected23, count2, .58f, .5f);

                        addCounter(collected24, count3, .58f, .4f);

                        break;

                    case 1:
                    case 2:

                        // With one or two goals, a zero count2 moves the first two counters down
                        // to y 742.4 and 627.2. Otherwise they keep the three-goal rows. The third
                        // counter stays at y 512 in both cases.
                        if (count2 == 0) {

                            addCounter(collected22, count1, .58f, .58f);
                            addCounter(collected23, count2, .58f, .49f);

                        } else {
                            addCounter(collected22, count1, .58f, .6f);


                            addCounter(collected23, count2, .58f, .5f);
                        }

                        addCounter(collected24, count3, .58f, .4f);
                        break;
                }


                // button
                addButtons();
                break;
            case 4:
                banner = new Image(GameAssets.getInstance().scoreFailed);
                banner.setPosition((800f - banner.getWidth()) / 2, 256f);
                this.addActor(banner);
                Image targetIcon = new Image(GameAssets.getInstance().targetIce);
                // The icon is drawn at 60 percent size at (384, 588.8).
                targetIcon.setScale(.6f);
                targetIcon.setPosition(384f, 588.8f);
                this.addActor(targetIcon);
                TextLabel progressLabel = new TextLabel("font/gamefont.fnt");
                progressLabel.setText(iceCleared + "/" + (iceTotal - iceExcluded));
                progressLabel.scale(-.2f);
                // The label's x is 400 plus its own width, and its y is 50 above the icon, i.e.
                // 638.8.
                progressLabel.setPosition(400f + progressLabel.getWidth(), targetIcon.getY() + 50f);
                this.addActor(progressLabel);
                Image prismImg = new Image(GameAssets.getInstance().loadElement(23));
                prismImg.setPosition(400f, 467.2f);
                prismImg.setScale(.7f);
                this.addActor(prismImg);
                // This type compares collected22 against count4, not count1.
                addCounter(collected22, count4, .68f, .42f);
                // button
                addButtons();
                break;
        }
    }

    /**
     * Menu x is (400 - width) / 2 + 50 and Retry x is (400 - width) / 2 + 350. For a 200-wide
     * button that gives 150 and 450, both at y 281.6.
     */
    private void addButtons() {
        // Menu button
        final TextureRegionDrawable btnUpMenu = new TextureRegionDrawable(GameAssets.getInstance().btnMenu);
        final TextureRegionDrawable btnDownMenu = new TextureRegionDrawable(GameAssets.getInstance().btnMenuAlt);
        // ButtonStyle takes up, down and checked drawables: the alternate art shows only while
        // pressed.
        final Button.ButtonStyle styleMenu = new Button.ButtonStyle(btnUpMenu, btnDownMenu, btnUpMenu);
        final Button btnMenu = new Button(styleMenu);
        btnMenu.setPosition((400f - btnMenu.getWidth()) / 2 + 400f - 350f, buttonY * 1280f);
        this.addActor(btnMenu);
        btnMenu.addListener(new MenuButtonListener(this));

        // Retry button
        final TextureRegionDrawable btnUpRetry = new TextureRegionDrawable(GameAssets.getInstance().btnRetry);
        final TextureRegionDrawable btnDownRetry = new TextureRegionDrawable(GameAssets.getInstance().btnRetryAlt);
        final Button.ButtonStyle styleRetry = new Button.ButtonStyle(btnUpRetry, btnDownRetry, btnUpRetry);
        final Button btnRetry = new Button(styleRetry);
        btnRetry.setPosition((400f - btnRetry.getWidth()) / 2 + 350f, buttonY * 1280f);
        this.addActor(btnRetry);
        btnRetry.addListener(new RestartButtonListener(this));
    }

    /**
     * Adds one collected/goal label. Both positions are fractions of the stage, so (.58, .6) lands
     * at (464, 768).
     */
    private void addCounter(int collected, int goal, float xPercent, float yPercent) {
        TextLabel string = new TextLabel("font/gamefont.fnt", true);
        // The text reads collected/goal, e.g. 3 collected of 10 give "3/10". .58 of 800 gives x =
        // 464.
        string.setText(collected + "/" + goal);
        string.setPosition(800f * xPercent, 1280f * yPercent);
        this.addActor(string);
    }

}
