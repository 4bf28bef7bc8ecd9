// A stand-in for the Appodeal ad SDK, which no package registry here serves: it has only the
// members that AndroidLauncher calls. There is no ad network behind it: an ad type "loads" on the
// main thread soon after initialize() or after it was shown, and showing a loaded ad runs the
// callbacks a real show would.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {

	public static final int INTERSTITIAL = 1;
	public static final int NON_SKIPPABLE_VIDEO = 2;

	private static int loaded;
	private static NonSkippableVideoCallbacks nonSkippableVideoCallbacks;

	public static void initialize(Activity activity, String appKey, int adTypes) {
		load(adTypes);
	}

	public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
		nonSkippableVideoCallbacks = callbacks;
	}

	public static boolean isLoaded(int adTypes) {
		return (loaded & adTypes) == adTypes;
	}

	public static boolean show(Activity activity, int adType) {
		if (!isLoaded(adType))
			return false;
		loaded &= ~adType;
		if (adType == NON_SKIPPABLE_VIDEO && nonSkippableVideoCallbacks != null)
			nonSkippableVideoCallbacks.onNonSkippableVideoFinished();
		load(adType);
		return true;
	}

	private static void load(final int adTypes) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded |= adTypes;
				if ((adTypes & NON_SKIPPABLE_VIDEO) != 0 && nonSkippableVideoCallbacks != null)
					nonSkippableVideoCallbacks.onNonSkippableVideoLoaded(false);
			}
		});
	}
}
