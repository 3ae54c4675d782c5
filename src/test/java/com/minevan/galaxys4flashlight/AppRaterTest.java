/*
 * Checks the rating prompt that LightActivity's launches lead to: it shows on the fifth launch or
 * once the first launch is over seven days old, and its three buttons stop it, restart the count
 * or open the store page. Launch counts and the first-launch date stay in the "apprater"
 * preferences across launches() calls within one test, so successive batches add up. launches()
 * only clears which dialog counts as latest, and answer() clicks a button and then runs what the
 * click posted.
 */
package com.minevan.galaxys4flashlight;

import static com.minevan.galaxys4flashlight.LightActivityTest.launch;
import static com.minevan.galaxys4flashlight.StartLightActivity.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate prompt that LightActivity's launches count towards. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	@Before
	public void setUp() {
		// With no flash modes the phone has no flash feature, which is the plainest setup for
		// launching the app repeatedly.
		phone();
	}

	/** Launches the app the given number of times; returns the prompt they showed, if any. */
	static AlertDialog launches(int count) {
		// Clears the latest dialog so a null result means none of these launches showed a prompt;
		// stored launch counts are not reset.
		ShadowAlertDialog.reset();
		for (int i = 0; i < count; i++) {
			launch();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Drains the main looper so the work posted by the click finishes before the test checks
		// preferences or started activities.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptShowsOnTheFifthLaunchAndNotBefore() {
		// Counts add up across calls: four launches show nothing, and the next one, the fifth in
		// total, shows the prompt.
		assertNull(launches(4));
		assertNotNull(launches(1));
	}

	@Test
	public void promptShowsSevenDaysAfterTheFirstLaunch() {
		launches(1);
		// The L makes the product a long of 691,200,000 ms, which puts the stored first launch
		// past the seven-day mark, so the second launch prompts even though the count is only two.
		long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L;
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putLong("date_firstlaunch", eightDaysAgo).commit();
		assertNotNull(launches(1));
	}

	@Test
	public void rateNowOpensTheStorePageAndStopsThePrompt() {
		AlertDialog prompt = launches(5);
		answer(prompt, AlertDialog.BUTTON_POSITIVE);

		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.minevan.galaxys4flashlight", store.getDataString());
	}

	@Test
	public void rateNowWithoutAStoreClosesThePromptAndKeepsTheAppRunning() {
		// Makes starting an activity fail when nothing resolves the intent, as on a device without
		// a store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AlertDialog prompt = launches(5);
		answer(prompt, AlertDialog.BUTTON_POSITIVE);

		assertFalse(prompt.isShowing());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
	}

	@Test
	public void maybeLaterStartsTheCountAgain() {
		// The neutral button restarts the count, so the next four launches show nothing and a
		// fifth shows the prompt again.
		answer(launches(5), AlertDialog.BUTTON_NEUTRAL);
		assertNull(launches(4));
		assertNotNull(launches(1));
	}

	@Test
	public void noThanksStopsThePromptForGood() {
		answer(launches(5), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launches(5));
	}

}
