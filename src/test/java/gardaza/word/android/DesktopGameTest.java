/*
 * Plays the desktop game through DesktopGame and checks the splash, game and covered-levels
 * screens against the level saved in preferences. All tests share one window and one Ads recorder,
 * started once for the class. newPlayerOnSplash therefore resets the saved level, the recorded ads
 * and the cached screens before each test. Tile taps follow GameScreen's layout, and the recorder
 * lets a test decide when a video has loaded or been watched.
 */
package gardaza.word.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

public class DesktopGameTest {

	/** Records what the game asks of the ads, so a test can load and finish a video. */
	static class Ads implements AppodealController {
		/**
		 * The runnables the game last handed over; tests run them through desktop.call so they
		 * execute on the render thread.
		 */
		Runnable onLoad, onWatched;
		int interstitials;

		public void checkLoadNonSkippableVideo(Runnable onLoadNonSkippableVideo) {
			onLoad = onLoadNonSkippableVideo;
		}

		public void showNonSkippableVideo(Runnable runnable) {
			onWatched = runnable;
		}

		public void showInterstitial() {
			interstitials++;
		}
	}

	static final Ads ads = new Ads();
	static DesktopGame desktop;
	static WordGame game;

	@BeforeClass
	public static void start() throws Exception {
		// Its preferences live under target/prefs/game/, so each test first writes the level it
		// needs.
		desktop = new DesktopGame(ads, "target/prefs/game/");
		game = desktop.game;
	}

	@AfterClass
	public static void exit() throws Exception {
		desktop.exit();
	}

	@Before
	public void newPlayerOnSplash() throws Exception {
		savedLevel(0);
		// Nulling both callbacks lets a test tell whether the game has asked again.
		ads.onLoad = ads.onWatched = null;
		ads.interstitials = 0;
	}

	/** Saves the level and starts again from the splash screen, as at a new start. */
	void savedLevel(int level) throws Exception {
		desktop.call(() -> {
			game.splashScreen.prefs.putInteger("level", level).flush();
			// Dropping the built screens keeps a test from meeting one left by an earlier test.
			game.gameScreen = null;
			game.levelScreen = null;
			game.setScreen(game.splashScreen);
			return null;
		});
	}

	GameScreen startGame() throws Exception {
		desktop.click("START GAME");
		assertSame(game.gameScreen, game.getScreen());
		return game.gameScreen;
	}

	/** Taps tile i where GameScreen draws it: six to a row under the answer's slots. */
	void tapTile(GameScreen screen, int i) throws Exception {
		// The six 60-wide tiles start (480 − 2 × 48 − 60) / 5 = 64.8 apart, and +30 hits a tile's
		// centre: tile 7, column 1 of row 1, is tapped at x 142.8 and y height − 570.
		float height = screen.camera.viewportHeight, step = (480 - 2 * 48 - 60) / 5f;
		desktop.tap(i % 6 * step + 48 + 30, height - 480 - 60 - i / 6 * 60 + 30);
	}

	/** Taps, for each letter of the word, the first tile with that letter that is not used yet. */
	void spell(GameScreen screen, String word) throws Exception {
		for (char c : word.toCharArray()) {
			// The letters are read afresh for each letter; indexOf restarts one past the last
			// match, so a doubled letter takes its second unused tile.
			String chars = screen.images.get(screen.level).chars;
			int i = -1;
			do
				i = chars.indexOf(c, i + 1);
			while (screen.addedLetters.contains(i, false));
			tapTile(screen, i);
		}
	}

	String answer(GameScreen screen) {
		return screen.images.get(screen.level).answer;
	}

