/*
 * Lets the player pick a level from eight grid pages, and opens a goal dialog as page 9. show
 * builds every stage, then setupUi places the button row and the 160 level cells. render draws the
 * background and button row each frame, then the stage chosen by the static shownPage, and
 * installs that page's input. showPage is called from show and the page button listeners; it sets
 * shownPage and currentPage, and on page 9 builds a fresh goal dialog. show must run before
 * render, which uses the buttons and stages that show creates.
 */
package app.board;

import app.game.MainGame;
import app.rate.BackgroundStage;
import app.rate.StarResultStage;
import app.resources.GameAssets;
import app.resources.SaveData;
import app.ui.LevelCell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

/**
 * Level selection screen: eight pages of 20 level cells each, plus page 9, which draws the goal
 * dialog over the dim stage. The page shown is chosen by the static shownPage.
 */
public final class LevelSelectScreen implements InputProcessor, Screen {
	/**
	 * Static, so the page outlives this instance; show resets it to 1. render switches on it, and
	 * the next and previous listeners step it by one.
	 */
	public static int shownPage = 1;
	/**
	 * One stage per grid page: setupUi puts levels 1-20 here, and levelStage2 to levelStage8 each
	 * take the next block of 20.
	 */
	public Stage levelStage1;
	public Stage backgroundStage;
	public int pageCount = 0;
	/**
	 * Package-private so NextPageListener can scale it while pressed; render sets its visibility
	 * for each page.
	 */
	Image nextButton;
	public Stage levelStage2;
	public Stage levelStage3;
	public Stage levelStage4;
	public Stage levelStage5;
	public Stage levelStage6;
	public Stage levelStage7;
	public Stage levelStage8;
	public Stage uiStage;
	public Stage goalStage;
	/**
	 * Package-private so MenuButtonListener can scale it while pressed.
	 */
	Image homeButton;
	public Stage dimStage;
	/**
	 * Package-private so PrevPageListener can scale it while pressed; render hides it on page 1.
	 */
	Image prevButton;
	public Stage overlayStage;
	public MainGame game;
	/**
	 * Grid page 1-8 last set by showPage, starting at 1.
	 */
	public int currentPage = 1;
	/**
	 * Input installed at the end of show, holding the background stage, uiStage and this screen;
	 * render installs it again on every grid page frame.
	 */
	InputMultiplexer im = new InputMultiplexer();
	TextureRegion[] levelRegions = new TextureRegion[160];
	public LevelSelectScreen(MainGame game) {
		this.game = game;
	}
	/**
	 * Called by render on each grid page frame, just before that page's stage is added to im.
	 */
	private void clearInputProcessors() {

		Array<InputProcessor> processors = this.im.getProcessors();
		for (InputProcessor processor : processors) {
			this.im.removeProcessor(processor);
		}
	}
	/**
	 * All stages stay null until show runs, so each one is checked before it is disposed.
	 */
	public void dispose() {

		if (this.backgroundStage != null)this.backgroundStage.dispose();
		if (this.overlayStage != null)this.overlayStage.dispose();
		if (this.uiStage != null)this.uiStage.dispose();
		if (this.levelStage1 != null)this.levelStage1.dispose();
		if (this.levelStage2 != null)this.levelStage2.dispose();
		if (this.levelStage3 != null)this.levelStage3.dispose();
		if (this.levelStage4 != null)this.levelStage4.dispose();
		if (this.levelStage5 != null)this.levelStage5.dispose();
		if (this.levelStage6 != null)this.levelStage6.dispose();
		if (this.levelStage7 != null)this.levelStage7.dispose();
		if (this.levelStage8 != null)this.levelStage8.dispose();
		if (this.goalStage != null)this.goalStage.dispose();
		if (this.dimStage != null)this.dimStage.dispose();
	}

	public void hide() {

	}

	public boolean keyDown(int keycode) {

		return false;
	}

	public boolean keyTyped(char character) {

		return false;
	}

