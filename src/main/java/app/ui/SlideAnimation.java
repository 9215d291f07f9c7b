/*
 * Hides a card and plays the verticalFrames sequence once at 0.2 s per frame; a delayed
 * SlideAnimationFinisher then un-flips the card and removes this actor.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.resources.GameAssets;

public final class SlideAnimation extends Actor {

	private float frameDuration = 0.2f;
	private float stateTime = 0f;

	private Animation animation = new Animation(this.frameDuration, GameAssets.getInstance().verticalFrames);

	public SlideAnimation(GameCard c) {

		// Only the size is set here; draw ignores the actor's y and shifts x 30 left.
		this.setBounds(this.getX(), this.getY(), 96f, 96f);

		
		
		c.setVisible(false);

		// Delay is 0.2 s plus 0.2 s per effFrames entry: 8 entries give 1.8 s; past the sequence's
		// end the last frame stays shown.
		this.addAction(Actions.delay(0.2f+(GameAssets.getInstance().effFrames.size*this.frameDuration),
				Actions.run(new SlideAnimationFinisher(this, c))));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		this.stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion region = this.animation.getKeyFrame(this.stateTime, false);
		float width = region.getRegionWidth(), height = region.getRegionHeight();
		
		// centered vertically on the screen
		batch.draw(region, this.getX()-30f, (1280f-height)/2f);
		
		super.draw(batch, parentAlpha);
	}
}
