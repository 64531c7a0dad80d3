/*
 * Lets the GL view render at a fraction of its laid-out size by fixing its surface buffer to the
 * frame size times a scale, held as a static that every instance shares.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class CustomGlSurfaceView extends GLSurfaceView {
	private static final String TAG = "deviousflyer";
	/**
	 * Static, so the scale is shared by every instance of this view; each sizes its own surface.
	 */
	private static float scale = 1;
	private int curWidth = 0;
	/**
	 * Taken from the static scale at construction, so a new view picks up a scale that was set
	 * earlier.
	 */
	boolean effect = scale != 1;
	
	
	public CustomGlSurfaceView(Context context) {
		super(context);
	}
	
	public CustomGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setResolutionScale(float scale) {
		if (CustomGlSurfaceView.scale != scale) {
			CustomGlSurfaceView.scale = scale;
			if (scale != 1) {
				effect = true;
			}
			else {
				// At scale 1 the surface follows the layout again, and curWidth is cleared so any
				// later scale change resizes it.
				getHolder().setSizeFromLayout();	
				effect = false;
				curWidth = 0;
			}
			updateResolution();
		}
	}
	
	public void updateResolution() {
		if (effect) {
			Rect orig = getHolder().getSurfaceFrame();
			int width = (int)(orig.width() * scale);
			// Resizing happens only when the width changes: a 1080x1920 frame at 0.5 becomes
			// 540x960.
			if (width != curWidth) {
				int height = (int)(orig.height() * scale);
				getHolder().setFixedSize(width, height);
				curWidth = width;
				Log.i(TAG, "resetting fixed resolution to " + width + "x" + height);
			}
		}
	}
}
