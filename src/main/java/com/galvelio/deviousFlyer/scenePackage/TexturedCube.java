package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

/**
 * Unit cube scaled to the given edge, with the texture on all six faces; the bounds are half the
 * edge, so cubes placed one edge apart touch.
 */
public class TexturedCube extends Mesh
{
	// one face per line: front, back, right, left, top, bottom; two triangles each,
	// counter-clockwise seen from outside
	final float[] vertices = new float[] {
		-0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f,
		0.5f, -0.5f, -0.5f, -0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f,
		0.5f, -0.5f, 0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.5f,
		-0.5f, -0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f, -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, -0.5f,
		-0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f,
		-0.5f, -0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f};

	// the whole image on every face, upright on the sides
	final float[] texCoords = new float[] {
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f,
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f,
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f,
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f,
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f,
		0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f};

	/**
	 * The cube is centred on position. For example, size 2 spans -1 to 1 on each axis.
	 */
	public TexturedCube(Vecf position, int texId, float size)
	{
		super(position, new Vecf());
		// The edge is the scale, so getBoundingY() is size / 2.
		scale = size;
		makeCube(0.5f, 0.5f, 0.5f);
		// 36 vertices, six faces of two triangles.
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), vertices.length / 3,
				Util.createFloatBuffer(texCoords), texId));
	}

	public void setTextured(int texId)
	{
		// Replaces the texture given at construction for all six faces.
		drawables.get(0).tex = texId;
	}
}
