package app.ui;

/**
 * Ends the animation: unflips the card and detaches the animation actor.
 */
final class SlideAnimationFinisher implements Runnable {

	final SlideAnimation spinEffect;
	final GameCard overlayCard;

	SlideAnimationFinisher(SlideAnimation spinEffect, GameCard overlay) {
		this.spinEffect = spinEffect;
		this.overlayCard = overlay;
	}

	@Override
	public void run() {
		this.overlayCard.setFlipped(false);
		this.spinEffect.remove();
	}
}
