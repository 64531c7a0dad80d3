package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.GraphicsUtils;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flat textured square showing the explosion image; init loads the texture and delete frees it.
 */
public class Explosion extends Flyer {
	// -1 means no texture loaded, so delete does nothing
	private int tex = -1;

	private float[] vertices = { -0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
			-0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f};
	private float[] texCoords = { 0f, 1f, 1f, 1f, 1f, 0f,
			0f, 1f, 1f, 0f, 0f, 0f};

	public Explosion(Vecf position, Context ctx) {
		super(position,ctx);
		// A 2.5x scale makes the square 2.5 units wide.
		default_scale = 2.5f;
		// Applied here as well, since Flyer's constructor ran with the old default.
		scale = default_scale;
		makeCube(0.5f,0.5f,0.00001f);
		// Texture 0 until init loads the image.
		drawables.add( new Drawable(Util.createFloatBuffer(vertices),6,Util.createFloatBuffer(texCoords),0) );
	}

	@Override
	public void init(GL10 gl) {
		tex = GraphicsUtils.loadTexture(gl,ctx,R.drawable.explosion);
		drawables.get(0).tex = tex;
	}

	@Override
	public void delete(GL10 gl) {
		if(tex != -1) {
			// tex is reset so a second delete does nothing.
			GraphicsUtils.deleteTexture(gl,tex);
			tex = -1;
		}
	}
}
