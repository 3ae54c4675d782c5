package com.minevan.galaxys4flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as the launcher does, on a phone whose camera flash offers
 * torch mode, and prints what the screen shows. The README's start command runs it; the test
 * command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLightActivity {

	/**
	 * The phone's part: a camera flash with the given modes (none given: no flash), and sounds
	 * that the media player can play.
	 */
	static void phone(String... flashModes) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flashModes.length > 0);
		shadowOf(Camera.open().getParameters()).setSupportedFlashModes(flashModes);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static String flashMode() {
		return Camera.open().getParameters().getFlashMode();
	}

	@Test
	public void start() {
		phone(Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_TORCH);
		LightActivity activity = Robolectric.buildActivity(LightActivity.class).setup().get();

		System.out.println("light button checked: " + ((ToggleButton) activity.findViewById(R.id.button)).isChecked());
		System.out.println("glow alpha: " + activity.findViewById(R.id.ivGlow).getAlpha());
		System.out.println("flash mode: " + flashMode());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

}
