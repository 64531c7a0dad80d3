package com.galvelio.deviousFlyer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game on Robolectric and plays the device's part: the sounds' media info, an
 * accelerometer, and the GL thread, whose renderer is driven with the GL10 stand-in, one frame
 * each frame time while the main looper advances.
 */
public class GameHost {
	public final ActivityController<Run> controller;
	public final Run run;
	public final GL10 gl;
	public GLSurfaceView.Renderer renderer;

	public GameHost() {
		this(GLStandIn.create());
	}

	public GameHost(GL10 gl) {
		this.gl = gl;
		// Every player reports 1000 ms, so an intro or sound ends one second after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The accelerometer is added before the activity is built, so it is already there when Run
		// registers its sensor listener.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(Run.class).setup();
		run = controller.get();
		// Lets the work posted during startup run before the renderer is read.
		idle(10);
		// No GL thread runs under Robolectric, so the renderer is taken from the view's private
		// field and driven by hand.
		renderer = ReflectionHelpers.getField(go().glSurface, "mRenderer");
		renderer.onSurfaceCreated(gl, null);
		View root = run.getWindow().getDecorView();
		// The surface takes the size of the decor view.
		renderer.onSurfaceChanged(gl, root.getWidth(), root.getHeight());
		// Frames are drawn until the splash is gone, at most 200; if it is still showing after
		// that, the loop simply stops.
		for (int i = 0; i < 200 && run.findViewById(R.id.splashimage).getVisibility() != View.GONE; i++)
			frames(1);
	}

	/** Starts the game with the tutorial already seen, presses Play and waits out the intro pan. */
	public static GameHost playing() {
		// teach_me is set before the game starts so the tutorial never opens.
		prefs().edit().putInt("teach_me", 0).commit();
		GameHost host = new GameHost();
		host.press(Run.Btn.START);
		// Seventy frames wait out the intro pan before control returns to the test.
		host.frames(70);
		return host;
	}

	/** Moves the mesh onto the flyer, at the origin. */
	public static void onFlyer(Mesh m) {
		// Translating by minus its position puts the mesh exactly at the origin.
		m.translate(new Vecf().minus(m.getPos()));
	}

	/** One physics step, with no frame drawn, so nothing moves but by the level's rules. */
	public static void step() {
		// Only the main looper advances, so the logic runs one frame time with no frame drawn.
		idle(go().TARGET_FRAME_TIME);
	}

	/** Puts one of the level's objects on the flyer: the next step crashes. */
	public static void crash() {
		// The first object in the level's list is moved onto the flyer.
		Vector<Mesh> objs = ReflectionHelpers.getField(go().scene, "objs");
		onFlyer(objs.get(0));
		step();
	}

	/** The permanent settings file, which Run listens to. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(DeviousBackupAgent.PERMANENT_PREFS,
				Context.MODE_PRIVATE);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** An accelerometer reading, at t milliseconds, to every listener. */
	public static void accelerometer(long t, float x, float y, float z) {
		// Sensor timestamps are in nanoseconds: t = 5 ms becomes 5,000,000.
		SensorEvent e = SensorEventBuilder.newBuilder().setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).setTimestamp(t * 1000000L).build();
		shadowOf(sensors()).sendSensorEventToListeners(e);
	}

	/** A touch on the GL surface with one pointer per x, y pair. */
	public static void touch(int action, float... xy) {
		go().glSurface.dispatchTouchEvent(motion(action, xy));
	}

	/** A motion event with one pointer per x, y pair. */
	public static MotionEvent motion(int action, float... xy) {
		// An odd trailing coordinate is dropped: five floats make two pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0 to n-1 in argument order.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, with pressure and size 1 and no meta state.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	public void key(int code) {
		// A key down then a key up, as a real press delivers them.
		run.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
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
			// Each frame is drawn before the logic step that follows it.
			idle(go().TARGET_FRAME_TIME);
		}
	}

	/** The shown button with that tag, or null. */
	public Button button(Run.Btn tag) {
		return find(run.getWindow().getDecorView(), tag);
	}

	private static Button find(View v, Object tag) {
		// Hidden views are skipped with all their children, so a button on a screen that is not
		// showing is never found.
		if (!v.isShown())
			return null;
		if (v instanceof Button && tag.equals(v.getTag()))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = find(((ViewGroup) v).getChildAt(i), tag);
			if (b != null)
				return b;
		}
		return null;
	}

	public void press(Run.Btn tag) {
		// Throws NullPointerException if no shown button has that tag.
		button(tag).performClick();
	}

	public void stop() {
		// Pause, stop, destroy: the order the lifecycle requires.
		controller.pause().stop().destroy();
	}
}
