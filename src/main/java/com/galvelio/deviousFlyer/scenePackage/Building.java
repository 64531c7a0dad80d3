/*
 * Builds a building as a vertical stack of up to ten textured cubes of size 2. set rebuilds the
 * stack upward from the given base point. Moving, opacity, collision and drawing each loop over
 * the first numChunks cubes.
 */
package com.galvelio.deviousFlyer.scenePackage;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Vecf;

import javax.microedition.khronos.opengles.GL10;

public class Building extends Mesh
{
	private int numChunks = 0;
	/**
	 * Capacity 10; CityScene asks for heights from Util.randInt(3,6).
	 */
	private TexturedCube[] chunks = new TexturedCube[10];
	
	public Building(Vecf position)
	{
		super(position,new Vecf());
		isComposite = true;
	}
	
	public void set(int numChunks, Vecf position, int texId)
	{
		this.numChunks = numChunks;
		Vecf cpos = position;
		for (int i = 0; i < numChunks; i++)
		{
			chunks[i] = new TexturedCube(cpos,texId,2);
			chunks[i].setOpacity(255);
			// The next cube's base rises by twice this cube's bounding y, so each cube sits above
			// the one before it.
			cpos = cpos.plus( new Vecf(0,chunks[i].getBoundingY() * 2f,0) );
		}
	}

	public void translate(Vecf translation)
	{
		for (int i = 0; i < numChunks; i++)	chunks[i].translate(translation);
	}
	
	public Vecf getPos()
	{
		// Returns the bottom cube's position, which is only available after set has built at least
		// one cube.
		return chunks[0].getPos();
	}
	
    public void increaseOpacity(int amt)
    {
        for (int i = 0; i < numChunks; i++)
        {
            chunks[i].increaseOpacity(amt);
        }
    }

    public void setOpacity(int op)
    {
        for (int i = 0; i < numChunks; i++)
        {
            chunks[i].setOpacity(op);
        }
    }

	public boolean checkCollision(Mesh m)
	{
		for (int i = 0; i < numChunks; i++)
		{
			if ( chunks[i].checkCollision(m) ) return true;
		}
		return false;
	}
	
	public void draw(GL10 gl)
	{
		for (int i = 0; i < numChunks; i++)
			chunks[i].draw(gl);
	}
}
