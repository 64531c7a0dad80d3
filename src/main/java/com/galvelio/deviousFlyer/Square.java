/*
 * Builds a flat, greenish square mesh that lies in the XZ plane with a scale of 300.
 */
package com.galvelio.deviousFlyer;

public class Square extends Mesh {

	private float[] vertices;
	private byte colors[];
	private final float default_scale = 300.f;

	// create square model
	public Square(Vecf location, Vecf rotation) {
		super(location, rotation);

		// The six vertices all have y = 0 and form two triangles that together cover the square
		// from -0.5 to 0.5 in x and z.
		vertices = new float[] { -0.5f, 0f, -0.5f, 0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, -0.5f,
				0f, -0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, 0.5f};

		// Greenish color (RGBA)
		byte green = (byte) 153;
		byte blue = (byte) 50;
		// Holds one RGBA colour for each of the six vertices.
		colors = new byte[] { 0, green, blue, (byte) 255, 0, green, blue, (byte) 255,
				0, green, blue, (byte) 255, 0, green, blue, (byte) 255, 0, green, blue, (byte) 255,
				0, green, blue, (byte) 255};

		scale = default_scale;

		makeCube(0.5f, 0.00001f, 0.5f);
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), 6,
				Util.createByteBuffer(colors)));
	}
}
