/*
 * Runs a picture-guessing word game. Each level shows an image, a row of answer slots ending in a
 * delete tile, and a grid of letter tiles made from the answer's letters plus five random ones,
 * shuffled. A touch on the grid appends the tapped letter to the typed answer and records its
 * index, so the tile is dimmed and can't be used again; a touch on the delete tile clears both.
 * When the typed text equals the answer, the level advances and is saved to preferences. render
 * and touchDown work out tile positions from the same constants, so any layout change must be made
 * in both. A skip button moves past a level through a rewarded video, and an interstitial is
 * requested after each 180 seconds of rendering.
 */
package gardaza.word.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen extends AbstractScreen implements InputProcessor {

    /**
     * Letters typed so far, in tap order; compared with the current answer after every touch.
     */
    String myAns = "";
    Array<ImageAndAnswer> images = new Array<>();
    /**
     * Holds indices into the current level's chars string, not letters, so two equal letters in
     * the grid are tracked separately.
     */
    Array<Integer> addedLetters = new Array<>();
    /**
     * Read from preferences when the screen is created; it indexes images, so it must stay below
     * images.size.
     */
    int level = prefs.getInteger("level", 0);
    Texture placeLetter, letter, del;

    /**
     * Builds a random permutation by repeatedly removing a random character from a list of the
     * input's characters and appending it; empty input gives an empty string. For "ABC", picks of
     * index 1, then 0, then 0 give "BAC".
     */
    public String shuffle(String input) {
        List<Character> characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        StringBuilder output = new StringBuilder(input.length());
        while (characters.size() != 0) {
            // Math.random() is below 1, so the index is always in 0..size-1.
            int randPicker = (int) (Math.random() * characters.size());
            output.append(characters.remove(randPicker));
        }
        return output.toString();
    }

    /**
     * Textures load here, so the asset files must exist when the screen is built; each level's
     * letter pool is shuffled once here and keeps that order for the life of the screen.
     */
    public GameScreen() {
        placeLetter = new Texture("placeLetter.png");
        letter = new Texture("letter.png");
        del = new Texture("del.png");
        setProportionalCameraWidth(480);
        defaultFont = fontGeneration(20);
        // List order defines the level numbers: index 0 is level 0.
        images.add(new ImageAndAnswer(new Texture("1.jpg"), "FELIX"));
        images.add(new ImageAndAnswer(new Texture("2.png"), "GERMAN"));
        images.add(new ImageAndAnswer(new Texture("3.png"), "ANTHONY"));
        images.add(new ImageAndAnswer(new Texture("4.png"), "IAN"));
        images.add(new ImageAndAnswer(new Texture("5.png"), "RYAN"));
        images.add(new ImageAndAnswer(new Texture("6.png"), "JENNA"));
        images.add(new ImageAndAnswer(new Texture("7.png"), "EVAN"));
        images.add(new ImageAndAnswer(new Texture("8.png"), "YUYA"));
        images.add(new ImageAndAnswer(new Texture("9.png"), "SAMUEL"));
        images.add(new ImageAndAnswer(new Texture("10.png"), "OLAJIDE"));
        images.add(new ImageAndAnswer(new Texture("11.png"), "ADAM"));
        images.add(new ImageAndAnswer(new Texture("12.png"), "GABRIEL"));
        images.add(new ImageAndAnswer(new Texture("13.png"), "RAY"));
        images.add(new ImageAndAnswer(new Texture("14.png"), "ZOELLA"));
        images.add(new ImageAndAnswer(new Texture("15.png"), "MICHAEL"));
        images.add(new ImageAndAnswer(new Texture("16.png"), "BETHANY"));
        images.add(new ImageAndAnswer(new Texture("17.png"), "TOM"));
        images.add(new ImageAndAnswer(new Texture("18.png"), "DAN"));
        images.add(new ImageAndAnswer(new Texture("19.png"), "JORDAN"));
        images.add(new ImageAndAnswer(new Texture("20.png"), "VITALY"));
        images.add(new ImageAndAnswer(new Texture("21.png"), "MICHELLE"));
        images.add(new ImageAndAnswer(new Texture("22.png"), "JACK"));
        images.add(new ImageAndAnswer(new Texture("23.png"), "ROMAN"));
        images.add(new ImageAndAnswer(new Texture("24.png"), "TYLER"));
        images.add(new ImageAndAnswer(new Texture("25.png"), "LILLY"));
        images.add(new ImageAndAnswer(new Texture("26.png"), "KEFERA"));
        images.add(new ImageAndAnswer(new Texture("27.png"), "BART"));
        images.add(new ImageAndAnswer(new Texture("28.png"), "SHANE"));
        images.add(new ImageAndAnswer(new Texture("29.png"), "TOBY"));
        images.add(new ImageAndAnswer(new Texture("30.png"), "RACHEL"));
        images.add(new ImageAndAnswer(new Texture("31.png"), "CAELI"));
        images.add(new ImageAndAnswer(new Texture("32.png"), "MARZIA"));
        images.add(new ImageAndAnswer(new Texture("33.png"), "JOE"));
        images.add(new ImageAndAnswer(new Texture("34.png"), "DEJI"));
        images.add(new ImageAndAnswer(new Texture("35.png"), "MIRANDA"));
        images.add(new ImageAndAnswer(new Texture("36.png"), "HERRY"));
        images.add(new ImageAndAnswer(new Texture("37.png"), "JOEY"));
        images.add(new ImageAndAnswer(new Texture("38.png"), "DAN"));
        images.add(new ImageAndAnswer(new Texture("39.png"), "ADAM"));
        images.add(new ImageAndAnswer(new Texture("40.png"), "MATTY"));
        images.add(new ImageAndAnswer(new Texture("41.png"), "ROSANNA"));
        images.add(new ImageAndAnswer(new Texture("42.png"), "MITCH"));
        images.add(new ImageAndAnswer(new Texture("43.png"), "STEPHEN"));
        images.add(new ImageAndAnswer(new Texture("44.png"), "PEDRO"));
        images.add(new ImageAndAnswer(new Texture("45.png"), "EVA"));
        images.add(new ImageAndAnswer(new Texture("46.png"), "ALFIE"));
        images.add(new ImageAndAnswer(new Texture("47.png"), "NASH"));
        images.add(new ImageAndAnswer(new Texture("48.png"), "MARCUS"));
        images.add(new ImageAndAnswer(new Texture("49.png"), "MEREDITH"));
        images.add(new ImageAndAnswer(new Texture("50.png"), "CARLI"));
        images.add(new ImageAndAnswer(new Texture("51.png"), "ANDREAS"));
        images.add(new ImageAndAnswer(new Texture("52.png"), "PHIL"));
        images.add(new ImageAndAnswer(new Texture("53.png"), "ALISHA"));
        images.add(new ImageAndAnswer(new Texture("54.png"), "AMANDA"));
        images.add(new ImageAndAnswer(new Texture("55.png"), "CASSEY"));
        images.add(new ImageAndAnswer(new Texture("56.png"), "GRACE"));
        images.add(new ImageAndAnswer(new Texture("57.png"), "HANNAH"));
        images.add(new ImageAndAnswer(new Texture("58.png"), "JIM"));
        images.add(new ImageAndAnswer(new Texture("59.png"), "RACHEL"));
        images.add(new ImageAndAnswer(new Texture("60.png"), "JENN"));
        images.add(new ImageAndAnswer(new Texture("61.png"), "BUNNY"));
        images.add(new ImageAndAnswer(new Texture("62.png"), "MEG"));
        images.add(new ImageAndAnswer(new Texture("63.png"), "SEBASTIAN"));
        images.add(new ImageAndAnswer(new Texture("64.png"), "NICOLE"));
        images.add(new ImageAndAnswer(new Texture("65.png"), "ANDREA"));
        images.add(new ImageAndAnswer(new Texture("66.png"), "SARAI"));
        images.add(new ImageAndAnswer(new Texture("67.png"), "ANDY"));
        images.add(new ImageAndAnswer(new Texture("68.png"), "MEGHAN"));
        images.add(new ImageAndAnswer(new Texture("69.png"), "SIMON"));
        images.add(new ImageAndAnswer(new Texture("70.png"), "LUZU"));
        images.add(new ImageAndAnswer(new Texture("71.png"), "BIANCA"));
        images.add(new ImageAndAnswer(new Texture("72.png"), "SIERRA"));
        images.add(new ImageAndAnswer(new Texture("73.png"), "JOSH"));
        images.add(new ImageAndAnswer(new Texture("74.png"), "CASEY"));
        images.add(new ImageAndAnswer(new Texture("75.png"), "COBY"));
        images.add(new ImageAndAnswer(new Texture("76.png"), "MALENA"));
        images.add(new ImageAndAnswer(new Texture("77.png"), "CASPAR"));
        images.add(new ImageAndAnswer(new Texture("78.png"), "LUCAS"));
        images.add(new ImageAndAnswer(new Texture("79.png"), "YOSS"));
        images.add(new ImageAndAnswer(new Texture("80.png"), "CHLOE"));
        images.add(new ImageAndAnswer(new Texture("81.png"), "SHIRIN"));
        images.add(new ImageAndAnswer(new Texture("82.png"), "JULIAN"));
        images.add(new ImageAndAnswer(new Texture("83.png"), "EVELYN"));
        images.add(new ImageAndAnswer(new Texture("84.png"), "ANNA"));
        images.add(new ImageAndAnswer(new Texture("85.png"), "DAVID"));
        images.add(new ImageAndAnswer(new Texture("86.png"), "MELINA"));
        images.add(new ImageAndAnswer(new Texture("87.png"), "JUANA"));
        images.add(new ImageAndAnswer(new Texture("88.png"), "PAOLA"));
        images.add(new ImageAndAnswer(new Texture("89.png"), "GRAYSON"));
        images.add(new ImageAndAnswer(new Texture("90.png"), "ETHAN"));
        images.add(new ImageAndAnswer(new Texture("91.png"), "MADDI"));
        images.add(new ImageAndAnswer(new Texture("92.png"), "SOPHIA"));
        images.add(new ImageAndAnswer(new Texture("93.png"), "NICOLAS"));
        images.add(new ImageAndAnswer(new Texture("94.png"), "MAMRIE"));
        images.add(new ImageAndAnswer(new Texture("95.png"), "LAUREN"));
        images.add(new ImageAndAnswer(new Texture("96.png"), "EVELINA"));
        images.add(new ImageAndAnswer(new Texture("97.png"), "KELLY"));
        images.add(new ImageAndAnswer(new Texture("98.png"), "MAISA"));
        images.add(new ImageAndAnswer(new Texture("99.png"), "SASCHA"));
        images.add(new ImageAndAnswer(new Texture("100.png"), "MARIALE"));
    }

    @Override
    public void show() {
        // Clearing the stage drops actors from an earlier show, so the skip button isn't added
        // twice.
        stage.clear();
        // Added here and removed in hide, so the screen handles touches and keys only between
        // those calls.
        inputMultiplexer.addProcessor(this);
        final TextButton nextLevelButton = newButton("skip level", skin);
        // Stays locked until the ad controller runs the callback below to report a video is ready.
        nextLevelButton.setTouchable(Touchable.disabled);
        game.appodealController.checkLoadNonSkippableVideo(new Runnable() {
            @Override
            public void run() {
                nextLevelButton.setTouchable(Touchable.enabled);
            }
        });
        stage.addActor(nextLevelButton);
        nextLevelButton.setPosition(0, guiCamera.viewportHeight * 0.05f);
        nextLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.appodealController.showNonSkippableVideo(new Runnable() {
                    @Override
                    public void run() {
                        // When the controller runs this callback, the level advances and the
                        // button is locked again until another video is reported ready.
                        newLevel();
                        nextLevelButton.setTouchable(Touchable.disabled);
                        game.appodealController.checkLoadNonSkippableVideo(new Runnable() {
                            @Override
                            public void run() {
                                nextLevelButton.setTouchable(Touchable.enabled);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void hide() {
        inputMultiplexer.removeProcessor(this);
    }

    /**
     * Advances only if another image exists: with 100 images the level stops at 99, and on that
     * level the call does nothing, leaving the typed answer in place. Flushing writes the new
     * level to storage at once so it survives a restart.
     */
    void newLevel() {
        if (level + 1 < images.size) {
            level++;
            myAns = "";
            addedLetters.clear();
            prefs.putInteger("level", level);
            prefs.flush();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Font size follows the viewport width: a width of 480 gives 480 / 14 + 6 = 40.28, cast
        // down to 40.
        defaultFont = fontGeneration((int) (guiCamera.viewportWidth / 14 + 6));
    }

    /**
     * Seconds of rendering summed since the last interstitial request.
     */
    private float appodealTime = 0;

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
        batch.begin();
        draw(game.globalBackground, 0, 0, camera.viewportWidth, camera.viewportHeight);

        float margin = 96;
        drawText("          level " + level, margin, camera.viewportHeight - 10);
        // The picture is 288 units wide (480 minus two 96-unit margins) and its bottom sits 96
        // units above the slot row.
        draw(images.get(level).img, margin, camera.viewportHeight - 480 + margin, 480 - 2 * margin);

        margin = 48;
        // One slot per answer letter plus one more, the last, for the delete tile.
        int i, countLetter = images.get(level).answer.length() + 1;
        // Spreads the slots so the last one ends at the right margin: for a five-letter answer
        // countLetter is 6 and step is (480 - 96 - 60) / 5 = 64.8.
        float letterWidth = 60, step = (480 - 2 * margin - letterWidth) / (countLetter - 1);
        for (i = 0; i < countLetter; i++) {
            if (i == countLetter - 1) {
                // The delete tile is shifted 10 units right of its slot; touchDown tests that same
                // rectangle.
                draw(del, i * step + margin + 10, camera.viewportHeight - 480, letterWidth);
            } else {
                draw(placeLetter, i * step + margin, camera.viewportHeight - 480, letterWidth);
            }
            // Typed letters fill slots from the left; the delete slot never shows text.
            if (myAns.length() > i && i != countLetter - 1) {
                drawText("" + myAns.charAt(i), i * step + margin + 0.25f * letterWidth,
                        camera.viewportHeight - 480 + 0.75f * letterWidth);
            }
        }
        int columns = 6;
        // Six columns spaced (480 - 96 - 60) / 5 = 64.8 apart, with rows 60 units apart going
        // down.
        step = (480 - 2 * margin - letterWidth) / (columns - 1);
        for (i = 0; i < images.get(level).chars.length(); i++) {
            // contains with identity false compares by equals, which boxed Integer indices need.
            if (addedLetters.contains(i, false)) {
                batch.setColor(0.3f, 0.3f, 0.3f, 1);
                defaultFont.setColor(0.3f, 0.3f, 0.3f, 1);
            }
            // Position comes from the index: for index 7, column 7 % 6 = 1 and row 7 / 6 = 1, so x
            // = 48 + 64.8 = 112.8 and y is 600 below the top of the viewport.
            draw(letter, i % columns * step + margin, camera.viewportHeight - 480 - 60 - i / columns * 60, letterWidth);
            drawText("" + images.get(level).chars.charAt(i), i % columns * step + margin + 0.25f * letterWidth,
                    camera.viewportHeight - 480 - 60 - i / columns * 60 + 0.75f * letterWidth);
            // The tint is reset after every tile so the grey applies only to tiles already used.
            batch.setColor(1, 1, 1, 1);
            defaultFont.setColor(1, 1, 1, 1);
        }
        batch.end();

        //GUI
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
        // Once more than 180 seconds have summed, an interstitial is requested and the counter
        // restarts from zero.
        appodealTime += delta;
        if (appodealTime > 180) {
            game.appodealController.showInterstitial();
            appodealTime = 0;
        }
    }

    /**
     * Pairs a level image with its answer and the letter pool shown in the grid. The pool is the
     * answer plus five random capital letters, so its length is the answer length plus 5 and every
     * answer letter is present. It is an inner class because it calls the outer shuffle.
     */
    class ImageAndAnswer {
        Texture img;
        String answer, chars;

        ImageAndAnswer(Texture img, String answer) {
            this.img = img;
            this.answer = answer;
            this.chars = answer;
            int randomIndex;
            // pad the answer with five random letters, then mix them up
            String LATIN_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            Random random = new Random();
            for (int i = 0; i < 5; i++) {
                // The extra letters may repeat answer letters or one another.
                randomIndex = random.nextInt(LATIN_CHARACTERS.length());
                chars += LATIN_CHARACTERS.charAt(randomIndex);
            }
            chars = shuffle(chars);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back returns to the splash screen; returning false marks the key as not consumed.
        if (keycode == Input.Keys.BACK) {
            game.setScreen(game.splashScreen);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Converts screen pixels into the camera coordinates that render draws in.
        Vector3 touchPoint = camera.unproject(new Vector3(x, y, 0));

        float margin, letterWidth, xr, yr;
        int i, columns;

        margin = 48;
        letterWidth = 60;
        columns = 6;
        float step = (480 - 2 * margin - letterWidth) / (columns - 1);
        // Uses the same grid layout as render; used tiles are skipped, so an index can be added
        // only once until the answer is cleared.
        for (i = 0; i < images.get(level).chars.length(); i++) {
            if (!addedLetters.contains(i, false)) {
                xr = margin + i % columns * step;
                yr = camera.viewportHeight - 480 - 60 - i / columns * 60;
                // Bounds are strict, so a touch exactly on a tile edge hits nothing. Tiles are 60
                // wide and spaced 64.8 apart, so at most one tile matches a touch.
                if (touchPoint.x > xr && touchPoint.x < (xr + letterWidth) && touchPoint.y > yr && (touchPoint.y < (yr + letterWidth))) {
                    myAns += images.get(level).chars.charAt(i);
                    addedLetters.add(i);
                }
            }
        }

        // delete button clears the typed answer
        i = images.get(level).answer.length();
        // Equals render's step because countLetter - 1 there is the answer length; the two must
        // change together.
        step = (480 - 2 * margin - letterWidth) / (images.get(level).answer.length());
        xr = i * step + margin + 10;
        yr = camera.viewportHeight - 480;
        if (touchPoint.x > xr && touchPoint.x < (xr + letterWidth) && touchPoint.y > yr && (touchPoint.y < (yr + letterWidth))) {
            myAns = "";
            addedLetters.clear();
        }

        // Checked after every touch, including a clear; a full-length wrong answer stays until the
        // delete tile is pressed.
        if (myAns.equals(images.get(level).answer)) {
            newLevel();
        }
        // False marks the touch as not consumed, so an input multiplexer passes it on to later
        // processors.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
