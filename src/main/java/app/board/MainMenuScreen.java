/*
 * Shows the main menu: a background, a row of four buttons and an empty top stage, drawn in that
 * order every frame. Input goes to the top stage first, then the buttons, then this screen, whose
 * touchDown opens level select when a tap lands in a central box. keyDown handles the BACK key
 * according to exitMode. The button listeners receive this screen and the images or drawables they
 * swap.
 */
package app.board;

import app.game.MainGame;
import app.level.GameSettings;
import app.resources.GameAssets;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MainMenuScreen extends BaseScreen implements InputProcessor, Screen {
    private Stage backgroundStage;
    private Stage buttonStage;
    private Stage topStage;
    public final int backState = 1;
    /**
     * Chooses the BACK action in keyDown: 2 (the start value, equal to quitState) calls the Admeng
     * exit display, 1 (equal to backState) opens the home screen, and any other value does
     * nothing.
     */
    public int exitMode = 2;
    public final int quitState = 2;

    public MainMenuScreen(MainGame game) {
        super(game);
    }

    public final void show() {
        // Without this the back key would leave the app instead of reaching keyDown.
        Gdx.input.setCatchBackKey(true);
        GameAssets.getInstance().playMusic(GameAssets.getInstance().bgMusic);

        this.backgroundStage = new Stage(800.0F, 1280.0F, false);
        this.buttonStage = new Stage(800.0F, 1280.0F, true);
        this.topStage = new Stage(800.0F, 1280.0F, true);

        Image bg = new Image(GameAssets.getInstance().bgMain);
        bg.setPosition(0,0);
        this.backgroundStage.addActor(bg);

        Image googleSignIn = new Image(GameAssets.getInstance().btnGoogle);
        Image ranking = new Image(GameAssets.getInstance().btnRank);
        // The four buttons share y 320; each is centered, then shifted by -210, -70, +70 and +210
        // for sound, sign-in, rate and ranking. Images 100 wide land at x 140, 280, 420 and 560.
        float startx = (800f - ranking.getWidth()) / 2f;
        float starty = 320.0F;
        ranking.setPosition(startx + 140f + 70f,starty);
        this.buttonStage.addActor(ranking);
        // The ranking listener also gets the sign-in image, so a later successful sign-in can
        // change that image's picture.
        ranking.addListener(new SignInButtonListener(this, googleSignIn, ranking));
        float googleSignInX = (800f - googleSignIn.getWidth()) / 2f;
        googleSignIn.setPosition(googleSignInX - 70f,starty);
        this.buttonStage.addActor(googleSignIn);

        googleSignIn.addListener(new SignInButtonListener2(this, googleSignIn));
        // Shows the signed-in picture when a session already exists at show time.
        if (GameHelper.isSignIn()) {
            googleSignIn.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().btnGoogleYes));
        }

        TextureRegionDrawable soundup = new TextureRegionDrawable(GameAssets.getInstance().btnSoundUp);
        TextureRegionDrawable sounddown = new TextureRegionDrawable(GameAssets.getInstance().btnSoundDown);
        // Starts on the picture matching GameSettings.soundOn; the listener receives both
        // drawables so it can swap them.
        Image sound = new Image(GameSettings.soundOn  ? soundup : sounddown);
        float soundX = (800f - sound.getWidth()) / 2f;
        float soundY = 320f;
        sound.setPosition(soundX - 140f - 70f,soundY);
        this.buttonStage.addActor(sound);
        sound.addListener(new SoundToggleListener(this, sound, soundup, sounddown));

        Image rateButton = new Image(GameAssets.getInstance().btnRate);
        float rateX = (800f - rateButton.getWidth()) / 2f;
        float rateY = 320f;
        rateButton.setPosition(rateX + 70f,rateY);
        this.buttonStage.addActor(rateButton);
        rateButton.addListener(new RateButtonListener(this,rateButton));

        InputMultiplexer multiplexer = new InputMultiplexer();
        // Because topStage comes first, any actor added to it would take touches before the
        // buttons do.
        multiplexer.addProcessor(this.topStage);
        multiplexer.addProcessor(this.buttonStage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
    }

    public final void hide() {

    }

    public final void pause() {

    }

    public final void resume() {

    }

    public final void resize(int width, int height) {

    }

    /**
     * Stages stay null until show, so each is checked before disposal.
     */
    public final void dispose() {

        if (this.buttonStage != null) {
            this.buttonStage.dispose();
        }

        if (this.backgroundStage != null) {
            this.backgroundStage.dispose();
        }

        if (this.topStage != null) {
            this.topStage.dispose();
        }

    }

    public final boolean keyDown(int keycode) {
        // Returns false even after acting on BACK.
        if (keycode == Input.Keys.BACK) {

            if (this.exitMode == 2) {
                Admeng.showImaginecnExit();
            } else if (this.exitMode == 1) {
                ScreenSwitcher.showHome( this.game);

            }
        }

        return false;
    }




    public final boolean keyUp(int keycode) {
        return false;
    }

    public final boolean keyTyped(char character) {
        return false;
    }


    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public final boolean scrolled(int amount) {
        return false;
    }

    private static void disposeStage(Stage stage) {
        if (stage != null) {
            stage.dispose();
        }

    }

    private static void drawStage(Stage stage, float delta) {
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }

    }

    /**
     * The top stage is drawn last, so it sits above the buttons.
     */
    public final void render(float delta) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        drawStage(this.backgroundStage, delta);
        drawStage(this.buttonStage, delta);
        drawStage(this.topStage, delta);
    }



    public boolean touchDown(int x, int y, int pointer, int button)
    {
        System.out.println("x:::" + x + ":::y:::"+y);

        float h = Gdx.graphics.getHeight();
        float w = Gdx.graphics.getWidth();

        float pw = 800f;
        float ph = 1280f;
        // Screen pixels per virtual unit in each direction.
        float wScale = w/pw;
        // On a 1080 by 1920 screen, wScale is 1.35 and hScale 1.5. A tap then needs x from 472.5
        // to 607.5, and h - y, the distance from the bottom, from 885 to 1035. The box width
        // scales with the screen, but its height stays a fixed 150 pixels.
        float hScale = h/ph;

        // tap on the start area in the middle of the screen opens level selection
        if (x != 0 && y != 0 && x >= wScale * (pw - 100) / 2f &&
                x <= wScale * (pw + 100) / 2f &&
                h - y >= (ph * hScale - 150) / 2f &&
                h - y <= (ph * hScale + 150) / 2f)
        {
            // The screen switch comes before the click sound, which plays only when sound is on.
            ScreenSwitcher.showLevelSelect(this.game);
            if (GameSettings.soundOn) {
                GameAssets.playClickSound();
            }
        }

        // Always false; this screen is last in the multiplexer, so no processor follows it.
        return false;
    }
}
