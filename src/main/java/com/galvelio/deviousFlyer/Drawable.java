package com.galvelio.deviousFlyer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Exactly one of colorBuffer, textureBuffer with tex, or defaultColor is set, depending on the
 * constructor used.
 */
public class Drawable {
	/** 
	 * A model for drawing the game and menu objects.
	 */
	// a drawable is the object's vertexes plus either
	// per-vertex colors, a texture, or a default color
	public Drawable(FloatBuffer buffer, int num, ByteBuffer colorBuffer) {
		this.vertexBuffer = buffer;
		this.num = num;
		this.colorBuffer = colorBuffer;
	}
	public Drawable(FloatBuffer buffer, int num, FloatBuffer textureBuffer, int tex ) {
		this.vertexBuffer = buffer;
		this.num = num;
		this.textureBuffer = textureBuffer;
		this.tex = tex;
	}
	public Drawable(FloatBuffer buffer, int num, IntBuffer defaultColor) {
		this.vertexBuffer = buffer;
		this.num = num;
		this.defaultColor = defaultColor;
	}
	public FloatBuffer vertexBuffer = null;
	/**
	 * Number of vertices to read from vertexBuffer.
	 */
	public int num = 0;
	public boolean enable = true;
	
	// texture specific vars
	public FloatBuffer textureBuffer = null;
	public int tex = 0;
	
	// color specific vars
	public ByteBuffer colorBuffer = null;
	public IntBuffer defaultColor = null;
}
