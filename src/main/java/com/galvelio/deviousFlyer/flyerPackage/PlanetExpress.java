/*
 * Defines the Planet Express ship. A per-vertex colored mesh and a larger plain mesh tinted
 * (121,216,160) are both read from raw resources when the constructor runs.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class PlanetExpress extends Flyer {
	/**
	 * These counts must match the raw files. The plain mesh is the bulk at 20028 vertices, or
	 * 60084 floats.
	 */
	private static int cVerts = 6798;
	private static int nVerts = 20028;

	public PlanetExpress(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Planet Express";
		default_scale = 0.004f;
		makeCube(20f,14f,50f);
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
		drawables.add( new Drawable(getNoncoloredVertecies(),nVerts,Util.genColor(121,216,160)) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.planet_cverts);
	}
	protected FloatBuffer getNoncoloredVertecies() {
		return Util.readFloatBuffer(ctx,nVerts*3, R.raw.planet_nverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.planet_colors);
	}
}
