/*
 * Delayed callback for FrameAnimation: un-flips the hidden card, then detaches the animation actor
 * from its parent.
 */
package app.ui;

final class FrameAnimationFinisher implements Runnable {

	final FrameAnimation animation;
	final GameCard overlayCard;

	FrameAnimationFinisher(FrameAnimation animation, GameCard overlay) {
		this.animation = animation;
		this.overlayCard = overlay;
	}

	@Override
	public void run() {
		this.overlayCard.setFlipped(false);
		this.animation.remove();
	}
}
