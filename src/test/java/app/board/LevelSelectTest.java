/*
 * Robolectric tests of the level select screen and its goal dialog. Before each test, the save is
 * set to max level 25 with stars on 21 and 22, and a tap in the main menu's centre opens level
 * select. Tests tap button and cell centres worked out from the page grid, and compare drawn
 * regions with GameAssets to check open, locked, star and digit art.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.host.GameHost;
import app.rate.StarResultStage;
import app.resources.GameAssets;
import app.resources.SaveData;
import app.ui.LevelCell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level select and the goal dialog, with saves that make level 25 the highest open level. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
    /**
     * Y of the paging row, then the x of the next, home and previous buttons.
     */
    static final float BUTTONS = 176, NEXT = 650, HOME = 400, PREVIOUS = 150;
    GameHost host;
    LevelSelectScreen select;

    @Before
    public void start() throws Exception {
        host = GameHost.launch();
        host.toMainMenu();
        // Max level 25 leaves levels 1 to 25 open and everything above locked.
        SaveData.setMaxLevel(25);
        SaveData.setStars(21, 3);
        SaveData.setStars(22, 1);
        host.tap(400, 640);
        select = (LevelSelectScreen) host.screen();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /** Centre of the cell of a level on its page: four columns, five rows from the top. */
    static float cellX(int level) {
        // Columns are 174 apart; level 21 is column 0, so x = 129.5.
        return (level - 1) % 4 * 174 + 69.5f + 60;
    }

    static float cellY(int level) {
        // Rows are 155 apart, counted down from the top row. Level 21 is in the top row of page 2,
        // so y = 4 × 155 + 340 = 960.
        return (4 - (level - 1) % 20 / 4) * 155 + 280 + 60;
    }

    static LevelCell cell(Stage page, int level) throws Exception {
        for (Actor actor : page.getActors()) {
            // Matches on the reflected level field and throws if no actor has it.
            if ((Integer) GameHost.get(actor, "level") == level) {
                return (LevelCell) actor;
            }
        }
        throw new AssertionError("no cell for level " + level);
    }

    static TextureRegion region(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion();
    }

    static boolean sameArea(TextureRegion a, TextureRegion b) {
        // Compares only the region's origin in the atlas, so two region objects cut at the same
        // place count as the same.
        return a.getRegionX() == b.getRegionX() && a.getRegionY() == b.getRegionY();
    }

    /** Open and locked tiles by the saved max level, colours by type, stars, glyphs, paging, home. */
    @Test
    public void pagesShowOpenAndLockedLevels() throws Exception {
        GameAssets assets = GameAssets.getInstance();
        host.frame();
        // Page 1 hides the previous button.
        assertFalse(select.prevButton.isVisible());
        host.tap(NEXT, BUTTONS);
        assertEquals(2, LevelSelectScreen.shownPage);

        LevelCell open = cell(select.levelStage2, 21);
        // An open level has exactly one listener, which opens the goal dialog.
        assertEquals(1, open.getListeners().size);
        // Level 21 is type 2, so it gets the second open background.
        assertSame(assets.levelBgOpen2, region(open.getChildren().get(0)));
        int stars = 0;
        for (Actor child : open.getChildren()) {
            // Stars are found by identity with starOne, so 3 saved stars show 3 images.
            if (child instanceof Image && region(child) == assets.starOne) {
                stars++;
            }
        }
        assertEquals(3, stars);
        TextureRegion ones = region(GameHost.get(open, "numberImage"));
        TextureRegion tens = region(GameHost.get(open, "tensImage"));
        // The ones digit and the tens digit of 21 are drawn from these two atlas regions.
        assertTrue(sameArea(assets.toy_atlas.findRegion("font21"), ones));
        assertTrue(sameArea(assets.toy_atlas.findRegion("font22"), tens));
        assertEquals(1, (int) (Integer) GameHost.get(cell(select.levelStage2, 22), "starCount"));

        // Every level above the saved max on page 2 has no listener and the locked background.
        for (int level = 26; level <= 40; level++) {
            LevelCell locked = cell(select.levelStage2, level);
            assertEquals(0, locked.getListeners().size);
            assertSame(assets.levelBgLocked, region(locked.getChildren().get(0)));
        }
        assertSame(assets.levelBgOpen1, region(cell(select.levelStage1, 1).getChildren().get(0)));

        // Six more next taps reach page 8, where the next button hides.
        for (int page = 3; page <= 8; page++) {
            host.tap(NEXT, BUTTONS);
        }
        assertEquals(8, LevelSelectScreen.shownPage);
        host.frame();
        assertFalse(select.nextButton.isVisible());
        host.tap(PREVIOUS, BUTTONS);
        assertEquals(7, LevelSelectScreen.shownPage);
        host.tap(HOME, BUTTONS);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    /** The goal dialog opens for level 21 with its number and ice goal, closes back to page 2, and play starts 21. */
    @Test
    public void goalDialogClosesToItsPageAndPlays() throws Exception {
        host.tap(NEXT, BUTTONS);
        host.tap(cellX(21), cellY(21));
        // While the goal dialog is open, the screen records page 9.
        assertEquals(9, LevelSelectScreen.shownPage);
        StarResultStage dialog = (StarResultStage) select.goalStage;
        assertEquals(21, (int) (Integer) GameHost.get(dialog, "levelId"));
        boolean goalShown = false;
        for (Actor actor : dialog.getActors()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() != null
                    && sameArea(GameAssets.getInstance().toy_atlas.findRegion("font28"), region(actor))) {
                goalShown = true;
            }
        }
        assertTrue("8 ice to clear", goalShown);

        // The dialog's close button brings back the page it was opened from.
        host.tap(705, 664);
        assertEquals(2, LevelSelectScreen.shownPage);
        host.tap(cellX(21), cellY(21));
        // The play button starts level 21 on a board screen.
        host.tap(400, 325);
        assertTrue(host.screen() instanceof BoardScreen);
        assertEquals(21, ((BoardScreen) host.screen()).levelId);
    }
}
