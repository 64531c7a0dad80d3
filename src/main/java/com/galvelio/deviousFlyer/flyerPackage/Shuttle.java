/*
 * Defines the Space Shuttle flyer. A per-vertex colored mesh and a plain mesh drawn in
 * Util.whiteColor are both loaded from raw resources in the constructor.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Shuttle extends Flyer {
	/**
	 * These counts must match the resource sizes: cVerts×3 floats and cVerts×4 bytes for the
	 * colored part, and nVerts×3 floats for the white part.
	 */
	private static int cVerts = 10449;
	private static int nVerts = 6345;

	public Shuttle(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Space Shutle";
		agility = 5;
		default_scale = 0.0018f;
		makeCube(90f,70f,137f);
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
		drawables.add( new Drawable(getNoncoloredVertecies(),nVerts,Util.whiteColor) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.shuttle_cverts);
	}
	protected FloatBuffer getNoncoloredVertecies() {
		return Util.readFloatBuffer(ctx,nVerts*3, R.raw.shuttle_nverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.shuttle_colors);
	}
}
