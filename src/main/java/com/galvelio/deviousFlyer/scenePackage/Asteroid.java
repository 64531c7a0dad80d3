package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

/**
 * Textured icosahedron rock of unit radius that drifts and spins by its own velocities.
 */
public class Asteroid extends Mesh
{
	private Vecf velocity = new Vecf(), rotVel = new Vecf();
	/**
	 * Set once the whoosh for this pass has played; cleared when the rock is recycled.
	 */
	public boolean isPassed = false;

	// the 12 corners of an icosahedron on the unit sphere
	private static final float A = 0.525731f, B = 0.850651f;
	/**
	 * Each corner is a cyclic permutation of (0, ±A, ±B), with B / A the golden ratio and A² + B²
	 * = 1, so every corner lies at distance 1.
	 */
	private static final float[] corners = {
		-A, B, 0,  A, B, 0,  -A, -B, 0,  A, -B, 0,
		0, -A, B,  0, A, B,  0, -A, -B,  0, A, -B,
		B, 0, -A,  B, 0, A,  -B, 0, -A,  -B, 0, A};
	// 20 faces, counter-clockwise seen from outside
	private static final int[] faces = {
		0, 11, 5,  0, 5, 1,  0, 1, 7,  0, 7, 10,  0, 10, 11,
		1, 5, 9,  5, 11, 4,  11, 10, 2,  10, 7, 6,  7, 1, 8,
		3, 9, 4,  3, 4, 2,  3, 2, 6,  3, 6, 8,  3, 8, 9,
		4, 9, 5,  2, 4, 11,  6, 2, 10,  8, 6, 7,  9, 8, 1};

	public Asteroid(Vecf position)
	{
		super(position, new Vecf());
		// The faces are not indexed: each of the 60 face entries becomes its own vertex, giving 20
		// triangles.
		float[] vertices = new float[faces.length * 3];
		float[] texCoords = new float[faces.length * 2];
		for (int i = 0; i < faces.length; i++)
		{
			// Converts a corner number to its x offset in corners. For example, corner 5 starts at
			// 15.
			int c = faces[i] * 3;
			vertices[i*3] = corners[c];
			vertices[i*3+1] = corners[c+1];
			vertices[i*3+2] = corners[c+2];
			// Projected straight along z, so the texture has no seam; front and back mirror it.
			texCoords[i*2] = 0.5f + 0.5f * corners[c];
			// t is flipped because bitmap rows run downward while y runs up. At y = B, t is about
			// 0.075.
			texCoords[i*2+1] = 0.5f - 0.5f * corners[c+1];
		}
		// The unit-radius bounds match the corners, before scale.
		makeSphere(1f);
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), faces.length,
				Util.createFloatBuffer(texCoords), 0));
	}

	public void set(float scale, Vecf position, Vecf rotation, Vecf velocity, Vecf rotVel, int texId)
	{
		this.scale = scale;
		set(position, rotation);
		// The vectors are stored, not copied, so a caller that changes them later changes the
		// motion.
		this.velocity = velocity;
		this.rotVel = rotVel;
		setTexture(texId);
	}

	public void setTexture(int texId)
	{
		drawables.get(0).tex = texId;
	}

	@Override
	public void update(float sec)
	{
		// setPosition rather than translate, so lastPos keeps the scene's move for the crossing
		// test in checkCollision.
		setPosition(getPos().plus(velocity.times(sec)));
		rotate(rotVel.times(sec));
	}
}
