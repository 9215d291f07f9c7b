/*
 * Actor that plays the bomb removal frames once, centred in a 96 by 96 box, and then removes
 * itself from its parent. The constructor builds the animation from the shared frames and
 * schedules its own removal. draw advances the elapsed time on every frame and picks the matching
 * key frame.
 */
package app.ui;

import app.resources.GameAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class AnimatedSprite extends Actor {

    private float stateTime;
    private Animation animation;
    private float regionWidth;
    private float frameDuration;

    public AnimatedSprite() {
        super();
        frameDuration = 0.1F;
        regionWidth = 0.0F;

        stateTime = 0.0F;

        // Each frame is shown for frameDuration seconds, so the whole clip lasts frame count × 0.1
        // s.
        animation = new Animation(frameDuration, GameAssets.getInstance().bombRemoveFrames);

        TextureRegion tr = (TextureRegion) GameAssets.getInstance().bombRemoveFrames.get(0);
        regionWidth = tr.getRegionWidth();

        setBounds(getX(), getY(), 96F, 96F);
        // Removes itself shortly after the last frame has played
        Action action = Actions.delay(frameDuration * GameAssets.getInstance().bombRemoveFrames.size + 0.2F, Actions.run(new RemoveSpriteTask(this)));
        // For example, 10 frames give a delay of 10 × 0.1 + 0.2 = 1.2 s, so the last frame stays
        // up briefly before RemoveSpriteTask detaches the sprite.
        addAction(action);
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        // Time advances by the graphics delta inside draw rather than in act, so the animation
        // only moves forward while the sprite is being drawn.
        stateTime = stateTime + Gdx.graphics.getDeltaTime();

        // Non-looping: once time passes the end, getKeyFrame keeps returning the last frame until
        // removal.
        TextureRegion textureRegion = animation.getKeyFrame(stateTime, false);

        float rw = textureRegion.getRegionWidth();
        float rh = textureRegion.getRegionHeight();


        // Centres frames of any size in the 96 box. A 64-wide frame is offset by (96 - 64) / 2 =
        // 16 from the actor's x.
        spriteBatch.draw(textureRegion,
                (96F - rw) / 2.0f + getX(),
                (96F - rh) / 2.0f + getY());

        super.draw(spriteBatch, parentAlpha);
    }
}
