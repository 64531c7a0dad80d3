/*
 * A gate is a square frame mesh with a thickness in z, placed at a given position and scaled up by
 * default_scale. It starts red, and setColor can swap that tint later. The scene that owns the
 * gate reads and sets isPassed to track whether the flyer has gone through it. The frame geometry
 * is a fixed triangle list: three floats per vertex, so the vertex count handed to the Drawable is
 * the array length divided by three.
 */
package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.IntBuffer;

public class Gate extends Mesh {
	/**
	 * Applied in the constructor as the mesh scale, so the unit frame spanning -1..1 ends up 2.6
	 * units wide.
	 */
	private float default_scale = 1.3f;
	public boolean needsPhaseChange = false;
	/**
	 * Set once the flyer reaches the gate's depth and counts as through it, and cleared whenever
	 * the gate is recycled. This keeps a gate from being scored or sounded twice.
	 */
	public boolean isPassed = false;
	
	// pre-generated square frame mesh (front, back, outer and inner faces)
	final float[] vertices =  new float[] {1.0f, -1.0f, -0.067185f, -1.0f, -1.0f, -0.067185f, -0.856650f, -0.856650f, -0.067353f, 1.0f, -1.0f, -0.067185f, -0.856650f, -0.856650f, -0.067353f, 0.856650f, -0.856650f, -0.067353f, -1.0f, 1.0f, -0.067185f, 1.0f, 1.0f, -0.067185f, 0.856651f, 0.856650f, -0.067353f, -1.0f, 1.0f, -0.067185f, 0.856651f, 0.856650f, -0.067353f, -0.856650f, 0.856650f, -0.067353f, 1.0f, 1.0f, -0.067185f, 1.0f, -1.0f, -0.067185f, 0.856651f, 0.856650f, -0.067353f, 1.0f, -1.0f, -0.067185f, 0.856650f, -0.856650f, -0.067353f, 0.856651f, 0.856650f, -0.067353f, -1.0f, -1.0f, -0.067185f, -1.0f, 1.0f, -0.067185f, -0.856650f, 0.856650f, -0.067353f, -1.0f, -1.0f, -0.067185f, -0.856650f, 0.856650f, -0.067353f, -0.856650f, -0.856650f, -0.067353f, -1.0f, -1.0f, 0.066101f, 1.0f, -1.0f, 0.066101f, -0.855176f, -0.855176f, 0.066114f, 1.0f, -1.0f, 0.066101f, 0.855176f, -0.855176f, 0.066114f, -0.855176f, -0.855176f, 0.066114f, 0.999999f, 1.0f, 0.066101f, -1.0f, 1.0f, 0.066101f, -0.855176f, 0.855176f, 0.066114f, 0.999999f, 1.0f, 0.066101f, -0.855176f, 0.855176f, 0.066114f, 0.855176f, 0.855176f, 0.066114f, 1.0f, -1.0f, 0.066101f, 0.999999f, 1.0f, 0.066101f, 0.855176f, -0.855176f, 0.066114f, 0.999999f, 1.0f, 0.066101f, 0.855176f, 0.855176f, 0.066114f, 0.855176f, -0.855176f, 0.066114f, -1.0f, 1.0f, 0.066101f, -1.0f, -1.0f, 0.066101f, -0.855176f, 0.855176f, 0.066114f, -1.0f, -1.0f, 0.066101f, -0.855176f, -0.855176f, 0.066114f, -0.855176f, 0.855176f, 0.066114f, -1.0f, -1.0f, 0.066101f, -1.0f, 1.0f, 0.066101f, -1.0f, 1.0f, -0.067185f, -1.0f, -1.0f, 0.066101f, -1.0f, 1.0f, -0.067185f, -1.0f, -1.0f, -0.067185f, -1.0f, -1.0f, -0.067185f, 1.0f, -1.0f, -0.067185f, 1.0f, -1.0f, 0.066101f, -1.0f, -1.0f, -0.067185f, 1.0f, -1.0f, 0.066101f, -1.0f, -1.0f, 0.066101f, 1.0f, -1.0f, -0.067185f, 1.0f, 1.0f, -0.067185f, 0.999999f, 1.0f, 0.066101f, 1.0f, -1.0f, -0.067185f, 0.999999f, 1.0f, 0.066101f, 1.0f, -1.0f, 0.066101f, 1.0f, 1.0f, -0.067185f, -1.0f, 1.0f, -0.067185f, 0.999999f, 1.0f, 0.066101f, -1.0f, 1.0f, -0.067185f, -1.0f, 1.0f, 0.066101f, 0.999999f, 1.0f, 0.066101f, -0.855176f, 0.855176f, 0.066114f, -0.856650f, 0.856650f, -0.067353f, 0.855176f, 0.855176f, 0.066114f, -0.856650f, 0.856650f, -0.067353f, 0.856651f, 0.856650f, -0.067353f, 0.855176f, 0.855176f, 0.066114f, -0.855176f, 0.855176f, 0.066114f, -0.855176f, -0.855176f, 0.066114f, -0.856650f, -0.856650f, -0.067353f, -0.855176f, 0.855176f, 0.066114f, -0.856650f, -0.856650f, -0.067353f, -0.856650f, 0.856650f, -0.067353f, -0.855176f, -0.855176f, 0.066114f, 0.855176f, -0.855176f, 0.066114f, -0.856650f, -0.856650f, -0.067353f, 0.855176f, -0.855176f, 0.066114f, 0.856650f, -0.856650f, -0.067353f, -0.856650f, -0.856650f, -0.067353f, 0.855176f, 0.855176f, 0.066114f, 0.856651f, 0.856650f, -0.067353f, 0.856650f, -0.856650f, -0.067353f, 0.855176f, 0.855176f, 0.066114f, 0.856650f, -0.856650f, -0.067353f, 0.855176f, -0.855176f, 0.066114f};
	
	/**
	 * A 2x2 square in the z = 0 plane, made of two triangles: 18 floats, which is 6 vertices.
	 */
	final float[] planevertices =  new float[] {-1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};

	public Gate(Vecf position) {
		super(position, new Vecf(0,0,0));
		scale = default_scale;
		
		// Called before the frame Drawable is added, so whatever this adds comes first in
		// drawables.
		makeCube(1,1,0.1f);
		
		// The frame Drawable: each triangle takes three consecutive xyz triples from vertices,
		// drawn in red until setColor replaces the tint.
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), (vertices.length / 3), Util.redColor));
	}
	
	/**
	 * Replaces the default colour of the first entry in drawables only. The buffer is shared, not
	 * copied, so every gate given the same buffer shows the same colour.
	 */
	public void setColor(IntBuffer color) {
		drawables.get(0).defaultColor = color;
	}
}
