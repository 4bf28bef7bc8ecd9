/*
 * Shows a scrollable grid of the pictures already unlocked, each drawn with its answer underneath.
 * The constructor loads every texture and answer into images. show reloads the saved level from
 * prefs and registers the screen with inputMultiplexer, and hide unregisters it. Each render
 * clamps offsetY and draws the first min(images.size, level) entries, three per row from the top
 * down. The touch handlers share startPos, canScroll and offsetY: touchDown records the touch
 * point and each drag adds the vertical movement to offsetY, which the next render clamps.
 */
package gardaza.word.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class LevelScreen extends AbstractScreen implements InputProcessor {

	/**
	 * Pairs a picture with its answer and a letter pool. chars starts as the answer and then gains
	 * random uppercase letters, so a four-letter answer yields a 14-character pool that may repeat
	 * letters.
	 */
	class ImageAndAnswer{
		ImageAndAnswer(Texture img, String answer)
		{
			this.img = img;
			this.answer = answer;
			this.chars = answer;

			String LATIN_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

			Random random = new Random();

			// pad the answer's letters with ten random letters
			for (int i = 0;i<10;i++)
			{
				// nextInt(26) returns 0 to 25, so every index falls inside the alphabet string,
				// and each object gets its own Random, so pools differ from run to run.
				int index = random.nextInt(LATIN_CHARACTERS.length());
				this.chars+=LATIN_CHARACTERS.charAt(index);
			}
		}
		
		Texture img;
		String answer;


		String chars;
	}
	
	/**
	 * Runs after the field initializers, so images already exists and level already holds its
	 * first value from prefs. List order decides grid order: entry i is shown once level is
	 * greater than i.
	 */
	public LevelScreen() {
		super();
		images.add(new ImageAndAnswer(new Texture("1.jpg"),"FELIX"));
		images.add(new ImageAndAnswer(new Texture("2.png"),"GERMAN"));
		images.add(new ImageAndAnswer(new Texture("3.png"),"ANTHONY"));
		images.add(new ImageAndAnswer(new Texture("4.png"),"IAN"));
		images.add(new ImageAndAnswer(new Texture("5.png"),"RYAN"));
		images.add(new ImageAndAnswer(new Texture("6.png"),"JENNA"));
		images.add(new ImageAndAnswer(new Texture("7.png"),"EVAN"));
		images.add(new ImageAndAnswer(new Texture("8.png"),"YUYA"));
		images.add(new ImageAndAnswer(new Texture("9.png"),"SAMUEL"));
		images.add(new ImageAndAnswer(new Texture("10.png"),"OLAJIDE"));
		images.add(new ImageAndAnswer(new Texture("11.png"),"ADAM"));
		images.add(new ImageAndAnswer(new Texture("12.png"),"GABRIEL"));
		images.add(new ImageAndAnswer(new Texture("13.png"),"RAY"));
		images.add(new ImageAndAnswer(new Texture("14.png"),"ZOELLA"));
		images.add(new ImageAndAnswer(new Texture("15.png"),"MICHAEL"));
		images.add(new ImageAndAnswer(new Texture("16.png"),"BETHANY"));
		images.add(new ImageAndAnswer(new Texture("17.png"),"TOM"));
		images.add(new ImageAndAnswer(new Texture("18.png"),"DAN"));
		images.add(new ImageAndAnswer(new Texture("19.png"),"JORDAN"));
		images.add(new ImageAndAnswer(new Texture("20.png"),"VITALY"));
		images.add(new ImageAndAnswer(new Texture("21.png"),"MICHELLE"));
		images.add(new ImageAndAnswer(new Texture("22.png"),"JACK"));
		images.add(new ImageAndAnswer(new Texture("23.png"),"ROMAN"));
		images.add(new ImageAndAnswer(new Texture("24.png"),"TYLER"));
		images.add(new ImageAndAnswer(new Texture("25.png"),"LILLY"));
		images.add(new ImageAndAnswer(new Texture("26.png"),"KEFERA"));
		images.add(new ImageAndAnswer(new Texture("27.png"),"BART"));
		images.add(new ImageAndAnswer(new Texture("28.png"),"SHANE"));
		images.add(new ImageAndAnswer(new Texture("29.png"),"TOBY"));
		images.add(new ImageAndAnswer(new Texture("30.png"),"RACHEL"));
		images.add(new ImageAndAnswer(new Texture("31.png"),"CAELI"));
		images.add(new ImageAndAnswer(new Texture("32.png"),"MARZIA"));
		images.add(new ImageAndAnswer(new Texture("33.png"),"JOE"));
		images.add(new ImageAndAnswer(new Texture("34.png"),"DEJI"));
		images.add(new ImageAndAnswer(new Texture("35.png"),"MIRANDA"));
		images.add(new ImageAndAnswer(new Texture("36.png"),"HERRY"));
		images.add(new ImageAndAnswer(new Texture("37.png"),"JOEY"));
		images.add(new ImageAndAnswer(new Texture("38.png"),"DAN"));
		images.add(new ImageAndAnswer(new Texture("39.png"),"ADAM"));
		images.add(new ImageAndAnswer(new Texture("40.png"),"MATTY"));
		images.add(new ImageAndAnswer(new Texture("41.png"),"ROSANNA"));
		images.add(new ImageAndAnswer(new Texture("42.png"),"MITCH"));
		images.add(new ImageAndAnswer(new Texture("43.png"),"STEPHEN"));
		images.add(new ImageAndAnswer(new Texture("44.png"),"PEDRO"));
		images.add(new ImageAndAnswer(new Texture("45.png"),"EVA"));
		images.add(new ImageAndAnswer(new Texture("46.png"),"ALFIE"));
		images.add(new ImageAndAnswer(new Texture("47.png"),"NASH"));
		images.add(new ImageAndAnswer(new Texture("48.png"),"MARCUS"));
		images.add(new ImageAndAnswer(new Texture("49.png"),"MEREDITH"));
		images.add(new ImageAndAnswer(new Texture("50.png"),"CARLI"));
		images.add(new ImageAndAnswer(new Texture("51.png"),"ANDREAS"));
		images.add(new ImageAndAnswer(new Texture("52.png"),"PHIL"));
		images.add(new ImageAndAnswer(new Texture("53.png"),"ALISHA"));
		images.add(new ImageAndAnswer(new Texture("54.png"),"AMANDA"));
		images.add(new ImageAndAnswer(new Texture("55.png"),"CASSEY"));
		images.add(new ImageAndAnswer(new Texture("56.png"),"GRACE"));
		images.add(new ImageAndAnswer(new Texture("57.png"),"HANNAH"));
		images.add(new ImageAndAnswer(new Texture("58.png"),"JIM"));
		images.add(new ImageAndAnswer(new Texture("59.png"),"RACHEL"));
		images.add(new ImageAndAnswer(new Texture("60.png"),"JENN"));
		images.add(new ImageAndAnswer(new Texture("61.png"),"BUNNY"));
		images.add(new ImageAndAnswer(new Texture("62.png"),"MEG"));
		images.add(new ImageAndAnswer(new Texture("63.png"),"SEBASTIAN"));
		images.add(new ImageAndAnswer(new Texture("64.png"),"NICOLE"));
		images.add(new ImageAndAnswer(new Texture("65.png"),"ANDREA"));
		images.add(new ImageAndAnswer(new Texture("66.png"),"SARAI"));
		images.add(new ImageAndAnswer(new Texture("67.png"),"ANDY"));
		images.add(new ImageAndAnswer(new Texture("68.png"),"MEGHAN"));
		images.add(new ImageAndAnswer(new Texture("69.png"),"SIMON"));
		images.add(new ImageAndAnswer(new Texture("70.png"),"LUZU"));
		images.add(new ImageAndAnswer(new Texture("71.png"),"BIANCA"));
		images.add(new ImageAndAnswer(new Texture("72.png"),"SIERRA"));
		images.add(new ImageAndAnswer(new Texture("73.png"),"JOSH"));
		images.add(new ImageAndAnswer(new Texture("74.png"),"CASEY"));
		images.add(new ImageAndAnswer(new Texture("75.png"),"COBY"));
		images.add(new ImageAndAnswer(new Texture("76.png"),"MALENA"));
		images.add(new ImageAndAnswer(new Texture("77.png"),"CASPAR"));
		images.add(new ImageAndAnswer(new Texture("78.png"),"LUCAS"));
		images.add(new ImageAndAnswer(new Texture("79.png"),"YOSS"));
		images.add(new ImageAndAnswer(new Texture("80.png"),"CHLOE"));
		images.add(new ImageAndAnswer(new Texture("81.png"),"SHIRIN"));
		images.add(new ImageAndAnswer(new Texture("82.png"),"JULIAN"));
		images.add(new ImageAndAnswer(new Texture("83.png"),"EVELYN"));
		images.add(new ImageAndAnswer(new Texture("84.png"),"ANNA"));
		images.add(new ImageAndAnswer(new Texture("85.png"),"DAVID"));
		images.add(new ImageAndAnswer(new Texture("86.png"),"MELINA"));
		images.add(new ImageAndAnswer(new Texture("87.png"),"JUANA"));
		images.add(new ImageAndAnswer(new Texture("88.png"),"PAOLA"));
		images.add(new ImageAndAnswer(new Texture("89.png"),"GRAYSON"));
		images.add(new ImageAndAnswer(new Texture("90.png"),"ETHAN"));
		images.add(new ImageAndAnswer(new Texture("91.png"),"MADDI"));
		images.add(new ImageAndAnswer(new Texture("92.png"),"SOPHIA"));
		images.add(new ImageAndAnswer(new Texture("93.png"),"NICOLAS"));
		images.add(new ImageAndAnswer(new Texture("94.png"),"MAMRIE"));
		images.add(new ImageAndAnswer(new Texture("95.png"),"LAUREN"));
		images.add(new ImageAndAnswer(new Texture("96.png"),"EVELINA"));
		images.add(new ImageAndAnswer(new Texture("97.png"),"KELLY"));
		images.add(new ImageAndAnswer(new Texture("98.png"),"MAISA"));
		images.add(new ImageAndAnswer(new Texture("99.png"),"SASCHA"));
		images.add(new ImageAndAnswer(new Texture("100.png"),"MARIALE"));
		
		// render lays out the background and the grid across 480 units, the width passed here.
		setProportionalCameraWidth(480);
		// The font size follows the screen's pixel width; resize replaces it with a font of half
		// this size (width/26).
		defaultFont = fontGeneration(Gdx.graphics.getWidth() / 13);
	}

	@Override
	public void show() {		
		// Clearing the stage drops any actors left from an earlier show, and level is read again
		// so progress saved while this screen was hidden appears here.
		stage.clear();			
		level = prefs.getInteger("level",0);
		Gdx.app.log("", guiCamera.viewportHeight + "");
		// Paired with the removal in hide, so this screen receives keys and touches only while it
		// is shown.
		inputMultiplexer.addProcessor(this);
	}
	
	public void hide() {
		inputMultiplexer.removeProcessor(this);
	}
	
	public void resize (int width, int height) {
		super.resize(width, height);
		defaultFont = fontGeneration(Gdx.graphics.getWidth() / 26);
	}	

	/**
	 * Entry i sits in grid row i/3 and column i%3.
	 */
	Array<ImageAndAnswer> images = new Array<ImageAndAnswer>();
	
	/**
	 * Read when the screen is built and again each time it is shown. The default 0 draws no
	 * images.
	 */
	int level = prefs.getInteger("level",0);
	
	@Override
	public void render (float dt) {		

		// Layout is given as fractions of the 480-unit width: each cell is 120 units wide, rows
		// are 600*width = 150 units apart, and there are three cells per row.
		final float width = 1.f/4;
		final float pad = 0.1f; 
		final int count = 3;
		
		// keep the scroll offset between the last unlocked row and the top
		float maxy = camera.viewportHeight - 600*width*(Math.min(images.size,level)/count+1);
		// The clamp keeps offsetY between maxy-150 and 0. With viewportHeight 800 and 30 unlocked,
		// 30/3+1 = 11 rows gives maxy = 800-1650 = -850, so offsetY ranges over -1000 to 0. With 7
		// unlocked, maxy = 350, so offsetY is forced to 0 and a short grid cannot scroll.
		offsetY = Math.min(0,Math.max(offsetY,-150+maxy));
		
		batch.begin();
		float y;
		// The background is drawn first so that the grid lands on top of it.
		draw(game.globalBackground,0,0,480,camera.viewportHeight);
		for (int i=0;i<Math.min(images.size,level);i++)
		{
			// Columns 0, 1 and 2 start at x = 48, 180 and 312, from 480*(0.275*column+0.1).
			float x = 480*((1 - pad*2 - width)/2*(i%count)+pad);
			
			// Row i/3 sits 150*(row+1) below the top. Subtracting a negative offsetY moves the
			// whole grid up.
			y = camera.viewportHeight-600*width*(i/count+1);
			draw(images.get(i).img,x,y-offsetY,480*width);
			// The answer is centred under its picture, at x+60, the middle of the cell, and 10
			// units below y.
			drawText(images.get(i).answer,480*width/2+x,y-10-offsetY,Align.center);
		}
		batch.end();	
		// The delta is capped at 1/30 s, so a long frame cannot advance stage actions by a large
		// jump.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}
	
	/**
	 * Back returns to the splash screen. Returning false lets the other processors in the
	 * multiplexer see the key too.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			game.setScreen(game.splashScreen);
		}
		return false;
	}

	@Override
	public boolean keyUp (int keycode) {		
		return false;
	}

	@Override
	public boolean keyTyped (char character) {		
		return false;
	}

	/**
	 * Holds the last touch point in world coordinates; the first touchDown replaces the -1000
	 * start value.
	 */
	Vector3 startPos = new Vector3(-1000,-1000,0);
	boolean canScroll = false;
	/**
	 * Stays at 0 when the grid is at the top and goes negative as the grid is pushed up; render
	 * clamps it.
	 */
	float offsetY = 0;
	
	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {		
		// Unprojecting turns screen pixels into camera coordinates, so the drag deltas below are
		// in world units.
		startPos = camera.unproject(new Vector3(x, y, 0));
		canScroll = true;
		return false;
	}

	/**
	 * Ending the touch stops scrolling until the next touchDown.
	 */
	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {				
		canScroll = false;
		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {		
		Vector3 touchPoint = camera.unproject(new Vector3(x, y, 0));
		// touchDown already sets canScroll, so every drag within a touch moves the grid; a move of
		// more than 10 units also sets it.
		if (Math.abs(startPos.y-touchPoint.y)>10)
			canScroll = true;
		
		if (canScroll)
		{
			// Dragging up raises touchPoint.y, which makes the delta negative and offsetY smaller,
			// so the grid moves up with the finger.
			offsetY = offsetY + (startPos.y-touchPoint.y);
			// Resetting startPos makes each event add only the movement since the previous event,
			// not the whole movement since touchDown.
			startPos = touchPoint;
			Gdx.app.log("", "offsetY = " + offsetY);
		}
		return false;
	}

	@Override
	public boolean mouseMoved (int x, int y) {		
		return false;
	}

	@Override
	public boolean scrolled (float amountX, float amountY) {		
		return false;
	}
}
