package com.galvelio.deviousFlyer;

/**
 * Textured square in the x-y plane, one unit wide before scaling, facing the camera down -z.
 */
public class SquareTex extends Mesh {

	// two triangles, counter-clockwise seen from +z
	private float[] vertices = { -0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
			-0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f};
	// Bitmap rows start at t = 0, so the top edge gets t = 0 and the image stands upright.
	private float[] texCoords = { 0f, 1f, 1f, 1f, 1f, 0f,
			0f, 1f, 1f, 0f, 0f, 0f};

	public SquareTex(Vecf location, int texId, float scale) {
		super(location, new Vecf());
		// Set before makeCube, so the bounds are scaled from the start.
		this.scale = scale;
		// Near-zero depth keeps the cube as flat as the square.
		makeCube(0.5f, 0.5f, 0.00001f);
		// 6 vertices, the two triangles above. A texId of 0 stays until setTexture replaces it.
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), 6,
				Util.createFloatBuffer(texCoords), texId));
	}

	public void setTexture(int texId) {
		drawables.get(0).tex = texId;
	}
}
