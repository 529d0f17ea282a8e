/*
 * Robolectric tests drive the Flashlight activity's LED switch and check the camera through a
 * shadow that throws if a camera is opened while the last one is still unreleased. Each test gets
 * a fresh activity, created after the last-opened camera is reset.
 */
package de.evdaro.mosf;

import static org.junit.Assert.*;

import android.hardware.Camera;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
	@Implements(Camera.class)
	public static class Opened extends ShadowCamera {
		static Camera last;
		@Implementation protected static Camera open() {
			// A second open without a release throws, so a held camera shows up as an exception.
			if (last != null && !Shadows.shadowOf(last).isReleased()) throw new RuntimeException();
			return last = ShadowCamera.open();
		}
	}

	{ Opened.last = null; }
	Flashlight flashlight = Robolectric.setupActivity(Flashlight.class);
	android.widget.Switch led = flashlight.findViewById(R.id.switchled);

	@Test
	public void start() {
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, flashlight.getRequestedOrientation());
		assertTrue(Shadows.shadowOf(flashlight.getWindow()).getFlag(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN));
		assertTrue(led.isShown() && !led.isChecked());
	}

	@Test
	public void torchOn() {
		led.setChecked(true);
		assertEquals("torch", Opened.last.getParameters().getFlashMode());
		assertTrue(Shadows.shadowOf(Opened.last).isPreviewing());
		flashlight.onDestroy();
		// This open succeeds only if onDestroy released the torch camera.
		Camera.open();
	}

	@Test
	public void torchOff() {
		led.setChecked(true);
		Camera first = Opened.last;
		led.setChecked(false);
		assertEquals("off", first.getParameters().getFlashMode());
		assertFalse(Shadows.shadowOf(first).isPreviewing());
		led.setChecked(true);
		// Switching on again opens a new camera, which shows the first was released.
		assertNotSame(first, Opened.last);
	}

	@Test
	public void cameraUnavailable() {
		// The test holds the camera here, so the activity's own open fails and it should finish.
		Camera.open();
		led.setChecked(true);
		assertTrue(flashlight.isFinishing());
	}
}
