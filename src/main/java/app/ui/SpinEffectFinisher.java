/*
 * Delayed callback for SpinEffect: un-flips the hidden card, then detaches the effect actor from
 * its parent.
 */
package app.ui;

final class SpinEffectFinisher implements Runnable {

	final SpinEffect spinEffect;
	final GameCard overlayCard;

	SpinEffectFinisher(SpinEffect spinEffect, GameCard overlay) {
		this.spinEffect = spinEffect;
		this.overlayCard = overlay;
	}

	@Override
	public void run() {
		this.overlayCard.setFlipped(false);
		this.spinEffect.remove();
	}
}
