/*
 * Plays the effFrames sequence once over a card it hides; a delayed FrameAnimationFinisher then
 * un-flips the card and removes this actor. Time advances only in draw.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.resources.GameAssets;

public final class FrameAnimation extends Actor {

	private float frameDuration = 0.1f;
	int frameCounter = 0;
	private float stateTime = 0f;
	private Animation animation = new Animation(this.frameDuration, GameAssets.getInstance().effFrames);

	public FrameAnimation(GameCard c) {

		// Draw centres frames in a 96-unit box using the literal, not this size.
		this.setBounds(this.getX(), this.getY(), 96f, 96f);

	
		c.setVisible(false);
		// With 8 frames at 0.1 s the delay is 0.2 + 0.8 = 1.0 s, leaving a short hold on the last
		// frame.
		this.addAction(Actions.delay(0.2f+(GameAssets.getInstance().effFrames.size*this.frameDuration),
				Actions.run(new FrameAnimationFinisher(this, c))));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		this.frameCounter++;
		this.stateTime += Gdx.graphics.getDeltaTime();
		// Non-looping, so past the end the last frame keeps being returned.
		TextureRegion region = this.animation.getKeyFrame(this.stateTime, false);
		float width = region.getRegionWidth(), height = region.getRegionHeight();
		// the fifth drawn frame is shifted 100 px down
		if (this.frameCounter == 5) {
			batch.draw(region, this.getX() + ((96f - width) / 2f), ((96f - height)/2f+this.getY())-100);
		} else {
			batch.draw(region, this.getX() + ((96f - width) / 2f), ((96f - height)/2f+this.getY()));
		}
		super.draw(batch, parentAlpha);
	}
}
