/*
 * Chooses its region once at construction; draw then stamps it at the actor's position with the
 * actor's scale and rotation.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.resources.GameAssets;

/**
 * Target icon drawn from a region chosen by level type, on top of whatever the Image itself
 * draws.
 */
public final class ItemIcon extends Image {

	TextureRegion region;

	public ItemIcon(int levelType) {
		// Types 1 and 4 share the score target; values outside 1–4 match no case and leave region
		// unset.
		switch(levelType) {
		case 1:
			this.region = GameAssets.getInstance().bgTargetScore;
			break;
		case 2:
			this.region = GameAssets.getInstance().bgTargetIce;
			break;
		case 3:
			this.region = GameAssets.getInstance().bgTargetToy;
			break;
		case 4:
			this.region = GameAssets.getInstance().bgTargetScore;
			break;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Pivot is the region centre by integer division, so scale and rotation turn about it.
		batch.draw(this.region, this.getX(), this.getY(),
				this.region.getRegionWidth()/2, this.region.getRegionHeight()/2,
				this.region.getRegionWidth(), this.region.getRegionHeight(),
				this.getScaleX(), this.getScaleY(), this.getRotation());
	}
}
