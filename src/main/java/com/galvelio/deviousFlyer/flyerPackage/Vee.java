/*
 * Defines a geometric Vee built from six hand-written triangles in one Drawable, colored per
 * vertex.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

public class Vee extends Flyer {
	public Vee(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Geometric Vee";
		agility=4;
		default_scale = 0.08f;
		makeCube(1f,0.2f,1f);
		drawables.add( new Drawable(Util.createFloatBuffer(vertices),18,Util.createByteBuffer(colors)) );
	}

	/**
	 * The nose is at (0,0,-1) and the wingtips at (±1,0,1). The ridge points (0,±0.2,0) give a top
	 * pair, a bottom pair and two rear faces. Eighteen vertices give 54 floats.
	 */
	private float[] vertices = {
		0,0,-1,
		-1,0,1,
		0,0.20000f,0,

		0,0,-1,
		1,0,1,
		0,0.20000f,0,

		0,0,-1,
		-1,0,1,
		0,-0.20000f,0,

		0,0,-1,
		1,0,1,
		0,-0.20000f,0,

		-1,0,1,
		0,0.20000f,0,
		0,-0.20000f,0,

		1,0,1,
		0,0.20000f,0,
		0,-0.20000f,0,
	};

	/**
	 * The top faces are red and the bottom faces green. Each rear face mixes one green wingtip
	 * vertex with two blue ridge vertices, for 18 RGBA groups.
	 */
	private byte[] colors = {
		(byte)255,(byte)0,(byte)0,(byte)255,
		(byte)255,(byte)0,(byte)0,(byte)255,
		(byte)255,(byte)0,(byte)0,(byte)255,

		(byte)255,(byte)0,(byte)0,(byte)255,
		(byte)255,(byte)0,(byte)0,(byte)255,
		(byte)255,(byte)0,(byte)0,(byte)255,

		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)255,(byte)0,(byte)255,

		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)255,(byte)0,(byte)255,

		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)0,(byte)255,(byte)255,
		(byte)0,(byte)0,(byte)255,(byte)255,

		(byte)0,(byte)255,(byte)0,(byte)255,
		(byte)0,(byte)0,(byte)255,(byte)255,
		(byte)0,(byte)0,(byte)255,(byte)255,
	};
}
