package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

/**
 * Flat gold disc in the x-y plane, 0.8 across, so it spins about y like a coin.
 */
public class Coin extends Mesh
{
	private static final int segments = 12;
	private static final float radius = 0.4f;
	/**
	 * Set when the flyer touches the coin; CoinCollect then pulls it in and shrinks it.
	 */
	public boolean animateCollect = false;

	public Coin(Vecf position, Vecf rotation)
	{
		super(position, rotation);
		// fan of triangles around the centre, one triangle per segment
		float[] vertices = new float[segments * 9];
		for (int i = 0; i < segments; i++)
		{
			// Each segment spans 30 degrees, and the last a1 is 2π, which closes the fan on the
			// start.
			double a0 = 2 * Math.PI * i / segments, a1 = 2 * Math.PI * (i + 1) / segments;
			vertices[i*9+3] = (float)(radius * Math.cos(a0));
			vertices[i*9+4] = (float)(radius * Math.sin(a0));
			vertices[i*9+6] = (float)(radius * Math.cos(a1));
			vertices[i*9+7] = (float)(radius * Math.sin(a1));
		}
		// As deep as it is wide, since the disc spins edge-on.
		makeCube(radius, radius, radius);
		// 36 vertices, one triangle per segment.
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), vertices.length / 3,
				Util.genColor(255, 215, 0)));
	}
}
