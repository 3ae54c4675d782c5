/*
 * Handles Maybe Later by zeroing the launch count and first-launch time, so the next launch
 * records a new start and counting restarts from one.
 */
package com.minevan.galaxys4flashlight;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class LaterClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;

	LaterClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		editor.putLong("launch_count", 0L);
		editor.putLong("date_firstlaunch", 0L);
		editor.commit();
		dialog.dismiss();
	}

}
