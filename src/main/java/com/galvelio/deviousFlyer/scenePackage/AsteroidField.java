/*
 * Runs an asteroid-dodging scene on top of GenRandomScene. generateObject builds Asteroid meshes
 * and resetObject gives each a size, texture, spin and a spot that tries not to overlap the
 * others. On each game-logic update, every asteroid that reaches the flyer's depth plays one
 * whoosh sound, panned toward the side it passes on. The value of phase % 3 ties resetObject's
 * size and texture mix to the object count that advancePhase sets. The constructor creates the
 * static SoundPool that update plays from.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import javax.microedition.khronos.opengles.GL10;

public class AsteroidField extends GenRandomScene
{
	private int numVariations = 4;
	
	/**
	 * The whoosh fires once an asteroid's z plus this offset passes the flyer's z, so it sounds
	 * about 2 units before the asteroid reaches the flyer's depth.
	 */
	private float whoosh_offset = 2f;
	
	/**
	 * Static and rebuilt by every constructor call, so the whoosh id loaded just after it matches
	 * the newest pool.
	 */
	private static SoundPool sp = null;
	private int whoosh;
	
	public AsteroidField(Context context) {
		super(context);
        name = "Asteroid Field";
        description = "\"They'd be crazy to follow us in here\"... Fly through an field of asteroids avoiding crashing into any";
        numObjs = 18;
        phaseMod = 2;
        
        camLockedToFlyer = true;

        sp = new SoundPool(5,AudioManager.STREAM_MUSIC, 0);
        whoosh = sp.load(context,R.raw.whoosh_c4,1);
        musicIntro = R.raw.asteroid_intro;
        musicLoop = R.raw.asteroid_loop;
	}
	
	public void loadTextures(GL10 gl) throws Exception {
		super.loadTextures(gl);
        addTexture(gl,R.drawable.space_background_4);
        addTexture(gl,R.drawable.asteroid1);
        addTexture(gl,R.drawable.asteroid2);
        addTexture(gl,R.drawable.asteroid4);
        addTexture(gl,R.drawable.asteroid5);
        // Adding 1 keeps index 0, which bgTex uses for the background, out of the asteroid texture
        // pick.
        for (Mesh m : objs)
			((Asteroid)m).setTexture( texs.get( Util.randInt(numVariations) + 1) );
        bgTex = 0;
	}

	public Mesh generateObject(boolean extradepth) {
        Mesh m;
        m = new Asteroid(new Vecf());
        resetObject(m,extradepth);
        return m;
	}
	
	public boolean update(Flyer flyer, boolean gamelogic)
	{
		boolean res = super.update(flyer,gamelogic);
		
		if ( gamelogic )
		{
			for (Mesh m : objs)
			{
				Asteroid a = (Asteroid)m;
				Vecf apos = a.getPos();
				Vecf fpos = flyer.getPos();
				// isPassed limits each asteroid to one whoosh until resetObject clears the flag
				// for its next pass.
				if ( !a.isPassed && apos.z() + whoosh_offset > fpos.z() )
				{
					a.isPassed = true;
					Vecf zmatched_apos = apos.copy();
					zmatched_apos.z( fpos.z() );
					// Distance is measured only in x and y, because z is set equal first, and the
					// asteroid's radius is subtracted. Example: an edge 2 units away gives vol =
					// (5-2)/5 = 0.6, and anything 5 or more away gives 0 and no sound.
					float dist = fpos.minus( zmatched_apos ).length() - a.getRadius();
					float vol = Math.max(0f,5.0f-dist) / 5.0f;
					if (vol>0)
					{
						float flyerRot = flyer.getRotate().z();
						// Projects the asteroid's x,y offset from the flyer onto the flyer's rolled
						// side axis, so left and right follow the flyer's bank.
						float lroffset = (float)((apos.x()-fpos.x())*Math.cos(Math.toRadians(flyerRot)) + (apos.y()-fpos.y())*Math.sin(Math.toRadians(flyerRot)));
						Log.i(TAG, "lroffset is " + lroffset );
						// The arguments after the sound id are left volume, then right volume.
						// Within 2 units the sound plays in both ears; otherwise only one side
						// plays. Example: with no roll and an asteroid 3 units to the right in x,
						// lroffset is 3 and only the right channel plays.
						if ( Math.abs(lroffset) < 2 )
						{
							sp.play(whoosh,vol,vol,1,0,1);	
						}
						else if ( lroffset > 0 )
						{
							sp.play(whoosh,0,vol,1,0,1);
						}
						else
						{
							sp.play(whoosh,vol,0,1,0,1);
						}
						
						
					}
				}
			}
		}
		return res;
	}
	
	public void resetObject(Mesh m, boolean extradepth)
	{
		// Does nothing until initialized is true, so the object keeps whatever state it was built
		// with.
		if (initialized)
		{
			Asteroid a = ((Asteroid)m);
			float velStdev = 1.0f;
			float rotStdev = 25.0f;
	        Vecf rotation = new Vecf(Util.randFloat(0,90),Util.randFloat(0,90),Util.randFloat(0,90));
	        Vecf velocity = new Vecf(Util.randGaus(0,velStdev),Util.randGaus(0,velStdev),Util.randGaus(0,velStdev));
	        Vecf rotVel = new Vecf(Util.randGaus(0,rotStdev),Util.randGaus(0,rotStdev),Util.randGaus(0,rotStdev));
	        float scale = 1.0f;
	        int type = 1;
	        // Phase 0 gives mixed sizes around 5 with any texture. Phase 1 gives smaller ones
	        // around 3 using texture 1 or 3. Phase 2 gives large ones from 7 to 10 using texture
	        // 4. The max on the next line keeps any Gaussian draw at 1.3 or more.
	        switch ( phase % 3 )
	        {
	        	case 0:
	        		scale = Util.randGaus(5,2);
	        		type  = Util.randInt(numVariations) + 1;
	        		break;
	        	case 1:
	        		scale = Util.randGaus(3,2);
	        		type  =  (Util.flip()) ? 3 : 1;
	        		break;
	        	case 2:
	        		scale = Util.randFloat(7,10);
	        		type = 4;
	        		break;
	        }
	        scale = Math.max(1.3f, scale);
	        Vecf position = null;
	        // Makes up to three draws, rejecting a spot whose distance to another object is within
	        // that object's radius plus the new scale. If all three overlap, the third spot is
	        // used anyway.
	        tries:
	        for (int attempt = 0 ; attempt < 3; ++attempt)
	        {
	        	position = randomPosition(extradepth);
		        for (Mesh other : objs)
		        {
		        	float dist = other.getPos().minus( position ).length();
		        	if (dist <= other.getRadius() + scale)
		        	{
		        		// This spot overlaps another, so the next try draws a new one.
		        		continue tries;
		        	}
		        }
		        break;
	        }
	        
			a.setOpacity(0);
			a.set(scale, position, rotation, velocity, rotVel, texs.get(type) );
			a.isPassed = false;
		}
	}


    public void advancePhase()
    {
    	super.advancePhase();
    	// Runs after super.advancePhase updates phase. It pairs with resetObject: many small
    	// asteroids in phase 1 (35) and few big ones in phase 2 (8).
    	switch ( phase % 3 )
        {
        	case 0:
        		numObjs = 20;
        		break;
        	case 1:
        		numObjs = 35;
        		break;
        	case 2:
        		numObjs = 8;
        		break;
        }
    }

}
