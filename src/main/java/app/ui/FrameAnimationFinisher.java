package app.ui;

/**
 * Ends the animation: unflips the card and detaches the animation actor.
 */
final class FrameAnimationFinisher implements Runnable {

	final FrameAnimation spinEffect;
	final GameCard overlayCard;

	FrameAnimationFinisher(FrameAnimation spinEffect, GameCard overlay) {
		this.spinEffect = spinEffect;
		this.overlayCard = overlay;
	}

	@Override
	public void run() {
		this.overlayCard.setFlipped(false);
		this.spinEffect.remove();
	}
}
