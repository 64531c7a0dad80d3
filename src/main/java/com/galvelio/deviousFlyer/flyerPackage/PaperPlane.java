/*
 * Defines a paper plane built from four hand-written triangles in one Drawable, with agility 2 and
 * banking off.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

public class PaperPlane extends Flyer {
	public PaperPlane(Vecf position, Context ctx) {
		super(position,ctx);
		name = "Paper plane";
		agility=2;
		default_scale = 0.12f;
		makeCube(0.5f,0.25f,1f);

		drawables.add( new Drawable(Util.createFloatBuffer(vertices),12,Util.createByteBuffer(colors)) );
	}

	/**
	 * The nose is at z=-1 and the tail at z=1. The first two triangles form the flat wings at
	 * y=0.25. The last two drop to (0,-0.25,1), forming a keel. Twelve vertices give 36 floats.
	 */
	private float[] vertices = {
		0,0.25f,-1,
		-0.5f,0.25f,1,
		-0.1f,0.25f,1,

		0,0.25f,-1,
		0.5f,0.25f,1,
		0.1f,0.25f,1,

		0,0.25f,-1,
		-0.1f,0.25f,1,
		-0f,-0.25f,1,

		0,0.25f,-1,
		0.1f,0.25f,1,
		-0f,-0.25f,1,
	};

	/**
	 * The wing vertices are white and the keel vertices light grey at 210, one RGBA group per
	 * vertex.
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
	/**
	 * Like Nyan, this opts out of the banking that Flyer enables by default.
	 */
	public boolean bank() {
		return false;
	}
}