	@Test
	public void splashShowsTitleButtonsAndMusic() throws Exception {
		assertSame(game.splashScreen, game.getScreen());
		assertNotNull(desktop.button("START GAME"));
		assertNotNull(desktop.button("COVERED LEVELS"));
		// The music button is the one with empty text.
		assertNotNull(desktop.button(""));
		assertTrue(game.mp3Music.isPlaying());
		assertTrue(game.mp3Music.isLooping());
		// The title is drawn in white over the dark background.
		int bright = desktop.call(() -> {
			game.render();
			int count = 0, top = (int) (Gdx.graphics.getHeight() * 0.85f);
			Pixmap title = Pixmap.createFromFrameBuffer(140, top - 60, 200, 60);
			for (int x = 0; x < 200; x++)
				for (int y = 0; y < 60; y++)
					if ((title.getPixel(x, y) >>> 24) > 0xc0)
						count++;
			title.dispose();
			return count;
		});
		assertTrue("no title drawn", bright > 100);
	}

	@Test
	public void musicButtonPausesAndPlaysAgain() throws Exception {
		TextButton music = desktop.button("");
		// Each click toggles both the music and the button's style.
		desktop.click(music);
		assertFalse(game.mp3Music.isPlaying());
		assertSame(game.skin.get("musicOff", TextButtonStyle.class), music.getStyle());
		desktop.click(music);
		assertTrue(game.mp3Music.isPlaying());
		assertSame(game.skin.get("music", TextButtonStyle.class), music.getStyle());
	}

	@Test
	public void startGameShowsTheSavedLevelWithItsTiles() throws Exception {
		savedLevel(3);
		GameScreen screen = startGame();
		assertEquals(3, screen.level);
		String answer = answer(screen), chars = screen.images.get(3).chars;
		assertEquals("IAN", answer);
		assertEquals(answer.length() + 5, chars.length());
		// The tiles hold the answer's letters plus five others: removing one of each answer letter
		// leaves exactly five.
		StringBuilder rest = new StringBuilder(chars);
		for (char c : answer.toCharArray())
			rest.deleteCharAt(rest.indexOf("" + c));
		assertEquals(5, rest.length());
	}

	@Test
	public void spellingTheAnswerShowsAndSavesTheNextLevel() throws Exception {
		GameScreen screen = startGame();
		spell(screen, "FELIX");
		assertEquals(1, screen.level);
		// Solving clears the spelt answer and saves the new level at once.
		assertEquals("", screen.myAns);
		assertEquals(1, screen.prefs.getInteger("level"));
	}

	@Test
	public void aWrongOrderOrSurplusLetterDoesNotAdvanceAndAUsedTileIsNotReused() throws Exception {
		GameScreen screen = startGame();
		int f = screen.images.get(0).chars.indexOf('F');
		tapTile(screen, f);
		// A second tap on an already used tile adds nothing.
		tapTile(screen, f);
		assertEquals("F", screen.myAns);
		// Spelling out of order fills all five letters without advancing, and a sixth tile is
		// still accepted.
		spell(screen, "ELXI");
		assertEquals("FELXI", screen.myAns);
		int unused = 0;
		while (screen.addedLetters.contains(unused, false))
			unused++;
		tapTile(screen, unused);
		assertEquals(6, screen.myAns.length());
		assertEquals(0, screen.level);
	}

	@Test
	public void theLastLevelStays() throws Exception {
		savedLevel(99);
		GameScreen screen = startGame();
		// At level 99, solving neither moves on nor saves a higher level.
		spell(screen, answer(screen));
		assertEquals(99, screen.level);
		assertEquals(99, screen.prefs.getInteger("level"));
	}

	@Test
	public void deleteClearsTheAnswerAndFreesEveryTile() throws Exception {
		GameScreen screen = startGame();
		spell(screen, "FE");
		assertEquals("FE", screen.myAns);
		// The delete tile is drawn after the answer's five slots.
		desktop.tap(382 + 30, screen.camera.viewportHeight - 480 + 30);
		assertEquals("", screen.myAns);
		assertEquals(0, screen.addedLetters.size);
		// With every tile freed, the full word can be spelt again and solves the level.
		spell(screen, "FELIX");
		assertEquals(1, screen.level);
	}

