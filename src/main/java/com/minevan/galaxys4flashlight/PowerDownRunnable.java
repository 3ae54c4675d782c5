/*
 * Plays the activity's power-down sound when run, off the UI thread.
 */
package com.minevan.galaxys4flashlight;

class PowerDownRunnable implements Runnable {

	final LightActivity activity;

	PowerDownRunnable(LightActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.powerDownSound.start();
	}

}
