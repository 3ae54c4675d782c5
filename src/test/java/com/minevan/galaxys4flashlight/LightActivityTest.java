/*
 * Runs LightActivity on fake phones built by phone() and checks what the user sees and hears. It
 * reads the light toggle, the glow's alpha, the flash mode, sounds, toasts and the silent-mode
 * preference. flashMode() reads the mode through Camera.open(), so its result reflects what the
 * activity set on the camera parameters. launch() runs the full start-up lifecycle, so the first
 * assertions already see what resuming did. The last test keeps one controller to pause, resume
 * and then tear down the same activity.
 */
package com.minevan.galaxys4flashlight;

import static com.minevan.galaxys4flashlight.StartLightActivity.flashMode;
import static com.minevan.galaxys4flashlight.StartLightActivity.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The light and sound jobs, and leaving and coming back, through LightActivity as launched. */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

	/** The sounds start on a thread of their own: waits up to a second for one to play. */
	static boolean played(MediaPlayer sound) throws InterruptedException {
		// Polls 50 times at 20 ms, about one second at most, returning as soon as the sound plays
		// and false if it never starts.
		for (int i = 0; i < 50 && !sound.isPlaying(); i++) {
			Thread.sleep(20);
		}
		return sound.isPlaying();
	}

	static LightActivity launch() {
		// setup() takes the activity through create, start and resume, so resume-time work such as
		// switching the light on has already run.
		return Robolectric.buildActivity(LightActivity.class).setup().get();
	}

	static boolean lightChecked(LightActivity activity) {
		return ((ToggleButton) activity.findViewById(R.id.button)).isChecked();
	}

	static float glow(LightActivity activity) {
		return activity.findViewById(R.id.ivGlow).getAlpha();
	}

	@Test
	public void startWithoutFlashShowsTheLightOnAndSaysNoLed() throws Exception {
		phone();
		LightActivity activity = launch();

		assertTrue(lightChecked(activity));
		// Exact comparison with zero tolerance: a full glow is alpha 1.0.
		assertEquals(1.0f, glow(activity), 0f);
		assertTrue(played(activity.powerUpSound));
		assertEquals("LED Flashlight Not Detected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lightButtonSwitchesTheTorchOffAndOn() throws Exception {
		// A flash with off and torch modes lets the light really switch the torch.
		phone(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
		LightActivity activity = launch();
		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode());

		activity.findViewById(R.id.button).performClick();
		assertEquals(Parameters.FLASH_MODE_OFF, flashMode());
		assertEquals(0.0f, glow(activity), 0f);
		assertTrue(played(activity.powerDownSound));

		activity.findViewById(R.id.button).performClick();
		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode());
		assertEquals(1.0f, glow(activity), 0f);
	}

	@Test
	public void flashWithoutTorchSaysNotSupportedOnce() {
		// The flash exists but offers no torch mode.
		phone(Parameters.FLASH_MODE_AUTO, Parameters.FLASH_MODE_OFF);
		LightActivity activity = launch();
		activity.findViewById(R.id.button).performClick();
		activity.findViewById(R.id.button).performClick();

		assertEquals("LED Flashlight Not Supported", ShadowToast.getTextOfLatestToast());
		// Two clicks yet one toast in the whole test, so the message shows once and launching
		// showed no other toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void soundButtonSilencesAndIsRestoredAtTheNextLaunch() throws Exception {
		phone();
		LightActivity activity = launch();
		assertTrue(((ToggleButton) activity.findViewById(R.id.volButton)).isChecked());

		activity.findViewById(R.id.volButton).performClick();
		assertTrue(activity.getSharedPreferences("gs4_flashlight", Context.MODE_PRIVATE).getBoolean("silentMode", false));
		activity.findViewById(R.id.button).performClick();
		// With silentMode set, the click plays no power-down sound; this check waits the full
		// second before returning false.
		assertFalse(played(activity.powerDownSound));

		// A fresh launch reads silentMode back and starts with the sound toggle unchecked.
		assertFalse(((ToggleButton) launch().findViewById(R.id.volButton)).isChecked());
	}

	@Test
	public void pauseTurnsTheLightOffAndReleasesTheCameraAndResumeTurnsItOn() {
		phone(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
		ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
		LightActivity activity = controller.get();
		// The private camera is taken before pausing, so the release check is made on the object
		// the activity was using.
		Camera camera = ReflectionHelpers.getField(activity, "camera");

		controller.pause();
		assertFalse(lightChecked(activity));
		assertEquals(0.0f, glow(activity), 0f);
		assertEquals(Parameters.FLASH_MODE_OFF, flashMode());
		assertTrue(shadowOf(camera).isReleased());

		controller.resume();
		assertTrue(lightChecked(activity));
		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode());
		// Tears the resumed activity down so the camera it opened again on resume is let go.
		controller.pause().stop().destroy();
	}

}
