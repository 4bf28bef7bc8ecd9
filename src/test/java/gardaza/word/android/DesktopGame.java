/*
 * Runs WordGame with a chosen ad controller and preferences directory in a real LWJGL3 window, and
 * lets a test act on it as a player would. Every action goes through call(), which posts the work
 * to the render thread and blocks for its result. Input events therefore reach the game's input
 * processor on the game's own thread, and their effects have happened once call() returns. Taps
 * and drags take points in the shown screen's world units and turn them into window pixels.
 */
package gardaza.word.android;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import gardaza.word.desktop.DesktopLauncher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The game in an LWJGL3 window on a thread of its own, driven on its render thread as a player would. */
class DesktopGame {

	final WordGame game;
	private final Thread thread;

	DesktopGame(AppodealController controller, String preferences) throws Exception {
		game = new WordGame(controller);
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
		// A local preferences directory chosen by the caller keeps each test's saved level apart.
		config.setPreferencesConfig(preferences, Files.FileType.Local);
		// The application's constructor runs the render loop until exit, so it gets a thread of
		// its own.
		thread = new Thread(() -> new Lwjgl3Application(game, config));
		thread.start();
		// Waits at most 600 × 50 ms = 30 s for the first screen.
		for (int i = 0; i < 600 && game.getScreen() == null; i++)
			Thread.sleep(50);
		assertNotNull("the game did not start", game.getScreen());
	}

	<T> T call(Callable<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				// A failure, such as the AssertionError from button(), comes out of get() wrapped
				// in an ExecutionException; a task that never runs times out after 30 s.
				result.complete(task.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}

	void exit() throws Exception {
		call(() -> { Gdx.app.exit(); return null; });
		// Exiting ends the loop after the current frame; join waits up to 30 s for the thread to
		// finish.
		thread.join(30000);
	}

	TextButton button(String text) throws Exception {
		return call(() -> {
			// Only the stage's top-level actors are searched, and the first button whose text
			// matches exactly wins.
			for (Actor actor : game.stage.getActors())
				if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
					return (TextButton) actor;
			throw new AssertionError("no button " + text);
		});
	}

	void click(String text) throws Exception {
		click(button(text));
	}

	void click(Actor button) throws Exception {
		call(() -> {
			// The button's centre is converted from its own coordinates to stage coordinates and
			// then to screen pixels, whose y grows downwards as touch events expect.
			Vector2 p = game.stage.stageToScreenCoordinates(
					button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) p.x, (int) p.y, 0, 0);
			input.touchUp((int) p.x, (int) p.y, 0, 0);
			return null;
		});
	}

	/** A tap at the point (x, y) of the shown screen's world. */
	void tap(float x, float y) throws Exception {
		drag(x, y, y);
	}

	/** A finger put down at (x, fromY) of the shown screen's world, moved to (x, toY) and lifted. */
	void drag(float x, float fromY, float toY) throws Exception {
		call(() -> {
			Vector3 from = screenPoint(x, fromY), to = screenPoint(x, toY);
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) from.x, (int) from.y, 0, 0);
			// A tap sends no drag event; a drag jumps to its end point in a single event.
			if (fromY != toY)
				input.touchDragged((int) to.x, (int) to.y, 0);
			input.touchUp((int) to.x, (int) to.y, 0, 0);
			return null;
		});
	}

	private Vector3 screenPoint(float x, float y) {
		Vector3 p = ((AbstractScreen) game.getScreen()).camera.project(new Vector3(x, y, 0));
		// project gives window coordinates with y counted from the bottom, and touches count y
		// from the top: on an 800-pixel-high window a point projected to y 300 becomes 500.
		return p.set(p.x, Gdx.graphics.getHeight() - p.y, 0);
	}

	void key(int keycode) throws Exception {
		call(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}
}
