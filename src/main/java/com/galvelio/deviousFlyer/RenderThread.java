package com.galvelio.deviousFlyer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that shows a loading frame, runs init on the following frame, then draws the game at no
 * more than one frame per TARGET_FRAME_TIME.
 */
public class RenderThread implements GLSurfaceView.Renderer {
	private final String TAG = "deviousflyer";

	// times
	private long lastDrawTime = -1;

	private GameObjects go;
	private GL10 gl;
	private boolean doInitNextTime = false;

	private int width, height;

	public RenderThread(Context context, GameObjects go, ControlObject co) {
		this.go = go;
		
		lastDrawTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Call after a pause or restart so the first frame time does not include the idle gap.
	 */
	public void reset() {
		lastDrawTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;

		gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
		gl.glShadeModel(GL10.GL_SMOOTH); // Enable Smooth Shading
		gl.glClearDepthf(1.0f); // Depth Buffer Setup
		gl.glEnable(GL10.GL_DEPTH_TEST); // Enables Depth Testing
		gl.glDepthFunc(GL10.GL_LEQUAL); // The Type Of Depth Testing To Do

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Really Nice Perspective Calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		go.preinit(gl);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glViewport(0, 0, width, height);

		if(go.gameLogic){
			// the model is rotated by the negated flyer direction
			go.flyer.setRotate(new Vecf(-go.flyerDirection.x(), -go.flyerDirection.y(), -go.flyerDirection.z()));
		}

		// Init runs one frame after the loading screen is drawn, so the loading image is on screen
		// while init blocks.
		if (doInitNextTime) {
			// This is the second frame drawn while inited = false, so run init
			// which loads stuff and sets inited eventually
			go.init();
			// The first game frame's time starts after the load, not before it.
			reset();
			doInitNextTime = false;
		} else if (!go.inited) {
			// inited not yet set, so need to show loading screen/animation

			resetProjection(true);

			go.loading.draw(gl);

			gl.glFlush();

			// Run init on the next frame
			doInitNextTime = true;

		} else {
			// Main game
			resetProjection(true);

			long currentRealTime = SystemClock.elapsedRealtime(), realDelta = currentRealTime - lastDrawTime;
			// Sleeping the remainder caps the frame rate; with a target of 16 ms and a 10 ms
			// delta, it sleeps 6 ms and re-reads the clock.
			if (realDelta < go.TARGET_FRAME_TIME) { // that is, we're going really fast and need to stop
				Util.trysleep(go.TARGET_FRAME_TIME - realDelta);
				currentRealTime = SystemClock.elapsedRealtime();
				realDelta = currentRealTime - lastDrawTime;
			}
			// Time since last frame, zero while paused
			float frameTime = go.isPaused()?0:(realDelta / 1000.f);
			// Updated even while paused, so unpausing does not produce one huge frame time.
			lastDrawTime = currentRealTime;
			DeviousDebug.didDraw();

			// Movement of the scene since last frame, scaled by frame time
			Vecf moveVector = (go.moveDirection != null? go.moveDirection.times(frameTime) : new Vecf());

			// The next frame's time starts after a level's load, not before it.
			if (go.draw(gl, moveVector, frameTime))
				reset();
			// The text layer is drawn with no camera transform, so it stays fixed on screen.
			resetProjection(false);

			go.te.draw(gl);
		}
	}

	/**
	 * Must run before any mesh is drawn because it loads identity into the modelview matrix,
	 * discarding earlier transforms.
	 */
	public void resetProjection(boolean retainCam){
		// Projection reset
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// Perspective
		float ratio = (float) width / height; // screen ratio
		float zNear = 0.1f, zFar = 150.f;
		GLU.gluPerspective(gl, 45.0f, ratio, zNear, zFar);

		// Rotate/translate camera
		if(retainCam){
			gl.glTranslatef(-go.cameraPosition.x(), -go.cameraPosition.y(), -go.cameraPosition.z());

			// Rotation order is z, then x, then y; changing it changes the camera orientation.
			gl.glRotatef(go.cameraDirection.z(), 0, 0, 1);
			gl.glRotatef(go.cameraDirection.x(), 1, 0, 0);
			gl.glRotatef(go.cameraDirection.y(), 0, 1, 0);
		}

		// ModelView reset
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Keeps the aspect ratio in resetProjection from dividing by zero.
		if (height == 0) {
			height = 1;
		}

		this.width = width;
		this.height = height;
	}
}
