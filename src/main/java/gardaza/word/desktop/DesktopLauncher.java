package gardaza.word.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import gardaza.word.android.AppodealController;
import gardaza.word.android.WordGame;

/**
 * The desktop start. Its AppodealController stands in for the ad network, which the desktop has
 * not got: a non-skippable video counts as loaded and watched at once, and an interstitial is only
 * logged.
 */
public class DesktopLauncher implements AppodealController {

	public static void main(String[] arg) {
		new Lwjgl3Application(new WordGame(new DesktopLauncher()), configuration());
	}

	public static Lwjgl3ApplicationConfiguration configuration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Guess YouTubers");
		config.setWindowedMode(480, 800);
		return config;
	}

	@Override
	public void checkLoadNonSkippableVideo(Runnable onLoadNonSkippableVideo) {
		onLoadNonSkippableVideo.run();
	}

	@Override
	public void showNonSkippableVideo(Runnable runnable) {
		runnable.run();
	}

	@Override
	public void showInterstitial() {
		Gdx.app.log("Appodeal", "no ad network on the desktop: interstitial not shown");
	}
}
