package gardaza.word.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;

public abstract class AbstractScreen extends ScreenAdapter {

	// Set before a subclass's fields, so the screens can read them in their field initialisers.
	protected WordGame game = (WordGame) Gdx.app.getApplicationListener();
	protected Preferences prefs = Gdx.app.getPreferences("gardaza.word.android");
	protected Stage stage = game.stage;
	protected Skin skin = game.skin;
	protected InputMultiplexer inputMultiplexer = game.inputMultiplexer;
	protected SpriteBatch batch = game.batch;
	// The world camera of this screen; guiCamera is the stage's, in screen pixels.
	protected OrthographicCamera camera = new OrthographicCamera();
	protected OrthographicCamera guiCamera = (OrthographicCamera) stage.getCamera();
	protected BitmapFont defaultFont;

	// The world is `width` units wide and as high as the screen's proportions make it.
	protected void setProportionalCameraWidth(float width) {
		camera.setToOrtho(false, width, width * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
	}

	// A font of `size` pixels; drawText draws it in guiCamera's pixels.
	protected BitmapFont fontGeneration(int size) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose();
		return font;
	}

	protected TextButton newButton(String text, Skin skin) {
		return newButton(text, skin.get(TextButtonStyle.class), 1);
	}

	// A button `widthPart` of the screen wide and a tenth of it high, labelled in defaultFont.
	protected TextButton newButton(String text, TextButtonStyle style, float widthPart) {
		TextButton button = new TextButton(text, style);
		button.getLabel().setStyle(new LabelStyle(defaultFont, style.fontColor));
		button.setSize(guiCamera.viewportWidth * widthPart, guiCamera.viewportHeight * 0.1f);
		return button;
	}

	// The height follows the texture's proportions.
	protected void draw(Texture texture, float x, float y, float width) {
		draw(texture, x, y, width, width * texture.getHeight() / texture.getWidth());
	}

	protected void draw(Texture texture, float x, float y, float width, float height) {
		batch.setProjectionMatrix(camera.combined);
		batch.draw(texture, x, y, width, height);
	}

	protected void drawText(String text, float x, float y) {
		drawText(text, x, y, Align.left);
	}

	// x and y are in world units, y at the top of the text.
	protected void drawText(String text, float x, float y, int align) {
		float scale = guiCamera.viewportWidth / camera.viewportWidth;
		batch.setProjectionMatrix(guiCamera.combined);
		defaultFont.draw(batch, text, x * scale, y * scale, 0, align, false);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		setProportionalCameraWidth(camera.viewportWidth);
	}
}
