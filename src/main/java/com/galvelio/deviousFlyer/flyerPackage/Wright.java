/*
 * Defines the Wright Flyer, drawn as a single per-vertex colored mesh read from two raw resources,
 * with a quoted description.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Wright extends Flyer {
	/**
	 * This sizes both reads: 41679 floats and 55572 color bytes.
	 */
	private static int cVerts = 13893;

	public Wright(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Wright Flyer";
		description = "\"Holy shit it's actually flying\"\n-Orville Wright";
		default_scale = 0.0008f;
		makeCube(100f,20f,120f);
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.wright_cverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.wright_colors);
	}
}
