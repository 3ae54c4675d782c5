/*
 * Handles the rate button: it sets the opt-out flag so the prompt is not shown again, then opens
 * the app's store page.
 */
package com.minevan.galaxys4flashlight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Context context;

	RateClickListener(SharedPreferences.Editor editor, Context context) {
		this.editor = editor;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		// If no installed app handles the market link, startActivity throws and the exception is
		// ignored, so the dialog still closes.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minevan.galaxys4flashlight"));
		try {
			context.startActivity(intent);
		} catch(ActivityNotFoundException ex) {
		}
		dialog.dismiss();
	}
}
