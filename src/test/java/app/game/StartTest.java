/*
 * Two start-up tests on real launches. The first follows the path from the loading screen through
 * atlas loading to the main menu. It checks the full-screen and banner ads, the music, that the
 * loading screen's textures were freed, and that a release drops the music player. The second
 * writes SaveData values, closes, launches again and reads them back.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.board.LoadingScreen;
import app.board.MainMenuScreen;
import app.host.GameHost;
import app.resources.GameAssets;
import app.resources.SaveData;

import com.ads.api.api.Admeng;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Loading screen, atlas, then after 1.5 s the two ads and the main menu with music. */
    @Test
    public void startsThroughLoadingToMainMenuWithMusic() throws Exception {
        Admeng.shown.clear();
        GameHost host = GameHost.launch();
        // One frame is enough for the loading screen to be the current screen.
        host.frame();
        assertTrue(host.screen() instanceof LoadingScreen);
        assertTrue(host.until(() -> GameAssets.getInstance().isLoaded(GameAssets.TOY_ATLAS), 10));
        host.frame();
        // Just after the atlas loads, the full-screen ad must not have shown yet; the message
        // prints what did show.
        assertTrue(Admeng.shown.toString(), !Admeng.shown.contains("full"));
        // until returns false on timeout instead of throwing, hence the assertTrue around it.
        assertTrue(host.until(() -> host.screen() instanceof MainMenuScreen, 10));
        assertTrue(Admeng.shown.containsAll(java.util.Arrays.asList("full", "banner")));
        assertTrue(GameAssets.getInstance().bgMusic.isPlaying());
        // The loading screen's pictures went with it.
        java.lang.reflect.Field managed = Texture.class.getDeclaredField("managedTextures");
        managed.setAccessible(true);
        for (Texture texture : ((java.util.Map<?, Array<Texture>>) managed.get(null)).get(Gdx.app)) {
            // Only file-backed textures carry a path to compare; the regex names the four
            // loading-screen pictures.
            if (texture.getTextureData() instanceof FileTextureData) {
                String path = ((FileTextureData) texture.getTextureData()).getFileHandle().path();
                assertFalse(path, path.matches("pic/(bg_loding|lodingbar|scrollbar|woniuactor).png"));
            }
        }
        // A new create in the same process releases the old assets, music player included.
        Object music = GameAssets.getInstance().bgMusic;
        GameAssets.release();
        assertNull(GameHost.get(music, "player"));
        host.close();
    }

    /** Stars, best score and max level survive building the activity again. */
    @Test
    public void savesSurviveRestart() throws Exception {
        GameHost host = GameHost.launch();
        host.frame();
        // Level 7 gets 2 stars and best 1234, and max level becomes 8.
        SaveData.setStars(7, 2);
        SaveData.setBestScore(7, 1234L);
        SaveData.setMaxLevel(8);
        host.close();

        GameHost again = GameHost.launch();
        again.frame();
        assertEquals(2, SaveData.getStars(7));
        assertEquals(1234L, SaveData.getBestScore(7));
        assertEquals(8, SaveData.getMaxLevel());
        // Level 9 was never written, so it must read as 0.
        assertEquals(0, SaveData.getStars(9));
        again.close();
    }
}
