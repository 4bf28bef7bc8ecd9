/*
 * Builds the title menu: each show clears the stage and adds three buttons, and render draws the
 * background and a two-line title before the stage. The start and covered-levels buttons create
 * GameScreen or LevelScreen on the first click and reuse that instance afterwards. The third
 * button toggles game.mp3Music and swaps its own style to match.
 */
package gardaza.word.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class SplashScreen extends AbstractScreen {
	
	public SplashScreen() {
		super();
	}
	
	@Override
	public void show() {
		super.show();		
		stage.clear();
		
		setProportionalCameraWidth(480);
		defaultFont = fontGeneration(Gdx.graphics.getWidth() / 13);		
		TextButton button = newButton("START GAME",skin);
		TextButton covered = newButton("COVERED LEVELS",skin);

		// The starting style mirrors whether the music is playing, so reopening the menu shows the
		// matching icon.
		TextButton musicButton = newButton("",skin.get(game.mp3Music.isPlaying() ? "music" : "musicOff", TextButtonStyle.class),0.3f);

		stage.addActor(button);
		stage.addActor(covered);
		stage.addActor(musicButton);
		// Positions are fractions of the GUI camera height, so the buttons keep their relative
		// vertical place on taller screens.
		button.setPosition(0,guiCamera.viewportHeight*0.355f);
		button.addListener(new ClickListener() {
		@Override
	    	public void clicked(InputEvent event, float x, float y) {
		    	if (game.gameScreen == null)
		    		game.gameScreen = new GameScreen();
		    	game.setScreen(game.gameScreen);
		    }
		});	
		
		covered.setPosition(0,guiCamera.viewportHeight*0.24f);
		
		covered.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
		   
		    		// The same cached LevelScreen is reused; it reads `level` again when shown.
		    		if (game.levelScreen == null)
		    			game.levelScreen = new LevelScreen();
		    		game.setScreen(game.levelScreen);
			    }
		});	
		
		// Centred horizontally by subtracting half the button's width from the middle.
		musicButton.setPosition(guiCamera.viewportWidth*0.5f-musicButton.getWidth()/2,guiCamera.viewportHeight * 0.1f);
		
		musicButton.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
		    	
		    		// Checking isPlaying on each click keeps the style tied to the real playback
		    		// state.
		    		if (game.mp3Music.isPlaying())
		    		{
		    			game.mp3Music.pause();
		    			musicButton.setStyle(skin.get("musicOff", TextButtonStyle.class));
		    		}else{
		    			game.mp3Music.play();
		    			musicButton.setStyle(skin.get("music", TextButtonStyle.class));
		    		}	
			}
		});
		
		Gdx.app.log("", "sdfsdf" + camera.viewportHeight);
	}
	
	public void resize (int width, int height) {
		super.resize(width, height);
		defaultFont = fontGeneration(Gdx.graphics.getWidth() / 13);
	}	
	
	
	
	@Override
	public void render (float dt) {
		
    	batch.begin();
    		    	
    	draw(game.globalBackground,0,0,480, camera.viewportHeight);
    	
    	// Both title lines are centred on x = 240, the middle of the 480-unit width.
    	drawText("GUESS",480/2,camera.viewportHeight * 0.85f,Align.center);
    	drawText("YOUTUBERS",480/2,camera.viewportHeight * 0.80f,Align.center);
    	
    	batch.end();
		
    	stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();		
	}
}
