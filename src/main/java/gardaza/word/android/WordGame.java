/*
 * Builds the objects every screen shares and starts the game on its splash screen. create() makes
 * one sprite batch, a stage drawing with it, one input multiplexer, the button skin, the
 * background and looping music. The screens reach these through package-private fields, and the ad
 * controller comes from whichever launcher built the game.
 */
package gardaza.word.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class WordGame extends Game {

	/**
	 * Set once, by the launcher or test that constructs the game.
	 */
	final AppodealController appodealController;
	SpriteBatch batch;
	Stage stage;
	Skin skin;
	InputMultiplexer inputMultiplexer;
	Texture globalBackground;
	Music mp3Music;
	SplashScreen splashScreen;
	GameScreen gameScreen;
	LevelScreen levelScreen;

	public WordGame(AppodealController appodealController) {
		this.appodealController = appodealController;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		stage = new Stage(new ScreenViewport(), batch);
		// Centring the camera puts stage coordinates on screen pixels, with the origin at the
		// bottom-left.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// One processor for the whole game: the stage, and each screen adds and removes itself.
		inputMultiplexer = new InputMultiplexer(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching BACK hands the Android back key to the game instead of closing the activity.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		BitmapFont font = new BitmapFont();
		skin = new Skin();
		// Each style draws its image for the up state only; AbstractScreen.newButton later swaps
		// the label font for its own.
		skin.add("default", new TextButtonStyle(image("button.png"), null, null, font));
		skin.add("music", new TextButtonStyle(image("music.png"), null, null, font));
		skin.add("musicOff", new TextButtonStyle(image("musicOff.png"), null, null, font));
		globalBackground = new Texture("background.png");

		mp3Music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
		mp3Music.setLooping(true);
		mp3Music.play();

		// AbstractScreen's field initialisers read batch, stage, skin and inputMultiplexer from
		// this game, so the first screen is built only after these are set.
		splashScreen = new SplashScreen();
		setScreen(splashScreen);
	}

	private static Drawable image(String file) {
		return new TextureRegionDrawable(new Texture(file));
	}
}
