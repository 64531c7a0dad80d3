/*
 * Defines the Falcon flyer, with its name, description, lasers and agility 8. Its model is split
 * into a per-vertex colored mesh and a plain mesh drawn in uniform grey (175,175,175). Both are
 * read from raw resources in the constructor.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Falcon extends Flyer {
	/**
	 * Each count sizes a resource read: three floats per vertex, plus four color bytes per vertex
	 * for the colored part, so 4770 needs 14310 floats and 19080 bytes.
	 */
	private static int cVerts = 4770;
	private static int nVerts = 6117;

	public Falcon(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Milenium Falcon";
		special = "Weapons: Lasers";
		description = "She may not look like much but she's got it where it counts";
		agility = 8;
		default_scale = 0.0012f;
		makeCube(100f,20f,120f);
		drawables.add( new Drawable(getVertecies(),cVerts,getColors()) );
		drawables.add( new Drawable(getNoncoloredVertecies(),nVerts,Util.genColor(175,175,175)) );
	}

	protected FloatBuffer getVertecies() {
		return Util.readFloatBuffer(ctx,cVerts*3, R.raw.falcon_cverts);
	}
	protected FloatBuffer getNoncoloredVertecies() {
		return Util.readFloatBuffer(ctx,nVerts*3, R.raw.falcon_nverts);
	}
	protected ByteBuffer getColors() {
		return Util.readByteBuffer(ctx,cVerts*4, R.raw.falcon_colors);
	}
}
