/*
 * Runnable that detaches the held sprite from its parent when run, which ends its animation.
 */
package app.ui;

final class RemoveSpriteTask implements Runnable {
    final AnimatedSprite sprite;

    RemoveSpriteTask(AnimatedSprite animatedsprite) {
        sprite = animatedsprite;
    }

    public final void run() {
        sprite.remove();
    }
}
