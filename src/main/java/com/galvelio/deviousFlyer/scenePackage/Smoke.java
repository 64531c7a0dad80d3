package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;

import com.galvelio.deviousFlyer.SquareTex;
import com.galvelio.deviousFlyer.Vecf;

/**
 * Puff of smoke: a unit textured square; the texture is set later with setTexture.
 */
public class Smoke extends SquareTex
{
	public Smoke(Vecf position, Context ctx)
	{
		// Texture 0 until setTexture, at scale 1. ctx is not used.
		super(position, 0, 1.0f);
	}
}
