/*
 * Handles No Thanks by setting the opt-out flag that makes rateAppIfNeeded return at once on every
 * later launch, then closes the dialog.
 */
package com.minevan.galaxys4flashlight;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class NoThanksClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;

	NoThanksClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
