/*
 * Builds the level-complete screen and records the result. It shows the saved best score and this
 * run's score, a menu button, a next-level button and a leaderboard button, and animates one to
 * three star icons into place. The constructor also writes progress through SaveData: it raises
 * the level's saved stars and the highest unlocked level when this run beats them, and it resets
 * the board combo to 0. Each star's entrance is a delayed move followed by a Runnable, built by
 * createEntranceAction.
 */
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

public final class GameSuccessStage extends Stage {
    private final String TAG = "GameSuccessStage";
    MainGame game;
    private boolean firstRun = true;
    int moveLimit;
    int levelNumber;
    BoardScreen screen;
    long score;
    int starCount = 2;
    /**
     * Best score saved for this level, read once in the constructor and shown as a number; nothing
     * in this class writes it.
     */
    long bestScore = 0;
    /**
     * Stars to show and save; the constructor turns any value other than 1 or 2 into 3.
     */
    int stageStars = 0;
    /**
     * Highest unlocked level as read before this stage may raise it.
     */
    int unlockedLevel;

    /**
     * Constructing has lasting side effects through SaveData and BoardMatcher, as well as building
     * the actors.
     */
    public GameSuccessStage(MainGame game, BoardScreen screen, int starCount, int moveLimit, int levelNum, long score) {
        super(800.0f, 1280.0f, true);
        this.game = game;
        this.screen = screen;
        this.moveLimit = moveLimit;
        this.levelNumber = levelNum;
        this.stageStars = starCount;
        this.score = score;
        Image resultImage = new Image(GameAssets.getInstance().bgResult);
        // The result panel is centred horizontally with its bottom at y 384; the share button
        // below is placed from this y.
        resultImage.setPosition((800.0f - resultImage.getWidth()) / 2.0f, 384.0f);
        addActor(resultImage);
        this.bestScore = SaveData.getBestScore(this.levelNumber);
        TextLabel bestLabel = new TextLabel("font/gamefont.fnt");
        bestLabel.setNumber(this.bestScore);
        bestLabel.scale(-0.2f);
        // Labels sit right of the centre line by half their width plus 30; a 100-wide label lands
        // at x 480.
        bestLabel.setPosition(400.0f + (bestLabel.getWidth() / 2.0f) + 30.0f, 832.0f);
        addActor(bestLabel);
        TextLabel scoreLabel = new TextLabel("font/gamefont.fnt");
        scoreLabel.setNumber(score);
        scoreLabel.scale(-0.2f);
        scoreLabel.setPosition(400.0f + (scoreLabel.getWidth() / 2.0f) + 30.0f, 707.83997f);
        addActor(scoreLabel);
        Image menuButton = new Image(GameAssets.getInstance().btnMenu);
        menuButton.setPosition(200.0f, 410.88f);
        // The menu button's listener returns to the main menu on release.
        menuButton.addListener(new ReplayButtonListener(this, menuButton));
        addActor(menuButton);
        Image nextButton = new Image(GameAssets.getInstance().btnNext);
        // The next button's right edge is at x 600, on the same row as the menu button.
        nextButton.setPosition(600.0f - nextButton.getWidth(), menuButton.getY());
        addActor(nextButton);
        nextButton.addListener(new NextLevelButtonListener(this, nextButton));
        Image shareButton = new Image(GameAssets.getInstance().btnShareUp);
        // Centred, 120 below the result panel's bottom, so at y 264.
        shareButton.setPosition((800.0f - shareButton.getWidth()) / 2.0f, resultImage.getY() - 120.0f);
        shareButton.addListener(new LeaderboardButtonListener(this, shareButton));
        addActor(shareButton);
        // Any value other than 1 or 2, including 0 or a negative value, falls to the last branch
        // and shows and saves three stars.
        if (this.stageStars == 1) {
            FixedIcon star1 = new FixedIcon();
            star1.addAction(createEntranceAction(star1, 1));
            addActor(star1);
        } else if (this.stageStars == 2) {
            FixedIcon star1 = new FixedIcon();
            star1.addAction(createEntranceAction(star1, 1));
            addActor(star1);
            FixedIcon star2 = new FixedIcon();
            star2.addAction(createEntranceAction(star2, 2));
            addActor(star2);
        } else {
            this.stageStars = 3;
            FixedIcon star1 = new FixedIcon();
            star1.addAction(createEntranceAction(star1, 1));
            addActor(star1);
            FixedIcon star2 = new FixedIcon();
            star2.addAction(createEntranceAction(star2, 2));
            addActor(star2);
            FixedIcon star3 = new FixedIcon();
            star3.addAction(createEntranceAction(star3, 3));
            addActor(star3);
        }
        // Saved stars are only raised, so replaying a 3-star level for 1 star keeps 3.
        if (SaveData.getStars(this.levelNumber) < this.stageStars) {
            SaveData.setStars(this.levelNumber, this.stageStars);
        }
        BoardMatcher.setCombo(0);
        this.unlockedLevel = SaveData.getMaxLevel();
        // Unlocks the next level only if it is not already unlocked; finishing level 5 with max 5
        // sets 6, while replaying level 3 with max 6 leaves 6.
        if (this.unlockedLevel < this.levelNumber + 1) {
            SaveData.setMaxLevel(this.levelNumber + 1);
        }
    }

    // Stars slide in one after another, each delayed by 0.7s
    private Action createEntranceAction(FixedIcon icon, int star) {
        // For stars 1 and 2, x = (w+216)*(star-1)+36. The third star uses 226 and a further -20.
        // With w=100 the stars end at x 36, 352 and 632, after delays of 0 s, 0.7 s and 1.4 s.
        if (star != 3) {
            // The target x is computed from the icon's width at the moment the action is built,
            // and every star ends at y 883.2 after a 0.5 s move.
            return Actions.sequence(Actions.delay((star - 1) * 0.7f), Actions.moveTo(((icon.getWidth() + 216.0f) * (star - 1)) + 36.0f, 883.2f, 0.5f), Actions.run(new FirstActionRunnable(this)));
        }
        // Only the third star ends with ThirdActionRunnable; the other two end with
        // FirstActionRunnable.
        return Actions.sequence(Actions.delay((star - 1) * 0.7f), Actions.moveTo((((icon.getWidth() + 226.0f) * (star - 1)) + 36.0f) - 20.0f, 883.2f, 0.5f), Actions.run(new ThirdActionRunnable(this)));
    }
}
