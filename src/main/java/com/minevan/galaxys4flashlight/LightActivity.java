/*
 * Runs the flashlight screen: it opens the camera in onResume, switches the LED to torch mode,
 * shows a glow image, and releases the camera in onPause. Toggling goes through toggleLight, which
 * pairs turnOnFlash or turnOffFlash with a sound played on a new thread unless silent mode is set.
 * The lightOn flag and the camera field are shared by these methods, and a null camera makes the
 * flash calls change only the glow. Silent mode persists in the "gs4_flashlight" preferences.
 */
package com.minevan.galaxys4flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

public class LightActivity extends Activity implements
		SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;

	/**
	 * Tracks whether the light is on as shown to the user; it is set even when no flash hardware
	 * answers, so toggling stays in step with the glow image.
	 */
	private boolean lightOn;

	private View glowView;
	private ToggleButton toggleButton;

	/**
	 * Package-visible so the power-up and power-down runnables can start them.
	 */
	MediaPlayer powerUpSound;
	MediaPlayer powerDownSound;

	private AdView adView;

	private SharedPreferences prefs;
    private boolean silentMode;

    private ToggleButton volumeButton;

    /**
     * Limits the not-supported toasts to one per activity instance, since the flag is never
     * cleared.
     */
    private boolean toastShown = false;
    
	private void playPowerDown() {
		try {
			new Thread(new PowerDownRunnable(this)).start();
		} catch(Exception ex) {
		}
	}

	private void showToast(CharSequence text) {
		if(!toastShown) {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			toastShown = true;
		}
	}

	private void playPowerUp() {
		try {
			new Thread(new PowerUpRunnable(this)).start();
		} catch(Exception ex) {
		}
	}

	private void turnOnFlash() {
		// The glow and the flag change before the hardware check, so on a device without a usable
		// flash the screen still shows the light as on.
		glowView.setAlpha(1.0f);
		lightOn = true;
		if (hasFlash() && camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			// A null list means the camera reports no flash modes, which takes the not-supported
			// branch.
			if (flashModes != null && flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
			}
			else {
				showToast("LED Flashlight Not Supported");
			}
		}
		else {
			showToast("LED Flashlight Not Detected");
		}
	}

	private void turnOffFlash() {
		glowView.setAlpha(0.0f);
		lightOn = false;
		if (hasFlash() && camera != null) {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}
	}

	private boolean hasFlash() {
		return this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	private void keepScreenOn() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void toggleLight(View view) {
		toggleLight();
	}

	public void toggleSound(View view) {
		toggleSound();
	}

	private void toggleLight() {
        if(lightOn) {
            turnOffFlash();
            if (!silentMode) {
            	playPowerDown();
            }
        }
        else {
            turnOnFlash();
            if (!silentMode) {
            	playPowerUp();
            }
        }
    }

    private void toggleSound() {
        silentMode = !silentMode;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("silentMode", silentMode);
        editor.commit();
    }
    
    /****************** OVERRIDDEN METHODS ******************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		powerUpSound = MediaPlayer.create(this, R.raw.power_up);
		powerDownSound = MediaPlayer.create(this, R.raw.power_down);

		glowView = findViewById(R.id.ivGlow);
		toggleButton = findViewById(R.id.button);

		adView = this.findViewById(R.id.adView);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Scales against a 540-pixel-wide layout; for example, a 1080-pixel-wide screen gives a
		// scale of 2.0.
		float scale = metrics.widthPixels / 540f;

		//resize toggle button and image to fit screen width and look consistent on all device sizes.
		toggleButton.setScaleX(scale);
		toggleButton.setScaleY(scale);
		glowView.setScaleX(scale);
		glowView.setScaleY(scale);
		
		volumeButton = findViewById(R.id.volButton);

		surfaceView = findViewById(R.id.surfaceview);
		surfaceView.setBackgroundColor(Color.argb(255, 13, 13, 13));
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);

		keepScreenOn();
		
		AppRater.rateAppIfNeeded(this);
		
		// silentMode is read here, before onResume runs and checks it when switching the light on.
		prefs = getSharedPreferences("gs4_flashlight", Context.MODE_PRIVATE);
		silentMode = prefs.getBoolean("silentMode", false);
		volumeButton.setChecked(!silentMode);
    }

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
		}
		adView = null;
		powerUpSound.release();
		powerDownSound.release();
		this.finish();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(lightOn) {
            // Unchecks the button to match the light going off; turnOffFlash must run before the
            // camera is released below because it still uses it.
            toggleButton.setChecked(false);
			turnOffFlash();
		}
		// the camera may not have opened in onResume
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field makes the flash methods skip the hardware until onResume opens
			// the camera again.
			camera = null;
		}
		surfaceDestroyed(surfaceHolder);
		adView.pause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Any exception here, such as the camera being unavailable, skips every later step in
			// this block, including the flash, sound and ad request.
			camera = Camera.open();
			camera.startPreview();
			surfaceCreated(surfaceHolder);
			if(!toggleButton.isChecked())
				toggleButton.setChecked(true);
			turnOnFlash();
			if (!silentMode) {
				playPowerUp();
			}
			adView.loadAd(new AdRequest());
		} catch (Exception ex) {
            ex.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (Exception ex) {
            ex.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
}
