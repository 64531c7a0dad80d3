/*
 * Models a small mesh that drifts and spins each frame, moving by its velocity and turning by its
 * rotation rate, both scaled by the frame time.
 */
package com.galvelio.deviousFlyer;

import java.nio.IntBuffer;

public class Shard extends Mesh {

	public Vecf velocity, rotVel;
	private float[] vertices;
	private final float default_scale = 1.0f;
	
	public void setColor(IntBuffer color){
		drawables.get(0).defaultColor = color;
	}

	// create shard model
	public Shard(Vecf location, IntBuffer color) {
		super(location, new Vecf());
		vertices = new float[] { -0.35f, -0.5f, 0f, 0.25f, 0f, 0f, -0.25f, 0, 0f,
		                         0.25f, 0f, 0f,   -0.25f, 0f, 0f, 0.35f, 0.5f, 0.1f};
		scale = default_scale;
		makeCube(0.5f, 0.5f, 0.5f);
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), 6, color));

	}

	@Override
	public void update(float frameTime) {
		// Neither velocity nor rotVel is set in the constructor, so both must be assigned before
		// the first update.
		translate(velocity.times(frameTime));
		rotate(rotVel.times(frameTime));
	}
}
