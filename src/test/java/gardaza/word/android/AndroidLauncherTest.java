/*
 * Starts AndroidLauncher under Robolectric and checks two things: that it is the game's ad
 * controller, and that it passes ads through Appodeal. The game's runnables land in the
 * render-thread queue that getRunnables exposes. runOnUiThread runs at once on the test's main
 * thread, and Appodeal loads an ad type by posting to the main looper, so a test controls when a
 * load happens by idling that looper.
 */
package gardaza.word.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.appodeal.ads.Appodeal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shadow makes libGDX's OpenGL ES 2.0 check pass; instrumenting the Android backend package
 * lets the shadow apply to AndroidGraphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	AndroidLauncher launcher;

	/** Starts the app as Android does, from the launch intent of its package. */
	@Before
	public void launch() throws Exception {
		// Resolving the activity from the package's launch intent also checks that the manifest
		// starts AndroidLauncher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("gardaza.word.android");
		assertEquals(AndroidLauncher.class.getName(), intent.getComponent().getClassName());
		launcher = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(AndroidLauncher.class), intent)
				.setup().get();
	}

	@Test
	public void theLauncherIsTheGamesAdController() {
		assertSame(launcher, ((WordGame) launcher.getApplicationListener()).appodealController);
	}

	@Test
	public void aVideoIsCheckedShownAndWatchedThroughAppodeal() {
		Runnable loaded = () -> { }, watched = () -> { }, loadedAgain = () -> { };
		// setup() has already run the load that Appodeal.initialize posted in onCreate, so the
		// video counts as loaded and the runnable is queued at once.
		launcher.checkLoadNonSkippableVideo(loaded);
		assertTrue("loaded at once", launcher.getRunnables().contains(loaded, true));

		// Showing runs the finished callback straight away and posts a fresh load to the main
		// looper.
		launcher.showNonSkippableVideo(watched);
		assertTrue("not handed on once watched", launcher.getRunnables().contains(watched, true));

		// The next video is still loading: the game is told once it has loaded.
		launcher.checkLoadNonSkippableVideo(loadedAgain);
		assertFalse(launcher.getRunnables().contains(loadedAgain, true));
		// Idling the looper runs that load, whose loaded callback queues the runnable.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.getRunnables().contains(loadedAgain, true));
	}

	@Test
	public void anInterstitialIsShownThroughAppodeal() {
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
		launcher.showInterstitial();
		// Showing clears the interstitial's loaded state, and its reload stays pending on the
		// looper that is not idled here.
		assertFalse("not shown", Appodeal.isLoaded(Appodeal.INTERSTITIAL));
	}
}
