package com.galvelio.deviousFlyer;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's part for the GL surface: a holder whose frame is the view's size and which keeps
 * the fixed buffer size it is given (Robolectric's own holder has no frame).
 */
@Implements(GLSurfaceView.class)
public class DeviceSurface extends ShadowGLSurfaceView {
	@RealObject
	GLSurfaceView view;
	/**
	 * There is one holder per view, so every getHolder call returns the object that recorded the
	 * fixed size.
	 */
	final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * -1 means the size follows the layout.
		 */
		public int fixedWidth = -1;

		@Override
		public Rect getSurfaceFrame() {
			// Built on each call, so the frame follows the view's current size after a relayout.
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}

		@Override
		public void setFixedSize(int width, int height) {
			// Only the width is kept; the height argument is dropped.
			fixedWidth = width;
		}

		@Override
		public void setSizeFromLayout() {
			fixedWidth = -1;
		}
	}
}
