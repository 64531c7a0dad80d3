/*
 * Defines the Nyan Cat flyer, drawn as a single per-vertex colored mesh read from two raw
 * resources. It turns off banking.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Nyan extends Flyer {
	/**
	 * The count sizes both reads: 4518 floats and 6024 color bytes.
	 */
	private static int cVerts = 1506;

	public Nyan(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Nyan Cat";
		description = "nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan nyan";
		default_scale = 0.05f;
		makeCube(0.96f,1.96f,4.05f);
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.nyan_cverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.nyan_colors);
	}

	/**
	 * Overrides the Flyer default of true, so this flyer reports that it does not bank.
	 */
	public boolean bank() {
		return false;
	}

}
