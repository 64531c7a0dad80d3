package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Drawable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

/**
 * Yellow tracer: a thin spindle along z, so it still shows as a small diamond when seen end-on.
 */
public class Bullet extends Mesh
{
	// Starts still, since DogFight updates every bullet before any is fired.
	private Vecf velocity = new Vecf();

	// front tip four faces, then back tip four faces
	final float[] vertices = new float[] {
		0f, 0f, -0.3f, 0f, 0.04f, 0f, 0.04f, 0f, 0f,  0f, 0f, -0.3f, -0.04f, 0f, 0f, 0f, 0.04f, 0f,  0f, 0f, -0.3f, 0f, -0.04f, 0f, -0.04f, 0f, 0f,  0f, 0f, -0.3f, 0.04f, 0f, 0f, 0f, -0.04f, 0f,
		0f, 0f, 0.3f, 0.04f, 0f, 0f, 0f, 0.04f, 0f,  0f, 0f, 0.3f, 0f, 0.04f, 0f, -0.04f, 0f, 0f,  0f, 0f, 0.3f, -0.04f, 0f, 0f, 0f, -0.04f, 0f,  0f, 0f, 0.3f, 0f, -0.04f, 0f, 0.04f, 0f, 0f};

	public Bullet(Vecf position, Vecf rotation)
	{
		super(position, rotation);
		// The bounds match the spindle: 0.04 to each side and 0.3 to each tip.
		makeCube(0.04f, 0.04f, 0.3f);
		// 24 vertices, eight triangles of three.
		drawables.add(new Drawable(Util.createFloatBuffer(vertices), vertices.length / 3, Util.yellowColor));
	}

	public void setVelocity(Vecf velocity)
	{
		// Stored as given, so a later change to the vector changes the flight.
		this.velocity = velocity;
	}

	@Override
	public void update(float sec)
	{
		// Each step moves velocity × seconds. For example, 20 units/s for 0.05 s is 1 unit.
		translate(velocity.times(sec));
	}
}
