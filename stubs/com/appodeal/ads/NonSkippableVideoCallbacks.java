// Part of the stand-in for the Appodeal ad SDK (see Appodeal.java): the callbacks AndroidLauncher
// implements.
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {

	void onNonSkippableVideoLoaded(boolean isPrecache);

	void onNonSkippableVideoFinished();
}
