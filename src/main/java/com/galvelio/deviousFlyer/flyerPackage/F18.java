/*
 * Defines the F18 jet, whose model is read from three raw resources. One Drawable carries
 * per-vertex colors; the other is painted a single grey from Util.genColor. The constructor sets
 * the jet's stats and loads both meshes at once.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class F18 extends Flyer {
	/**
	 * These counts must match the raw files: the colored mesh reads cVerts×3 floats and cVerts×4
	 * color bytes, and the plain mesh reads nVerts×3 floats.
	 */
	private static int cVerts = 7032;
	private static int nVerts = 7980;

	public F18(Vecf position, Context ctx) {
		super(position,ctx);
		name = "F18 Jet";
		agility = 7;
		default_scale = 0.002f;
		makeCube(78f,30f,100f);
		special = "Weapons: Guns";
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
		drawables.add( new Drawable(getNoncoloredVertecies(),nVerts,Util.genColor(175,175,175)) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.f18_cverts);
	}
	protected FloatBuffer getNoncoloredVertecies() {
		return Util.readFloatBuffer(ctx,nVerts*3, R.raw.f18_nverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.f18_colors);
	}
}
