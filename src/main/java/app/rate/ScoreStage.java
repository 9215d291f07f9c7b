/*
 * Builds the banner once, at construction. A group holds the level-type icon and, for types 1 and
 * 4, the target score, centred across the background's width at a third of its height. The group
 * starts just above the top of the 800 by 1280 view, and shakeActorDown gets the x to keep and a
 * resting y 100 units above centre.
 */
package app.rate;

import app.anim.SceneActions;
import app.board.BoardScreen;
import app.level.LevelFactory;
import app.resources.GameAssets;
import app.ui.ItemIcon;
import app.ui.TextLabel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Goal banner at the start of a level: the goal background for the level type, with the target
 * score on score levels, drops in from above the screen, shakes and leaves again.
 */
public final class ScoreStage extends Stage {
    BoardScreen screen;

    public ScoreStage(BoardScreen screen, long targetScore, int levelId) {
        super(800.0f, 1280.0f, true);
        this.screen = screen;
        int levelType = LevelFactory.levelType(levelId);
        // Layout for every type uses the score background's size, not the icon's own size.
        float width = GameAssets.getInstance().bgTargetScore.getRegionWidth();
        float height = GameAssets.getInstance().bgTargetScore.getRegionHeight();
        Group banner = new Group();
        banner.addActor(new ItemIcon(levelType));
        // Only the types that carry a score goal get the number.
        if (levelType == 1 || levelType == 4) {
            TextLabel scoreLabel = new TextLabel("font/gamefont.fnt");
            scoreLabel.setNumber(targetScore);
            scoreLabel.setPosition((width - scoreLabel.getWidth()) / 2.0f, height / 3.0f);
            banner.addActor(scoreLabel);
        }
        // Starts above the screen; the shake ends by moving it back there.
        float x = (800.0f - width) / 2.0f;
        banner.setPosition(x, 1280.0f);
        // Resting y is (1280 - height) / 2 + 100; a 400-high banner would stop at 540.
        banner.addAction(SceneActions.shakeActorDown(x, (1280.0f - height) / 2.0f + 100.0f, banner));
        addActor(banner);
    }
}
