/*
 * Drives the running game to the main menu through GameHost and taps its buttons by stage
 * coordinates. Each test then checks the result: the screen that follows, the click count from the
 * shadowed sound pool, the GameSettings flags, the button's drawable region, and the calls
 * recorded in GameHelper and Admeng. It also checks the activity intent captured by Robolectric.
 * Every test starts from a fresh launch with sound and music on and the recording lists empty, and
 * closes the host afterwards.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.host.GameHost;
import app.level.GameSettings;
import app.resources.GameAssets;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The main menu as the running game shows it. Buttons sit in a row at y 320-430. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * ROW is the middle of the 320-430 button row; the other values are button centres on x, 140
     * apart, all in stage units with y pointing up.
     */
    static final float ROW = 375, SOUND = 190, SIGN_IN = 330, RATE = 470, RANKING = 610;
    GameHost host;

    @Before
    public void start() throws Exception {
        // These settings and recording lists are static, so they outlive a test in the same JVM;
        // they are reset before launch so the game starts from known values.
        GameSettings.soundOn = true;
        GameSettings.musicOn = true;
        GameHelper.calls.clear();
        Admeng.shown.clear();
        host = GameHost.launch();
        host.toMainMenu();
    }

    @After
    public void close() throws Exception {
        host.close();
        // The sound test leaves soundOn false, so it is turned back on here for whatever runs
        // next.
        GameSettings.soundOn = true;
    }

    /**
     * Reads MainMenuScreen's private buttonStage and hit-tests it at (x, ROW), counting only
     * touchable actors; the cast assumes an Image sits there.
     */
    Image button(float x) throws Exception {
        java.lang.reflect.Field stage = MainMenuScreen.class.getDeclaredField("buttonStage");
        stage.setAccessible(true);
        Actor hit = ((Stage) stage.get(host.screen())).hit(x, ROW, true);
        return (Image) hit;
    }

    /**
     * Compares by identity, so the drawable must hold the very region object GameAssets keeps, not
     * an equal copy.
     */
    boolean shows(Image image, Object region) {
        return ((TextureRegionDrawable) image.getDrawable()).getRegion() == region;
    }

    /** A tap in the centre opens the level select, with the click sound. */
    @Test
    public void centreTapOpensLevelSelectWithClick() throws Exception {
        // Counts are relative because sounds may already have played before this test taps
        // anything.
        int sounds = host.soundsPlayed();
        host.tap(400, 640);
        assertTrue(host.screen() instanceof LevelSelectScreen);
        assertEquals(sounds + 1, host.soundsPlayed());
    }

    /** The sound button flips the one setting and its icon; with sound off nothing clicks. */
    @Test
    public void soundButtonMutesEveryClick() throws Exception {
        // The Image is fetched before the tap and checked after it, so the icon must change on the
        // same actor rather than on a replacement.
        Image sound = button(SOUND);
        host.tap(SOUND, ROW);
        assertFalse(GameSettings.soundOn);
        assertTrue(shows(sound, GameAssets.getInstance().btnSoundDown));
        int sounds = host.soundsPlayed();
        // Rate is tapped too, so a second kind of button is proven silent while sound is off.
        host.tap(RATE, ROW);
        host.tap(400, 640);
        assertTrue(host.screen() instanceof LevelSelectScreen);
        assertEquals(sounds, host.soundsPlayed());
    }

    /** Sign-in through the service, then the signed-in icon. */
    @Test
    public void signInButtonSignsInAndSwapsIcon() throws Exception {
        Image signIn = button(SIGN_IN);
        assertTrue(shows(signIn, GameAssets.getInstance().btnGoogle));
        host.tap(SIGN_IN, ROW);
        assertTrue(GameHelper.isSignIn());
        assertTrue(shows(signIn, GameAssets.getInstance().btnGoogleYes));
    }

    /** Not signed in, ranking signs in, shows the leaderboards, swaps the icon and submits 1. */
    @Test
    public void rankingSignsInThenShowsLeaderboards() throws Exception {
        Image signIn = button(SIGN_IN);
        host.tap(RANKING, ROW);
        assertTrue(GameHelper.isSignIn());
        assertTrue(shows(signIn, GameAssets.getInstance().btnGoogleYes));
        // The leaderboards open from the main thread's queue, after the score is sent.
        assertEquals(java.util.Arrays.asList("signIn", "score:YOUR_LEADERBOARD_ID=1", "leaderboards"), GameHelper.calls);

        // Signed in now, a second tap must go straight to the leaderboards with no new sign-in and
        // no new score.
        GameHelper.calls.clear();
        host.tap(RANKING, ROW);
        assertEquals(java.util.Collections.singletonList("leaderboards"), GameHelper.calls);
    }

    /** Rate opens the store page from the live activity. */
    @Test
    public void rateOpensStorePage() throws Exception {
        host.tap(RATE, ROW);
        // getNextStartedActivity hands back, and removes, the oldest intent the activity started.
        Intent intent = Shadows.shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.guccigame.candytoy", intent.getDataString());
    }

    /** The back key shows the exit ad and stays on the menu. */
    @Test
    public void backKeyShowsExitAd() throws Exception {
        Object menu = host.screen();
        host.back();
        assertTrue(Admeng.shown.contains("exit"));
        // assertSame demands the identical screen object, so back must not rebuild the menu.
        assertSame(menu, host.screen());
    }
}
