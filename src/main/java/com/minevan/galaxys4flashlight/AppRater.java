/*
 * Decides on each launch whether to ask the user for a rating, keeping a launch count, the
 * first-launch time and an opt-out flag in the "apprater" preferences. rateAppIfNeeded updates
 * these through one editor and, once either threshold is reached, passes that same editor to
 * showRateDialog, whose three button listeners write the user's choice through it.
 */
package com.minevan.galaxys4flashlight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
	
	private static final int MIN_LAUNCHES = 5;
	/**
	 * Seven days is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is added to the first-launch
	 * time below.
	 */
	private static final long MIN_DAYS = 7L;

	public static void rateAppIfNeeded(Context context) {
		final SharedPreferences pref = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if(pref.getBoolean("dontshowagain", false))
			return;
		
		SharedPreferences.Editor editor = pref.edit();
		
		//increment launch count
		long launch_count = pref.getLong("launch_count", 0L) + 1;
		editor.putLong("launch_count", launch_count);
		
		//get date of first launch
		Long date_firstLaunch = pref.getLong("date_firstlaunch", 0L);
		// Zero means no first launch is recorded, either after a fresh install or after a reset by
		// the Maybe Later button.
		if(date_firstLaunch == 0L) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		
		//show the dialog after enough launches or enough days since the first launch
		if(launch_count >= MIN_LAUNCHES
				|| System.currentTimeMillis() >= date_firstLaunch + MIN_DAYS * 24 * 60 * 60 * 1000L) {
			showRateDialog(context, editor);
		}
		
		editor.commit();
	}
	
	public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Please rate the Galaxy S4 LED Flashlight in the Google Play store. Thanks for your support!")
			   .setTitle("Galaxy S4 LED Flashlight")
			   .setIcon(context.getApplicationInfo().icon)
			   .setCancelable(false)
		       .setPositiveButton("Okay, Rate Now", new RateClickListener(editor, context))
		       .setNeutralButton("Maybe Later", new LaterClickListener(editor))
		       .setNegativeButton("No Thanks", new NoThanksClickListener(editor));

		AlertDialog alert = builder.create();
		alert.show();
	}

}
