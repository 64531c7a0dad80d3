/*
 * Runs a grow-by-eating level with forty cubes. Each cube's size is drawn from a Gaussian centred
 * on the player's current size; it is colored red when larger and green otherwise. Touching a
 * smaller cube eats it: the player gets a point, grows by 0.03 and gets a 0.1 bulge that update
 * shrinks by 0.01 per call.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.os.Vibrator;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

public class Fishtank extends GenRandomScene
{
	public int score=0;
	
	/**
	 * -1 means not yet read, and update then stores the flyer's base scale once.
	 */
	float flyerScale=-1;
	float flyerSize=0.5f;
	float flyerBulge=0.0f;
	
	
	public Fishtank(Context context)
	{
		super(context);
		
		name="Fish Tank";
		description="Avoid larger fish, Eat smaller fish to grow bigger";
		
		zInit=-100;
		numObjs=40;
		
		timeIsScore=false;

		bgColor=Util.blueColor;
	}
	
	public Mesh generateObject(boolean extradepth)
	{
		Mesh m=new EdgedCube(new Vecf(),new Vecf());
		resetObject(m,extradepth);
		return m;
	}
	
	public boolean update(Flyer flyer,boolean gamelogic)
	{
		if(flyerScale==-1) flyerScale=flyer.scale;
		// For example, a base scale of 2, size 0.5 and bulge 0.1 give a scale of 1.2.
		flyer.setScale(flyerScale*(flyerSize+flyerBulge));
		
		flyerBulge=Math.max(flyerBulge-0.01f,0.0f);
		
		return super.update(flyer,gamelogic);
	}
	
	
	public void reset()
	{
		flyerScale=-1;
		flyerSize=0.5f;
		flyerBulge=0.0f;
		score=0;
		
		super.reset();
	}
	
	public void resetObject(Mesh obj,boolean extradepth)
	{
		EdgedCube ec=(EdgedCube)obj;
		ec.setScale(Util.randGaus(flyerSize,0.5f));
		
		// The color is fixed at reset, so a red cube stays red even after the player outgrows it.
		if(ec.scale>flyerSize)
		{
			ec.setMiddleColor(Util.redColor);
			ec.setEdgeColor(Util.redColor);
		}
		else
		{
			ec.setMiddleColor(Util.greenColor);
			ec.setEdgeColor(Util.greenColor);
		}
		
		obj.setPosition(randomPosition(extradepth));
		obj.setOpacity(0);
	}
	
	public boolean collided(Mesh obj,Flyer flyer,boolean gamelogic)
	{
		if(gamelogic)
		{
			// A cube equal to or larger than the player returns true, leaving the hit to the base
			// scene, as does any collision while gamelogic is off.
			if(obj.scale<flyerSize)
			{
				resetObject(obj,false);
				
				score++;
				flyerSize+=0.03f;
				flyerBulge=0.1f;
				
				((Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
			}
			else
				return true;
		}
		else
			return true;
		
		return false;
	}
	
	public int getSceneScore()
	{
		return score;
	}
}
