/*
 * Builds a small crumpled-paper shape from twelve hand-written vertices, wrapped into buffers and
 * registered as one Drawable, with no name or stats set beyond the Flyer defaults.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

public class CrumpledPaper extends Flyer {
	public CrumpledPaper(Vecf position, Context ctx) {
		super(position,ctx);
		default_scale = 0.25f;
		makeCube(0.5f,0.5f,0.5f);

		// The count 12 must match the arrays: 12×3 floats and 12×4 color bytes. Both arrays are
		// field initializers, which run after super(...) returns, so they are already filled here.
		drawables.add( new Drawable(Util.createFloatBuffer(vertices),12,Util.createByteBuffer(colors)) );
	}
	private float[] vertices = {
		0,0.25000f,-0.50000f,
		-0.50000f,0.25000f,0.50000f,
		-0.10000f,-0.50000f,0,
		0.50000f,0.50000f,0.30000f,
		0,-0.25000f,0,

		-0.50000f,0,0.50000f,
		0,0.30000f,-0.50000f,
		-0.20000f,0.50000f,0.50000f,
		0.10000f,-0.40000f,0,
		0,-0.25000f,-0.30000f,

		0.10000f,0.50000f,0,
		-0.23000f,-0.25000f,0.10000f,
	};

	/**
	 * One RGBA group per vertex: the first six vertices are white, the last six light grey at 210.
	 */
	private byte[] colors = {
		(byte)255,(byte)255,(byte)255,(byte)255,
		(byte)255,(byte)255,(byte)255,(byte)255,
		(byte)255,(byte)255,(byte)255,(byte)255,
		(byte)255,(byte)255,(byte)255,(byte)255,
		(byte)255,(byte)255,(byte)255,(byte)255,
		(byte)255,(byte)255,(byte)255,(byte)255,

		(byte)210,(byte)210,(byte)210,(byte)255,
		(byte)210,(byte)210,(byte)210,(byte)255,
		(byte)210,(byte)210,(byte)210,(byte)255,
		(byte)210,(byte)210,(byte)210,(byte)255,
		(byte)210,(byte)210,(byte)210,(byte)255,
		(byte)210,(byte)210,(byte)210,(byte)255,
	};
}
