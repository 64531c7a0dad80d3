/*
 * Runs a dogfight level in which five smoke puffs drift as scenery and one enemy jet wanders on
 * the plane z=-10. Holding the crosshairs on the jet drains its life and fires tracer bullets.
 * update aims the crosshairs, steers or respawns the enemy and spawns bullets, and draw moves and
 * renders the bullets, enemy, explosion and crosshairs. The tick counter mod times firing,
 * retargeting and respawn, and the speed measured in draw scales bullet velocity.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.SquareTex;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Explosion;
import com.galvelio.deviousFlyer.flyerPackage.F18;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import javax.microedition.khronos.opengles.GL10;

public class DogFight extends GenRandomScene
{
	/**
	 * Counts update calls. A kill sets it to 1, so the respawn check at 100 runs 99 updates later.
	 */
	int mod=-1;
	
	boolean isKilled=false;
	Flyer enemy; Flyer explosion;
	Vecf enemyTarget=new Vecf();
	int dudesMerked=0;
	
	MediaPlayer bullet_mp;
	final int numBullets=20;
	/**
	 * Ring buffer of tracers: bi points at the most recently fired bullet, and firing overwrites
	 * the oldest one.
	 */
	Bullet[] bullets=new Bullet[numBullets];
	int bi=0;
	
	SquareTex crosshairs;
	float speed=0.0f;
	
	
	public DogFight(Context context)
	{
		super(context);
		
		numObjs=5;
		
		fadeObjs=false;
		name="Dog Fight";
		description="Kill enemy fighters by keeping them in your crosshairs.  Avoid enemy fire.";
		special="Requires weapons";
		
		timeIsScore=false;
		camLockedToFlyer=true;
		
		bullet_mp=MediaPlayer.create(ctx,R.raw.bullet);
		try
		{
			bullet_mp.prepare();
		}catch(Exception e){e.printStackTrace();}
		
		crosshairs=new SquareTex(new Vecf(),0,1.0f);
	}
	
	public void loadTextures(GL10 gl) throws Exception
	{
		Log.i(TAG,"dog load textures");
		
		addTexture(gl,R.drawable.sky_background);
		addTexture(gl,R.drawable.crosshairs);
		addTexture(gl,R.drawable.smoke);
		
		// The cast assumes each object is a Smoke, as generateObject builds them; index 2 is the
		// smoke texture loaded above.
		for(Mesh m:objs)
			((Smoke)m).setTexture(texs.get(2));
		
		if(crosshairs!=null)
			crosshairs.setTexture(texs.get(1));
		
		bgTex=0;
	}
	
	public void delete(GL10 gl)
	{
		if(explosion!=null)
			explosion.delete(gl);
		
		super.delete(gl);
	}
	
	public void destroy()
	{
		// Released with the level, not with its textures: Scene.init deletes them first.
		bullet_mp.release();
	}
	
	public void reset()
	{
		super.reset();
		
		dudesMerked=0;

		// The enemy is created only in initTextures, so a reset before that call skips it.
		if(enemy!=null)
		{
			enemy.reset();
			enemy.scale(8);
		}
	}
	
	public void initTextures(GL10 gl)
	{
		super.initTextures(gl);
		
		enemy=new F18(new Vecf(0,15,-10),ctx);
			enemy.reset();
			enemy.scale(8);
		explosion=new Explosion(new Vecf(),ctx);
			explosion.init(gl);
			explosion.scale(2f);
		
		Log.i(TAG,"dog init interior");
		
		for(int i=0; i<numBullets; i++)
			bullets[i]=new Bullet(new Vecf(0,0,5),new Vecf());
	}
	
	public void draw(GL10 gl,Vecf dirMove,float deltaTime)
	{
		// Z distance moved per unit time, kept so update can scale the next bullet's velocity.
		speed=dirMove.z()/deltaTime;
		for(int i=0; i<numBullets; i++)
		{
			bullets[i].translate(dirMove.times(0.3f));
			bullets[i].update(deltaTime);
			// Fired bullets start at the origin and stay hidden until they pass z=-1.
			if(bullets[i].getPos().z()<-1.0f)
				bullets[i].draw(gl);
		}

		super.draw(gl,dirMove,deltaTime);

		if(isKilled)
		{
			explosion.translate(dirMove);
			explosion.decreaseOpacity(10);
			explosion.draw(gl);
		}
		else
		{
			// Only x and y follow the scene movement, so the enemy stays on its z=-10 plane.
			enemy.translate(new Vecf(dirMove.x(),dirMove.y(),0.0f));
			enemy.draw(gl);
		}
		
		crosshairs.draw(gl);
	}
	
	public boolean update(Flyer flyer,boolean gamelogic)
	{
		if(super.update(flyer,gamelogic))
			return true;
		
		sortObjs();
		
		mod++;
		
		// project the movement direction onto the plane z=-10
		Vecf crosshairsPos=movingTo.copy();
		// Scaling by -10/z keeps the direction and sets z to -10; for example, (1,2,-5) becomes
		// (2,4,-10).
		crosshairsPos=crosshairsPos.times(-10.0f/crosshairsPos.z());
		crosshairs.setPosition(crosshairsPos);
		
		if(isKilled)
		{
			if(mod==100)
			{
				isKilled=false;
				enemy.reset();
				enemy.scale(8);
				enemy.setPosition(new Vecf(0,15,-10));
			}		
		}
		else
		{
			// Every 124 ticks the enemy gets a new goal inside a 12 by 8 box on the z=-10 plane.
			if(mod%124==0)
				enemyTarget=new Vecf(Util.randFloat(-6.0f,6.0f),Util.randFloat(-4.0f,4.0f),-10f);
			
			enemy.setPosition(
					enemy.getPos().alphaAvg(0.01f,enemyTarget));
			
			if(enemy.pointInsideMesh(crosshairsPos,1.5f))
			{
				if(gamelogic)
				{
					((Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
					
					// While the enemy is on target, a bullet fires every third tick.
					if(mod%3==0)
					{
						if(Util.music)
						{
							bullet_mp.seekTo(0);
							bullet_mp.start();
						}
	
						// The index advances before use, so bullet 0 follows bullet 19.
						bi=(bi+1)%numBullets;
						bullets[bi].setPosition(new Vecf());
						// At speed 10 the factor is 2, so crosshairs at (1,0,-10) give velocity
						// (2,0,-20), plus Gaussian jitter with spread 0.1 in x and y.
						float scaleFactor=2*speed/10.0f;
						Vecf vel=crosshairsPos.times(scaleFactor)
								.plus(new Vecf(Util.randGaus(0,0.1f),Util.randGaus(0,0.1f),0));
						bullets[bi].setVelocity(vel);
					}
					
					// Each on-target tick takes 0.7 life. A true return ends the jet, places the
					// explosion at its position and counts the kill.
					if(enemy.decreaseLife(0.7f))
					{
						Util.playSound(ctx,R.raw.explosion);
						isKilled=true;
						mod=1;
						explosion.reset();
						explosion.setPosition(enemy.getPos());
						dudesMerked++;
					}
				}
				
				
			}
		}
		
		return false;
	}
	
	// selection sort of the objects by ascending z
	public void sortObjs()
	{
		// For example, z values -5,-30,-12 end up ordered -30,-12,-5.
		for(int i=0; i<numObjs; i++)
		{
			int minIdx=i;
			// An object at z 999 or beyond is never picked as the minimum and stays at index i.
			float minZ=999;
			for(int j=i; j<numObjs; j++)
			{
				float thisPos=objs.get(j).getPos().z();
				if(thisPos<minZ)
				{
					minZ=thisPos;
					minIdx=j;
				}
			}
			Mesh hold=objs.get(i);
			objs.set(i,objs.get(minIdx));
			objs.set(minIdx,hold);
		}
	}
	
	public Mesh generateObject(boolean extradepth)
	{
		Smoke m=new Smoke(new Vecf(),ctx);
			m.setTexture(texs.get(2));
			m.setScale(4.0f);
		resetObject(m,extradepth);
		return m;
	}
	
	public void resetObject(Mesh obj,boolean extradepth)
	{
		obj.setPosition(randomPosition(extradepth));
		obj.setOpacity(150);
	}
	
	
	/**
	 * The score is the kill count, since timeIsScore is off.
	 */
	public int getSceneScore()
	{
		return dudesMerked;
	}
}
