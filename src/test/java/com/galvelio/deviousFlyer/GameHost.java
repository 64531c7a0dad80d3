package com.galvelio.deviousFlyer;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game on Robolectric and plays the device's part: the sounds' media info, an
 * accelerometer, and the GL thread, whose renderer is driven with the GL10 stand-in, one frame
 * each frame time while the main looper advances.
 */
public class GameHost {
	public final ActivityController<Run> controller;
	public final Run run;
	public final GL10 gl = GLStandIn.create();
	public GLSurfaceView.Renderer renderer;

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sm = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(Run.class).setup();
		run = controller.get();
		idle(10);
		renderer = ReflectionHelpers.getField(go().glSurface, "mRenderer");
		renderer.onSurfaceCreated(gl, null);
		View root = run.getWindow().getDecorView();
		renderer.onSurfaceChanged(gl, root.getWidth(), root.getHeight());
		for (int i = 0; i < 200 && run.findViewById(R.id.splashimage).getVisibility() != View.GONE; i++)
			frames(1);
	}

	public static GameObjects go() {
		return ReflectionHelpers.getStaticField(Run.class, "go");
	}

	public static LogicThread lt() {
		return ReflectionHelpers.getStaticField(Run.class, "lt");
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Draws n frames, advancing the main looper by a frame time after each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(gl);
			idle(go().TARGET_FRAME_TIME);
		}
	}

	public void stop() {
		controller.pause().stop().destroy();
	}
}
