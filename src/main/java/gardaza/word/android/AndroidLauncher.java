package gardaza.word.android;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements AppodealController {

	// The app's key from Appodeal, which this project does not hold.
	private static final String APPODEAL_APP_KEY = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Appodeal.initialize(this, APPODEAL_APP_KEY, Appodeal.INTERSTITIAL | Appodeal.NON_SKIPPABLE_VIDEO);
		initialize(new WordGame(this), new AndroidApplicationConfiguration());
	}

	// The ads are called on the UI thread, and the game's runnables go back to its render thread.
	@Override
	public void checkLoadNonSkippableVideo(final Runnable onLoadNonSkippableVideo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Appodeal.isLoaded(Appodeal.NON_SKIPPABLE_VIDEO))
					postRunnable(onLoadNonSkippableVideo);
				else
					Appodeal.setNonSkippableVideoCallbacks(new VideoCallbacks(onLoadNonSkippableVideo, null));
			}
		});
	}

	@Override
	public void showNonSkippableVideo(final Runnable runnable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Appodeal.setNonSkippableVideoCallbacks(new VideoCallbacks(null, runnable));
				Appodeal.show(AndroidLauncher.this, Appodeal.NON_SKIPPABLE_VIDEO);
			}
		});
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Appodeal.show(AndroidLauncher.this, Appodeal.INTERSTITIAL);
			}
		});
	}

	// Hands the game's runnable to its render thread once a video is loaded, or once it is watched.
	private class VideoCallbacks implements NonSkippableVideoCallbacks {

		final Runnable onLoaded, onFinished;

		VideoCallbacks(Runnable onLoaded, Runnable onFinished) {
			this.onLoaded = onLoaded;
			this.onFinished = onFinished;
		}

		@Override
		public void onNonSkippableVideoLoaded(boolean isPrecache) {
			if (onLoaded != null)
				postRunnable(onLoaded);
		}

		@Override
		public void onNonSkippableVideoFinished() {
			if (onFinished != null)
				postRunnable(onFinished);
		}
	}
}
