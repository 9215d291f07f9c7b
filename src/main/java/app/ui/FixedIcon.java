/*
 * Draws the starTwo region over whatever the underlying Image draws, placed at the actor's
 * position and following its scale and rotation.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.resources.GameAssets;

public final class FixedIcon extends Image {

	private TextureRegion region;

	public FixedIcon() {
		this.region = GameAssets.getInstance().starTwo;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Pivot is the region's centre by integer division (45 px wide pivots at 22), so scale and
		// rotation turn about it.
		batch.draw(this.region, this.getX(), this.getY(),
				this.region.getRegionWidth()/2, this.region.getRegionHeight()/2,
				this.region.getRegionWidth(), this.region.getRegionHeight(),
				this.getScaleX(), this.getScaleY(), this.getRotation());
	}
}