	public boolean keyUp(int keycode) {

		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	public void pause() {

	}

	/**
	 * Stages draw in order background, overlay, button row, then page content, so later ones cover
	 * earlier ones; on page 9 the dim stage covers the button row.
	 */
	public void render(float delta) {

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (this.backgroundStage != null){
			this.backgroundStage.act(delta);
			this.backgroundStage.draw();
		}
		if (this.overlayStage != null){
			this.overlayStage.act(delta);
			this.overlayStage.draw();
		}

		this.im.addProcessor(this.uiStage);
		if (this.uiStage != null){
			this.uiStage.act(delta);
			this.uiStage.draw();
		}
		// Pages 2-7 show both arrows, page 1 hides previous and page 8 hides next; page 9 leaves
		// them as they were. Because each grid page installs im every frame, the multiplexer that
		// showPage built for that page only lasts until the next frame.
		switch (shownPage) {
			case 1:
				this.nextButton.setVisible(true);
				this.prevButton.setVisible(false);
				if (this.levelStage1 != null){
					this.levelStage1.act(delta);
					this.levelStage1.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage1);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 2:
				this.nextButton.setVisible(true);
				this.prevButton.setVisible(true);
				if (this.levelStage2 != null){
					this.levelStage2.act(delta);
					this.levelStage2.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage2);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 3:
				this.nextButton.setVisible(true);
				this.prevButton.setVisible(true);
				if (this.levelStage3 != null){
					this.levelStage3.act(delta);
					this.levelStage3.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage3);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 4:
				this.prevButton.setVisible(true);
				this.nextButton.setVisible(true);
				if (this.levelStage4 != null){
					this.levelStage4.act(delta);
					this.levelStage4.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage4);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 5:
				this.prevButton.setVisible(true);
				this.nextButton.setVisible(true);
				if (this.levelStage5 != null){
					this.levelStage5.act(delta);
					this.levelStage5.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage5);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 6:
				this.prevButton.setVisible(true);
				this.nextButton.setVisible(true);
				if (this.levelStage6 != null){
					this.levelStage6.act(delta);
					this.levelStage6.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage6);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 7:
				this.prevButton.setVisible(true);
				this.nextButton.setVisible(true);
				if (this.levelStage7 != null){
					this.levelStage7.act(delta);
					this.levelStage7.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage7);
				Gdx.input.setInputProcessor(this.im);
				break;
			case 8:
				this.prevButton.setVisible(true);
				this.nextButton.setVisible(false);
				if (this.levelStage8 != null){
					this.levelStage8.act(delta);
					this.levelStage8.draw();
				}
				clearInputProcessors();
				this.im.addProcessor(this.levelStage8);
				Gdx.input.setInputProcessor(this.im);
				break;
			// Page 9 draws the dim stage under the goal dialog. Only the dialog gets input here.
			case 9:
				InputMultiplexer dialogInput = new InputMultiplexer();
				if (this.dimStage != null){
					this.dimStage.act(delta);
					this.dimStage.draw();
				}
				if (this.goalStage != null){
					this.goalStage.act(delta);
					this.goalStage.draw();
				}
				dialogInput.addProcessor(this.goalStage);
				// Set again on every frame, this replaces the multiplexer from showPage, which
				// also held dimStage and this screen.
				Gdx.input.setInputProcessor(dialogInput);
				break;
		}
	}

	public void resize(int width, int height) {

	}

	public void resume() {

	}

	public boolean scrolled(int amount) {

		return false;
	}

	public void show() {
		// On the first show the level stages are still null here. The call's lasting effect is
		// resetting shownPage and currentPage to 1, since show installs im at its end.
		showPage(1, 0);
		// Every stage uses an 800 by 1280 virtual size; only the background stage passes false as
		// the third Stage argument.
		this.backgroundStage = new Stage(800.0F, 1280.0F, false);
		Image bg = new Image(GameAssets.getInstance().bgLevel);
		this.backgroundStage.addActor(bg);

		this.uiStage = new Stage(800.0F, 1280.0F, true);
		this.levelStage1 = new Stage(800.0F, 1280.0F, true);
		this.levelStage2 = new Stage(800.0F, 1280.0F, true);
		this.levelStage3 = new Stage(800.0F, 1280.0F, true);
		this.levelStage4 = new Stage(800.0F, 1280.0F, true);
		this.levelStage5 = new Stage(800.0F, 1280.0F, true);
		this.levelStage6 = new Stage(800.0F, 1280.0F, true);
		this.levelStage7 = new Stage(800.0F, 1280.0F, true);
		this.levelStage8 = new Stage(800.0F, 1280.0F, true);
		// The dim stage lies beneath the goal dialog shown on page 9.
		this.dimStage = new BackgroundStage();
		// Must follow the stage creation, because setupUi adds actors to uiStage and to every
		// level stage.
		setupUi();
		// The scene2d stages come before this screen, whose own input handlers all return false.
		this.im.addProcessor(this.backgroundStage);
		this.im.addProcessor(this.uiStage);
		this.im.addProcessor(this);
		Gdx.input.setInputProcessor(this.im);
	}

	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {

		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer,
			int button) {

		return false;
	}







	/**
	 * The panel is centered horizontally at y 250. Next, home and previous sit in a row at y 128,
	 * each centered and then shifted by +250, 0 and -250; a 100-wide button lands at x 600, 350
	 * and 100.
	 */
	private void setupUi() {
		Image menuPanelImage = new Image(GameAssets.getInstance().bgLevelPanel);
		menuPanelImage.setPosition((800.0F - menuPanelImage.getWidth()) / 2.0F, 250);
		this.uiStage.addActor(menuPanelImage);


		// Read once, and the same value goes to all 160 cells.
		int nextLevel = SaveData.getMaxLevel();
		for (int i = 0; i < 8 ; i++){
			for (int j = 0; j < 20; j++) {
				// The level number is i * 20 + j + 1 and the page is i + 1: i = 2, j = 4 gives
				// level 45 on page 3.
				LevelCell levelCell = new LevelCell((i * 20 + j + 1), this.game,
						nextLevel, i + 1, this);
				// Row i goes to levelStage(i + 1); i runs 0-7, so every cell lands on one of the
				// eight stages.
				if(i == 0){
					levelStage1.addActor(levelCell);
				}else if(i == 1){
					levelStage2.addActor(levelCell);
				}else if(i == 2){
					levelStage3.addActor(levelCell);
				}else if(i == 3){
					levelStage4.addActor(levelCell);
				}else if(i == 4){
					levelStage5.addActor(levelCell);
				}else if(i == 5){
					levelStage6.addActor(levelCell);
				}else if(i == 6){
					levelStage7.addActor(levelCell);
				}else if(i == 7){
					levelStage8.addActor(levelCell);
				}
			}

		}



		nextButton = new Image( GameAssets.getInstance().btnNextLevel);
		nextButton.setPosition((800.0F - nextButton.getWidth()) / 2.0F + 250, 128.0F);
		this.uiStage.addActor(nextButton);
		nextButton.hit(nextButton.getX(), nextButton.getY(), true);

		// Each button's listener holds this screen; through it the listeners reach the button
		// fields, game and showPage.
		nextButton.addListener(new NextPageListener(this));
		homeButton = new Image(GameAssets.getInstance().btnHome);
		homeButton.setPosition((800.0F - this.homeButton.getWidth()) / 2.0F,
				128.0F);
		this.uiStage.addActor(homeButton);
		homeButton.hit(homeButton.getX(), homeButton.getY(), true);
		homeButton.addListener(new MenuButtonListener(this));
		prevButton = new Image(GameAssets.getInstance().btnPrevious);
		prevButton.setPosition((800.0F - this.prevButton.getWidth()) / 2.0F
				- 250, 128.0F);
		this.uiStage.addActor(prevButton);
		prevButton.hit(prevButton.getX(), prevButton.getY(), true);

		prevButton.addListener(new PrevPageListener(this));

	}

	/** Pages 1-8 show a level grid; page 9 shows the goal dialog for the given level. */
	public void showPage(int page, int level) {

		// Pages 1-8 set both shownPage and currentPage. Any page outside 1-9, such as 0 from
		// pressing previous on page 1, changes nothing.
		switch (page) {
			case 1:
				shownPage = page;
				this.currentPage = page;
				// Cases 1-8 differ only in which level stage they put ahead of this screen in the
				// new multiplexer.
				InputMultiplexer page1Input = new InputMultiplexer();
				page1Input.addProcessor(this.levelStage1);
				page1Input.addProcessor(this);
				Gdx.input.setInputProcessor(page1Input);
				break;
			case 2:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page2Input = new InputMultiplexer();
				page2Input.addProcessor(this.levelStage2);
				page2Input.addProcessor(this);
				Gdx.input.setInputProcessor(page2Input);
				break;
			case 3:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page3Input = new InputMultiplexer();
				page3Input.addProcessor(this.levelStage3);
				page3Input.addProcessor(this);
				Gdx.input.setInputProcessor(page3Input);
				break;
			case 4:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page4Input = new InputMultiplexer();
				page4Input.addProcessor(this.levelStage4);
				page4Input.addProcessor(this);
				Gdx.input.setInputProcessor(page4Input);
				break;
			case 5:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page5Input = new InputMultiplexer();
				page5Input.addProcessor(this.levelStage5);
				page5Input.addProcessor(this);
				Gdx.input.setInputProcessor(page5Input);
				break;
			case 6:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page6Input = new InputMultiplexer();
				page6Input.addProcessor(this.levelStage6);
				page6Input.addProcessor(this);
				Gdx.input.setInputProcessor(page6Input);
				break;
			case 7:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page7Input = new InputMultiplexer();
				page7Input.addProcessor(this.levelStage7);
				page7Input.addProcessor(this);
				Gdx.input.setInputProcessor(page7Input);
				break;
			case 8:
				shownPage = page;
				this.currentPage = page;
				InputMultiplexer page8Input = new InputMultiplexer();
				page8Input.addProcessor(this.levelStage8);
				page8Input.addProcessor(this);
				Gdx.input.setInputProcessor(page8Input);
				break;
			// Page 9 leaves currentPage as it was, so the goal dialog learns which grid page it
			// was opened from.
			case 9:
				shownPage = page;
				InputMultiplexer dialogInput = new InputMultiplexer();
				// goalStage is created only here, so it stays null until page 9 is first
				// opened; render and dispose check for null.
				if (this.goalStage != null)this.goalStage.dispose();
				// Built anew on each opening from game, this screen, the requested level and
				// currentPage.
				this.goalStage = new StarResultStage(this.game, this,
						level, this.currentPage);
				// The goal dialog comes first so its buttons receive touches before the dim
				// stage and this screen.
				dialogInput.addProcessor(this.goalStage);
				dialogInput.addProcessor(this.dimStage);
				dialogInput.addProcessor(this);
				Gdx.input.setInputProcessor(dialogInput);
				break;
		}
	}
}
