/*
 * Builds a brick obstacle from up to 12 textured cubes laid out as a random chain. randomize
 * starts at the given point and repeatedly steps one brick size in a random unit direction,
 * redrawing any step that lands on a spot the chain has already used. Texturing, moving, collision
 * and drawing go to each of the first numBricks bricks, and getPos reports the first brick's
 * position.
 */
package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class BrickCluster extends Mesh
{
	private int numBricks = 0;
	private int texId = 0;
	/**
	 * Fixed capacity, so randomize must be given at most 12 bricks; CoinCollect asks for a count
	 * from Util.randInt(4,12).
	 */
	private TexturedCube[] bricks = new TexturedCube[12];
	private float brickSize = 1.5f;
	
	public BrickCluster(Vecf position, int texId)
	{
		super(position,new Vecf());
		this.texId = texId;
		isComposite = true;
	}
	
	public void randomize(int numBricks, Vecf position)
	{
		this.numBricks = numBricks;
		Vecf cpos = position;
		Vector<Vecf> used = new Vector<Vecf>();
		for (int i = 0; i < numBricks; i++)
		{
			bricks[i] = new TexturedCube(cpos,texId,brickSize);
			used.add(cpos);
			Vecf maybepos;
			do
			{
				maybepos = cpos.plus( Util.randDirectionUnit().times( brickSize ) );
			}
			while ( used.contains(maybepos) );
			cpos = maybepos;
		}
	}
	
	public void setTexture(int texId)
	{
		for (int i = 0; i < numBricks; i++)	bricks[i].setTextured(texId);
	}

	public void translate(Vecf translation)
	{
		for (int i = 0; i < numBricks; i++)	bricks[i].translate(translation);
	}
	
	public Vecf getPos()
	{
		// Needs randomize to have run with at least one brick, or bricks[0] is still null.
		return bricks[0].getPos();
	}
	
	public boolean checkCollision(Mesh m)
	{
		for (int i = 0; i < numBricks; i++)
		{
			if ( bricks[i].checkCollision(m) ) return true;
		}
		return false;
	}
	
	public void draw(GL10 gl)
	{
		for (int i = 0; i < numBricks; i++)
			bricks[i].draw(gl);
	}
}
