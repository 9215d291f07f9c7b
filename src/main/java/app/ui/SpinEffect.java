/*
 * Hides a card and plays the verticalFrames sequence once, rotated 90 degrees and centred across
 * an 800-unit width at the actor's row; a delayed SpinEffectFinisher then un-flips the card and
 * removes the effect.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.resources.GameAssets;

public final class SpinEffect extends Actor {

	
	private float frameDuration = 0.2f;
	private float stateTime = 0f;

	private Animation animation = new Animation(this.frameDuration, GameAssets.getInstance().verticalFrames);

	public SpinEffect(GameCard c) {

		this.setBounds(this.getX(), this.getY(), 96f, 96f);

		
		
		c.setVisible(false);

		// hide the card, then reset it and remove this effect once the frames have played
		this.addAction(Actions.delay(0.2f+(GameAssets.getInstance().effFrames.size*this.frameDuration),
				Actions.run(new SpinEffectFinisher(this, c))));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Time advances only while drawn; non-looping playback holds the last frame after the end.
		this.stateTime += Gdx.graphics.getDeltaTime();

		TextureRegion region = this.animation.getKeyFrame(this.stateTime, false);
		// Region is centred on the actor's 96-unit row: a 160-high frame is drawn 32 below the
		// actor's y.
		float width = region.getRegionWidth(), height = region.getRegionHeight();
		
		
		// centered horizontally, rotated by 90 degrees
		batch.draw(region, (800f-width)/2f, this.getY()-(height-96f)/2f,
				width/2f, height/2f, width, height,
				this.getScaleX(), this.getScaleY(), 90f);
		super.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
}
