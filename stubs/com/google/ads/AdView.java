// Stand-in for the ad SDK's banner view: no registry serves that SDK and ad services are not
// rebuilt here, so this view shows no ad and only lets LightActivity run.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads an ad for the request; the stand-in has none to load. */
	public void loadAd(AdRequest request) {
	}

	/** Destroys the banner. */
	public void destroy() {
	}

	/** Pauses the banner. */
	public void pause() {
	}

}
