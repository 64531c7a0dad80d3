/*
 * Draws a scrolling backdrop from ten textured squares. Nine form a 3x3 grid at z -100 that offset
 * shifts in x and y. The tenth stands turned -90 degrees about y at x 100 and never moves. update
 * shifts the grid and then wraps it back by one tile width whenever the centre tile drifts more
 * than a tile away, so the grid seems endless.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.SquareTex;
import com.galvelio.deviousFlyer.Vecf;

import javax.microedition.khronos.opengles.GL10;

public class Background extends Mesh
{
	private static float default_scale = 150.0f;
	private int numMoving = 9;
	
	/**
	 * One more than numMoving, because tiles[9] is drawn and retextured but skipped by offset.
	 */
	private int numChunks = numMoving + 1;
	private SquareTex[] tiles = new SquareTex[ numChunks ];
	private Context ctx = null;
	
	public Background(Context ctx,int texId)
	{
		super(new Vecf(),new Vecf());
		this.ctx = ctx;
		for (int row = 0; row < 3; row++)
		{
			// Rows and columns land at -150, 0 and 150, so tiles[4] is the centre tile at (0, 0).
			float y = -default_scale + row * default_scale;
			for (int col = 0; col < 3; col++)
			{
				float x = -default_scale + col * default_scale;
				tiles[row*3+col] = new SquareTex(new Vecf(x,y,-100), texId, default_scale);
			}
		}
		tiles[9] = new SquareTex(new Vecf(100,0f,0f), texId, default_scale*1.5f);
		tiles[9].setRotate( new Vecf(0,-90,0) );
	}
	
	public void setTexture(int texId)
	{
		for (int i = 0; i < numChunks; i++)
		{
			tiles[i].setTexture(texId);
		}
	}
	
	public void offset(Vecf amt)
	{
		for (int i = 0; i < numMoving; i++)
			tiles[i].translate( new Vecf(amt.x(),amt.y(),0) );
	}
	
	public void update(Vecf move)
	{
		offset(move);
		Vecf c = tiles[4].getPos();
		// Example: if the centre's x reaches 151, all nine moving tiles shift back by 150 to x 1.
		// The grid keeps one texture, so the jump looks seamless.
		if ( c.x() > default_scale ) offset( new Vecf(-default_scale,0,0) );
		if ( c.x() < -default_scale ) offset( new Vecf(default_scale,0,0) );
		if ( c.y() > default_scale ) offset( new Vecf(0,-default_scale,0) );
		if ( c.y() < -default_scale ) offset( new Vecf(0,default_scale,0) );
	}
	
	@Override
	public void draw(GL10 gl)
	{
		for (int i = 0; i < numChunks; i++)
		{
			tiles[i].draw(gl);
		}
	}
}
