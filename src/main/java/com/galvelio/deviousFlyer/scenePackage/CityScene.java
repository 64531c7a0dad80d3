/*
 * Fills a city scene with Building stacks. loadTextures adds the sky as texture 0 and four
 * building textures after it. resetObject rebuilds a building on the ground line with a random x,
 * depth, height and texture. A hit counts only when the building's own cube check touches the
 * flyer and collided then agrees.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import javax.microedition.khronos.opengles.GL10;

public class CityScene extends GenRandomScene
{
	private int numVariations = 4;
	

	public CityScene(Context context)
    {
        super(context);
        name = "City Scene";
        description = "Avoid buildings flying thorugh this urban scene";
        numObjs = 14;
        hasGround = true;
    }

	public void loadTextures(GL10 gl) throws Exception 
	{
        addTexture(gl,R.drawable.sky_background);
        addTexture(gl,R.drawable.building1);
        addTexture(gl,R.drawable.building2);
        addTexture(gl,R.drawable.building3);
        addTexture(gl,R.drawable.building4);
        bgTex = 0;
	}

	
	public Mesh generateObject(boolean extradepth)
	{
		Mesh m;
        m = new Building(new Vecf());
        resetObject(m,extradepth);
        return m;
	}
	
	public void resetObject(Mesh m, boolean extraDepth)
	{
		Building b = ((Building)m);
		// With extraDepth, the start depth is drawn between zInit and twice zInit rather than
		// sitting exactly at zInit, which spreads out the first buildings.
		float f = (extraDepth) ? Util.randFloat(zInit*2.0f,zInit) : zInit;
        int height = Util.randInt(3,6);
		// x is Gaussian around 0 with a spread of 6, and y is yGround, so each stack rises from
		// the ground.
		Vecf position = new Vecf(Util.randGaus(0f,6f),yGround,f);
		// Adding 1 skips the sky texture at index 0.
		int type = Util.randInt(numVariations) + 1;
		b.setOpacity(0);
		b.set( height, position, texs.get(type) );
	}

	public boolean updateCollisions(Mesh m, Flyer flyer, boolean gamelogic)
	{
		// Because && short-circuits, collided runs only when the building reports contact.
		return m.checkCollision(flyer) && collided(m,flyer,gamelogic);
	}
}
