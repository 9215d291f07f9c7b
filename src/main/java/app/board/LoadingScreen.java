/*
 * Shows a splash with a loading bar, then hands off to the home screen once game assets report
 * ready. show builds a background stage and a progress stage, where a bar widens in five timed
 * steps while a figure slides along it in four. render draws both stages each frame and polls
 * GameAssets.update(). The first frame that returns true calls loadTextures and schedules
 * LoadingTimerTask after delay seconds, and loadStarted stops that from happening again.
 */
package app.board;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;

import app.game.MainGame;
import app.resources.GameAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

public final class LoadingScreen extends BaseScreen implements InputProcessor, Screen {
    private Stage backgroundStage;
    private Stage progressStage;
    /**
     * The four loading pictures. Their stages do not own them, so dispose frees them.
     */
    private Texture bgTexture, loadingImg, progressImg, actorImg;
    /**
     * Seconds between the assets becoming ready and the task running, passed to Timer.schedule in
     * render.
     */
    private float delay = 1.5F;
    /**
     * Set on the first ready frame, so render schedules loadTask only once.
     */
    private boolean loadStarted = false;
    /**
     * Created with the screen, so scheduling always uses this one task object.
     */
    private Timer.Task loadTask = new LoadingTimerTask(this);

    public LoadingScreen(MainGame game) {
        super(game);
    }
    float[] progressSteps ={0.3f,0.4f,0.5f,0.56f,0.7F};
    public final void show() {
        // Lets the Android back key reach this app instead of leaving it.
        Gdx.input.setCatchBackKey(true);
        this.backgroundStage = new Stage(800.0F, 1280.0F, false);
        this.progressStage = new Stage(800.0F, 1280.0F, false);
        bgTexture = new Texture(Gdx.files.internal("pic/bg_loding.png"));
        Image bg = new Image(bgTexture);

        bg.setPosition(0,0);
        // Stretched to the full 800 by 1280 virtual size, whatever the picture's own size.
        bg.setWidth(800f);
        bg.setHeight(1280f);
        this.backgroundStage.addActor(bg);


        loadingImg = new Texture(Gdx.files.internal("pic/lodingbar.png"));

        Image loadingBar = new Image(loadingImg);
        float locationX = (800f - loadingBar.getWidth()) / 2f;
        // Centered horizontally, at y 260.
        loadingBar.setPosition(locationX,260f);
        this.progressStage.addActor(loadingBar);

        // progress bar grows from zero to full width in steps
        progressImg = new Texture(Gdx.files.internal("pic/scrollbar.png"));
        Image scrollBar = new Image(progressImg);
        float progressMaxWidth = scrollBar.getWidth();
        float progressHeight = scrollBar.getHeight();
        float scrollBarMaxX = (800f - progressMaxWidth) / 2f;
        float scrollBarY = loadingBar.getY() + 6f;
        // The bar is placed for its full width, so it grows rightward from a fixed left edge;
        // starting at size 0 keeps it hidden at first.
        scrollBar.setSize(0,0);
        scrollBar.setPosition(scrollBarMaxX,scrollBarY);
        // Grows to 45, 60, 83, 97 and 100 percent of full width over 0.5, 0.3, 0.6, 0.8 and 0.6
        // seconds, 2.8 seconds in all.
        scrollBar.addAction(sequence(sizeTo(0.45f * progressMaxWidth, progressHeight, 0.5f),
                sizeTo(progressMaxWidth * 0.6f, progressHeight, 0.3f),
                sizeTo(0.83f * progressMaxWidth, progressHeight, 0.6f),
                sizeTo(0.97f * progressMaxWidth, progressHeight, 0.8f),
                sizeTo(progressMaxWidth, progressHeight, 0.6f)
        ));
        this.progressStage.addActor(scrollBar);

        actorImg = new Texture(Gdx.files.internal("pic/woniuactor.png"));
        Image actor = new Image(actorImg);
        float actorX = 40f;
        // Sits 5 below the bar, which is 6 above the loading bar: with the loading bar at y 260
        // this gives y 261.
        float actorY = scrollBar.getY() - 5f;

        actor.setPosition(actorX,actorY);
        // Moves from x 40 to 240, 360, 544 and 656, using the same four durations as the bar's
        // first steps, so it finishes at 2.2 seconds.
        actor.addAction(sequence(moveTo(240.00002f,actorY,0.5f),
                moveTo(360f,actorY,0.3f),
                moveTo(544f,actorY,0.6f),
                moveTo(656f,actorY,0.8f)
        ));

        this.progressStage.addActor(actor);

        // Only this screen receives input, and every handler returns false.
        Gdx.input.setInputProcessor(this);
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
     * Assumes show has run, since every field used here is null before it.
     */
    public final void dispose() {

        this.progressStage.dispose();
        this.backgroundStage.dispose();
        this.bgTexture.dispose();
        this.loadingImg.dispose();
        this.progressImg.dispose();
        this.actorImg.dispose();

    }

    public final boolean keyDown(int keycode) {
        return false;
    }

    public final boolean keyUp(int keycode) {
        return false;
    }

    public final boolean keyTyped(char character) {
        return false;
    }

    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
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

    public final void render(float delta) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.backgroundStage.act(delta);
        this.backgroundStage.draw();
        this.progressStage.act(delta);
        this.progressStage.draw();
        // Polled every frame; loadStarted makes the first true result the only one acted on.
        if ( GameAssets.getInstance().update() && !this.loadStarted) {
             GameAssets.getInstance().loadTextures();
            Timer.schedule(this.loadTask, this.delay);
            this.loadStarted = true;
        }

    }
}
