package gardaza.word.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the phone's GPU under Robolectric: libGDX's check for OpenGL ES 2.0 passes. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
