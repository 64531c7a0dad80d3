/*
 * Defines Superman as a fast, invincible flyer with speed 10 against the default 5. It is drawn as
 * one per-vertex colored mesh read from two raw resources.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Superman extends Flyer {
	/**
	 * This sizes both reads: 16173 floats and 21564 color bytes.
	 */
	private static int cVerts = 5391;

	public Superman(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Superman";
		description = "It's a bird... It's a plane...";
		special = "Invincible, Armed with Lasers";
		default_scale = 0.003f;
		makeCube(15,8f,40f);
		speed=10;
		invincible = true;
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.superman_cverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.superman_colors);
	}
}
