package app.rate;

import app.board.BoardScreen;
import app.game.MainGame;
import app.level.BoardMatcher;
import app.resources.GameAssets;
import app.resources.SaveData;
import app.ui.FixedIcon;
import app.ui.TextLabel;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Result screen for a won level: shows the stored best score and this run's score, the menu, next
 * and leaderboard buttons, and one to three star icons. It also saves the star count and the
 * unlocked level.
 */
public final class GameSuccessStage extends Stage {
    private final String TAG = "GameSuccessStage";
    MainGame game;
    private boolean firstRun = true;
    int levelId;
    int levelNumber;
    BoardScreen screen;
    long score;
    int starCount = 2;
    long rewardAmount = 0;
    int stageStars = 0;
    int unlockedLevel;

    public GameSuccessStage(MainGame game, BoardScreen screen, int starCount, int totalCount, int levelNum, long score) {
        super(800.0f, 1280.0f, true);
        this.game = game;
        this.screen = screen;
        // levelId holds the totalCount argument. The saves and the next-level button use
        // levelNumber instead.
        this.levelId = totalCount;
        this.levelNumber = levelNum;
        this.stageStars = starCount;
        this.score = score;
        Image blackImage = new Image(GameAssets.getInstance().bgResult);
        blackImage.setPosition((800.0f - blackImage.getWidth()) / 2.0f, 384.0f);
        addActor(blackImage);
        // This is the stored best score read back, not written here. It goes on the upper line and
        // this run's score goes on the line below.
        this.rewardAmount = SaveData.getBestScore(this.levelNumber);
        TextLabel textLabel = new TextLabel("font/gamefont.fnt");
        textLabel.setNumber(this.rewardAmount);
        textLabel.scale(-0.2f);
        // x = 400 + half the label width + 30. For example, a 100-wide label lands at 480, so
        // wider numbers start further right.
        textLabel.setPosition(400.0f + (textLabel.getWidth() / 2.0f) + 30.0f, 832.0f);
        addActor(textLabel);
        TextLabel textLabel1 = new TextLabel("font/gamefont.fnt");
        textLabel1.setNumber(score);
        textLabel1.scale(-0.2f);
        textLabel1.setPosition(400.0f + (textLabel1.getWidth() / 2.0f) + 30.0f, 707.83997f);
        addActor(textLabel1);
        Image nextLevel = new Image(GameAssets.getInstance().btnMenu);
        nextLevel.setPosition(200.0f, 410.88f);
        nextLevel.addListener(new ReplayButtonListener(this, nextLevel));
        addActor(nextLevel);
        Image nextLevel_2 = new Image(GameAssets.getInstance().btnNext);
        nextLevel_2.setPosition(600.0f - nextLevel_2.getWidth(), nextLevel.getY());
        addActor(nextLevel_2);
        nextLevel_2.addListener(new NextLevelButtonListener(this, nextLevel_2));
        Image havedShare = new Image(GameAssets.getInstance().btnShareUp);
        // The share button sits 120 below the result background, which is fixed at y 384.
        havedShare.setPosition((800.0f - havedShare.getWidth()) / 2.0f, blackImage.getY() - 120.0f);
        havedShare.addListener(new LeaderboardButtonListener(this, havedShare));
        addActor(havedShare);
        // Any star value other than 1 or 2, including 0 or 4, falls to the last branch. It is
        // shown and saved as 3.
        if (this.stageStars == 1) {
            FixedIcon newStarImage = new FixedIcon();
            newStarImage.addAction(createEntranceAction(newStarImage, 1));
            addActor(newStarImage);
        } else if (this.stageStars == 2) {
            FixedIcon newStarImage2 = new FixedIcon();
            newStarImage2.addAction(createEntranceAction(newStarImage2, 1));
            addActor(newStarImage2);
            FixedIcon newStarImage3 = new FixedIcon();
            newStarImage3.addAction(createEntranceAction(newStarImage3, 2));
            addActor(newStarImage3);
        } else {
            this.stageStars = 3;
            FixedIcon newStarImage4 = new FixedIcon();
            newStarImage4.addAction(createEntranceAction(newStarImage4, 1));
            addActor(newStarImage4);
            FixedIcon newStarImage5 = new FixedIcon();
            newStarImage5.addAction(createEntranceAction(newStarImage5, 2));
            addActor(newStarImage5);
            FixedIcon newStarImage6 = new FixedIcon();
            newStarImage6.addAction(createEntranceAction(newStarImage6, 3));
            addActor(newStarImage6);
        }
        // Stars are only raised, so a better earlier result is kept.
        if (SaveData.getStars(this.levelNumber) < this.stageStars) {
            SaveData.setStars(this.levelNumber, this.stageStars);
        }
        BoardMatcher.setCombo(0);
        this.unlockedLevel = SaveData.getMaxLevel();
        // The unlocked level only grows. A replay of an old level never lowers it.
        if (this.unlockedLevel < this.levelNumber + 1) {
            SaveData.setMaxLevel(this.levelNumber + 1);
        }
    }

    // Stars slide in one after another, each delayed by 0.7s
    private Action createEntranceAction(FixedIcon icon, int level) {
        // For stars 1 and 2, x = (w+216)*(level-1)+36. The third star uses 226 and a further -20.
        // With w=100 the stars end at x 36, 352 and 632, after delays of 0 s, 0.7 s and 1.4 s.
        if (level != 3) {
            return Actions.sequence(Actions.delay((level - 1) * 0.7f), Actions.moveTo(((icon.getWidth() + 216.0f) * (level - 1)) + 36.0f, 883.2f, 0.5f), Actions.run(new FirstActionRunnable(this)));
        }
        return Actions.sequence(Actions.delay((level - 1) * 0.7f), Actions.moveTo((((icon.getWidth() + 226.0f) * (level - 1)) + 36.0f) - 20.0f, 883.2f, 0.5f), Actions.run(new ThirdActionRunnable(this)));
    }
}
