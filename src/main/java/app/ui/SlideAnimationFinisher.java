/*
 * Delayed callback for SlideAnimation: un-flips the hidden card, then detaches the animation actor
 * from its parent.
 */
package app.ui;

final class SlideAnimationFinisher implements Runnable {

	final SlideAnimation animation;
	final GameCard overlayCard;

	SlideAnimationFinisher(SlideAnimation animation, GameCard overlay) {
		this.animation = animation;
		this.overlayCard = overlay;
	}

	@Override
	public void run() {
		this.overlayCard.setFlipped(false);
		this.animation.remove();
	}
}
