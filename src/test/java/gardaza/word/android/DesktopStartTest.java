/*
 * Checks, with the real DesktopLauncher, that a level reached is saved and restored when the game
 * starts again with the same preferences.
 */
package gardaza.word.android;

import static org.junit.Assert.assertEquals;

import gardaza.word.desktop.DesktopLauncher;

import org.junit.Test;

public class DesktopStartTest {

	@Test
	public void theLevelReachedIsWhereTheNextStartGoesOn() throws Exception {
		// A fresh directory per run starts with no saved level.
		String preferences = "target/prefs/start-" + System.nanoTime() + "/";
		DesktopGame desktop = new DesktopGame(new DesktopLauncher(), preferences);
		desktop.click("START GAME");
		// On the desktop a video counts as loaded and watched at once.
		desktop.click("skip level");
		assertEquals(1, desktop.game.gameScreen.level);
		desktop.exit();

		desktop = new DesktopGame(new DesktopLauncher(), preferences);
		desktop.click("START GAME");
		assertEquals(1, desktop.game.gameScreen.level);
		desktop.exit();
	}
}
