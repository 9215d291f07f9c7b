/*
 * Builds the in-game menu of a BoardScreen on an 800 by 1280 stage: Resume and Quit images plus
 * sound and music toggles. Each listener receives this stage, through which PlayButtonListener
 * reaches the screen and NewGameButtonListener reaches the game. The toggles start on the drawable
 * that matches the current GameSettings flag, and their listeners flip that flag.
 */
package app.rate;

import app.board.BoardScreen;
import app.game.MainGame;
import app.level.GameSettings;
import app.resources.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Stage of Main Menu in the BoardScreen.
 * Shows buttons, sound settings and music settings.
 */
public final class MainMenuStage extends Stage {
    BoardScreen screen;
    int levelId;
    long timeA;
    long timeB;
    MainGame game;

    public MainMenuStage(MainGame g, BoardScreen s, int levelId, long timeA, long timeB) {
        super(800f, 1280f, true);
        game = g;
        screen = s;
        this.levelId = levelId;
        this.timeA = timeA;
        this.timeB = timeB;
        // play button
        final Image btnResume = new Image(GameAssets.getInstance().btnResume);
        // Resume is centred horizontally at y 768, and Quit goes below it at y 512.
        btnResume.setPosition((800f - btnResume.getWidth()) / 2, 768f);
        btnResume.addListener(new PlayButtonListener(this, btnResume));
        this.addActor(btnResume);


        // quit Button
        final Image btnQuit = new Image(GameAssets.getInstance().btnQuit);
        btnQuit.setPosition((800f - btnResume.getWidth()) / 2, 512f);
        btnQuit.addListener(new NewGameButtonListener(this, btnQuit));
        this.addActor(btnQuit);


        // Sound Button
        final TextureRegionDrawable btnUpSound = new TextureRegionDrawable(GameAssets.getInstance().btnSoundUp);
        final TextureRegionDrawable btnDownSound = new TextureRegionDrawable(GameAssets.getInstance().btnSoundDown);
        TextureRegionDrawable soundDrawable;

        // The initial art follows the current flag, so with sound already off the button opens on
        // btnDownSound.
        if (GameSettings.soundOn) {
            soundDrawable = btnUpSound;
        } else {
            soundDrawable = btnDownSound;
        }

        Image btnSound = new Image(soundDrawable);
        // Sound sits at (640, 1024) and music at (490, 1024), on the same row to its left.
        btnSound.setPosition(640f, 1024f);
        this.addActor(btnSound);
        btnSound.addListener(new SoundToggleListener2(this, btnSound, btnUpSound, btnDownSound));
        this.addActor(btnSound);


        // Music Button
        final TextureRegionDrawable btnUpMusic = new TextureRegionDrawable(GameAssets.getInstance().btnMusicOn);
        final TextureRegionDrawable btnDownMusic = new TextureRegionDrawable(GameAssets.getInstance().btnMusicOff);
        TextureRegionDrawable musicDrawable;


        if (GameSettings.musicOn) {
            musicDrawable = btnUpMusic;
        } else {
            musicDrawable = btnDownMusic;
        }

        Image btnMusic = new Image(musicDrawable);
        btnMusic.setPosition(490f, 1024f);
        this.addActor(btnMusic);
        // The listener gets both drawables so it can swap between them on every tap.
        btnMusic.addListener(new MusicToggleListener(this, btnMusic, btnUpMusic, btnDownMusic));
        this.addActor(btnMusic);
    }
}
