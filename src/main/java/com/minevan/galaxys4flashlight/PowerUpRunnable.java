/*
 * Plays the activity's power-up sound when run on the thread playPowerUp starts.
 */
package com.minevan.galaxys4flashlight;

class PowerUpRunnable implements Runnable {

	final LightActivity activity;

	PowerUpRunnable(LightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.powerUpSound.start();
	}

}