	@Test
	public void skipLevelWaitsForAVideoAndShowsTheNextLevelOnceWatched() throws Exception {
		GameScreen screen = startGame();
		TextButton skip = desktop.button("skip level");
		desktop.click(skip);
		// Until the controller reports a loaded video, clicking skip asks for no video.
		assertNull("clicked before a video was loaded", ads.onWatched);

		// Running the load callback makes the skip button touchable.
		desktop.call(() -> { ads.onLoad.run(); return null; });
		assertEquals(Touchable.enabled, skip.getTouchable());
		desktop.click(skip);
		assertNotNull(ads.onWatched);
		// The level moves on only when the video has been watched, not when it is shown.
		assertEquals(0, screen.level);

		Runnable firstLoad = ads.onLoad;
		desktop.call(() -> { ads.onWatched.run(); return null; });
		assertEquals(1, screen.level);
		assertEquals(1, screen.prefs.getInteger("level"));
		assertEquals(Touchable.disabled, skip.getTouchable());
		// After the level changes the game asks for the next video, so a new load runnable
		// replaces the first one, and skip stays disabled until that runnable runs.
		assertTrue("not waiting for the next video", ads.onLoad != firstLoad);
	}

	@Test
	public void anInterstitialIsShownEvery180Seconds() throws Exception {
		GameScreen screen = startGame();
		int[] shown = desktop.call(() -> {
			// render() gets whole deltas in seconds. At 170 s nothing has been shown, at 181 s one
			// interstitial has passed the 180 s mark, and at 351 s a second period is still
			// incomplete.
			screen.render(170);
			int before = ads.interstitials;
			screen.render(11);
			int after = ads.interstitials;
			screen.render(170);
			return new int[] {before, after, ads.interstitials};
		});
		assertEquals("[0, 1, 1]", Arrays.toString(shown));
	}

	@Test
	public void coveredLevelsShowTheLevelsSolvedSinceTheFirstVisit() throws Exception {
		desktop.click("COVERED LEVELS");
		assertSame(game.levelScreen, game.getScreen());
		// A new player sees level 0; after FELIX solves level 0, a later visit shows level 1, so
		// the screen reads the level again on each visit.
		assertEquals(0, game.levelScreen.level);
		desktop.key(Input.Keys.BACK);
		spell(startGame(), "FELIX");
		desktop.key(Input.Keys.BACK);
		desktop.click("COVERED LEVELS");
		assertEquals(1, game.levelScreen.level);
	}

	@Test
	public void draggingScrollsTheCoveredLevelsBetweenTheTopAndTheLastRow() throws Exception {
		savedLevel(31);
		desktop.click("COVERED LEVELS");
		LevelScreen screen = game.levelScreen;
		// World y grows upwards, so moving a finger up 200 units scrolls offsetY to −200. Moving
		// down past the top is held at 0, and a 2000-unit move up stops where the last row stays
		// on screen.
		desktop.drag(240, 400, 600);
		assertEquals(-200, scrolledTo(screen), 1);
		desktop.drag(240, 400, 0);
		assertEquals(0, scrolledTo(screen), 0);
		desktop.drag(240, 0, 2000);
		// 31 levels make eleven rows 150 apart; the last one, 120 high, is held on the screen.
		float height = screen.camera.viewportHeight, lastRow = height - 150 * 11 - scrolledTo(screen);
		assertTrue("the last row is out of sight at " + lastRow, lastRow >= 0 && lastRow + 120 <= height);
	}

	float scrolledTo(LevelScreen screen) throws Exception {
		// offsetY is read after a full rendered frame.
		return desktop.call(() -> { game.render(); return screen.offsetY; });
	}

	@Test
	public void backLeavesTheGameAndTheCoveredLevelsForTheSplash() throws Exception {
		GameScreen screen = startGame();
		spell(screen, "F");
		desktop.key(Input.Keys.BACK);
		assertSame(game.splashScreen, game.getScreen());
		// START GAME returns to the same GameScreen, part-spelt answer included.
		assertSame("the game screen is kept", screen, startGame());
		assertEquals("F", screen.myAns);
		desktop.key(Input.Keys.BACK);
		desktop.click("COVERED LEVELS");
		desktop.key(Input.Keys.BACK);
		assertSame(game.splashScreen, game.getScreen());
	}
}
