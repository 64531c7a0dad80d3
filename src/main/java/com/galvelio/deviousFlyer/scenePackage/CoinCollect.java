/*
 * Runs a coin-collecting scene with brick clusters as the base-scene obstacles. Coins and ground
 * decorations live in two separate lists that this class moves, trims and refills itself. reset
 * fills both lists. Each update that super.update lets continue drops items past z 1, starts the
 * collect animation on coins the flyer touches, and shrinks those coins toward the origin until
 * they add to score. It then refills both lists and sorts the ground items. draw spins the coins
 * and moves both lists by the frame's motion. Hitting a cluster plays a death sound once and
 * disables the music.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.SquareTex;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class CoinCollect extends GenRandomScene
{
	/**
	 * Created when the class loads and shared by every instance.
	 */
	private static SoundPool sp = new SoundPool(5,AudioManager.STREAM_MUSIC, 0);
	
    public int score = 0;
	float coinSpinSpeed = 150;
  	Vecf coinRotation = new Vecf();
	

  	private int numCoins = 65;
  	private float coinHorizSpacing = 1.f;
  	private float coinDepthSpacing = 2f;
  	
  	/**
  	 * Number of coins in the next cluster, set by rollSize; the refill loops compare it against
  	 * numCoins.
  	 */
  	private int nextClusterSize = 0;
  	private boolean is2x2 = false;
  	private int numGroundThings = 10;
  	
    private Vector<Coin> coins = new Vector<Coin>();
    private Vector<Mesh> groundStuff = new Vector<Mesh>();
    
    private int death_sound_id; 
  	
  	public void rollSize()
  	{
  		is2x2 = Util.flip();
  		int depth = Util.randInt(2,8);
  		// Example: a 2x2 roll with depth 5 gives 20 coins, five rows of four; a single roll with
  		// depth 5 gives a line of 5.
  		nextClusterSize = ((is2x2) ? 4 : 1) * depth;
  	}
  	
	public void loadTextures(GL10 gl) throws Exception 
	{
		super.loadTextures(gl);
        addTexture(gl,R.drawable.mario_clouds);
        addTexture(gl,R.drawable.edged_brick);
        addTexture(gl,R.drawable.mario_bush);
        addTexture(gl,R.drawable.mario_bush2);
        addTexture(gl,R.drawable.mario_small_hill);
		for (Mesh m : objs)
			((BrickCluster)m).setTexture( texs.get(1) );
		for (Mesh m : groundStuff)
			((SquareTex)m).setTexture( texs.get( Util.randInt(2,5) ) );
		bgTex = 0;
	}
	
	public void draw(GL10 gl, Vecf dirMove, float deltaTime)
	{
		super.draw(gl,dirMove,deltaTime);
		
		//rotate coins
		coinRotation = coinRotation.plus(new Vecf(0,coinSpinSpeed*deltaTime,0));
		
		for (Coin c : coins)
		{
			c.setRotate( coinRotation );
			// Coins being collected are not moved with the scene, because update steers them
			// toward the origin.
			if ( !c.animateCollect ) c.translate(dirMove);
			c.draw(gl);
		}
		
		for (Mesh m : groundStuff)
		{
			m.translate(dirMove);
			// y is reset to the ground line every frame, so any y in dirMove never lifts the
			// decorations.
			m.setPositionY(yGround + 3);
			m.draw(gl);
		}
	}

	public CoinCollect(Context context) {
		super(context);
		name = "Mario World";
        description = "Avoid brick clusters and collect golden coins";
        timeIsScore = false;
        numObjs = 15;
        hasGround = true;
        camLockedToFlyer = true;
        musicIntro = R.raw.mario_intro;
        musicLoop = R.raw.mario_loop;
        death_sound_id = sp.load(context,R.raw.mario_death,1);
	}

	public void reset() {
		super.reset();
		score = 0;
		coins.clear();
		groundStuff.clear();
		rollSize();
		// Stops before a cluster would go over numCoins. Example: with 60 coins and a next cluster
		// of 8, 68 is not below 65, so generation stops.
		while ( coins.size() + nextClusterSize < numCoins )
			generateCoinCluster(true);
		while ( groundStuff.size() < numGroundThings )
			generateGroundThing(true);
	}

	public Mesh generateObject(boolean extradepth)
	{
		Mesh m;
        m = new BrickCluster(new Vecf(),texs.get(1) );
        resetObject(m,extradepth);
        return m;
	}
	
	public void generateGroundThing(boolean extradepth)
	{
		Vecf pos = randomPosition(extradepth);
		pos.y(yGround + 3);
		// If reset runs before loadTextures, texs is empty and texture 0 is used; loadTextures
		// later retextures the whole list.
		SquareTex st = new SquareTex( pos , (texs.size() > 0)? texs.get( Util.randInt(2,5) ) : 0 , 6);
		groundStuff.add(st);
	}
	public void generateCoinCluster(boolean extradepth)
	{
		Vecf pos = randomPosition(extradepth);
		// For a 2x2 cluster this makes nextClusterSize/4 rows of four coins, and each row sits
		// coinDepthSpacing further along -z.
		for (int i = 0; i < ( (is2x2) ? (nextClusterSize/4) : nextClusterSize ) ; i++)
		{
			coins.add(new Coin(pos,coinRotation));
			if (is2x2)
			{
				coins.add(new Coin(pos.plus( new Vecf(coinHorizSpacing,0,0) ),coinRotation));
				coins.add(new Coin(pos.plus( new Vecf(0,coinHorizSpacing,0) ),coinRotation));
				coins.add(new Coin(pos.plus( new Vecf(coinHorizSpacing,coinHorizSpacing,0) ),coinRotation));
			}
			pos = pos.plus( new Vecf(0,0,-coinDepthSpacing) );
		}
		rollSize();
	}
	
	public void resetObject(Mesh m, boolean extraDepth)
	{
		BrickCluster b = ((BrickCluster)m);
		Vecf position = randomPosition(extraDepth);
		int clusterSize = Util.randInt(4,12 );
		b.setOpacity(0);
		b.randomize(clusterSize , position);
		b.setTexture( texs.get(1) );
		
	}

	public boolean updateCollisions(Mesh m, Flyer flyer, boolean gamelogic)
	{
		return m.checkCollision(flyer) && collided(m,flyer,gamelogic);
	}
	
	

	public boolean update(Flyer flyer,boolean gamelogic)
	{
		// A true result from super.update is treated as a crash and routed to dieSound instead of
		// coin handling.
		if ( !super.update(flyer,gamelogic) )
		{			
			//deal with coin motion and collection
			
			Iterator<Coin> ci = coins.iterator();
			while ( ci.hasNext() )
			{
				Coin c = ci.next();
				Vecf pos = c.getPos();
				if ( pos.z() > 1 )
				{
					ci.remove();
				}
				if (flyer.checkCollision(c))
				{
					if ( !c.animateCollect )
						Util.playSound(ctx, R.raw.coin);
					c.animateCollect = true;
				}
			}
			
			ci = coins.iterator();
			while ( ci.hasNext() )
			{
				Coin c = ci.next();
				if (c.animateCollect)
				{
					// Each tick moves the coin 35% of the way to the origin, cuts its scale by 25%
					// and its opacity by 15%. A coin at scale 1 drops below 0.15 on the seventh
					// tick (0.75^7 ≈ 0.13), and only then is it scored.
					Vecf dirMove = (new Vecf(0,0,0)).minus(c.getPos()).times(.35f);
					c.translate(dirMove);
					c.scale = c.scale*0.75f;
					c.setOpacity((int)(c.opacity*0.85f));
					if (c.scale < .15f)
					{
						score++;
						ci.remove();
					}
				}
			}

			
			//deal with ground stuff
			
			Iterator<Mesh> mi = groundStuff.iterator();
			while ( mi.hasNext() )
			{
				Mesh m = mi.next();
				Vecf pos = m.getPos();
				if ( pos.z() > 1 )
				{
					mi.remove();
				}
			}
			
			// Refills use extradepth false, unlike reset, which passes true.
			while ( coins.size() + nextClusterSize < numCoins )
				generateCoinCluster(false);
			while ( groundStuff.size() < numGroundThings )
				generateGroundThing(false);
			
			sortGroundStuff();
			return false;
		}
		else
		{
			dieSound(gamelogic);
			return true;
		}
	}
	
	public int getSceneScore()
    {
    	return score;
    }


	/**
	 * A selection sort ascending by z over the first numGroundThings entries. It relies on the
	 * refill above having restored exactly that many items. Starting minZ at 999 works because
	 * items past z 1 were removed.
	 */
	public void sortGroundStuff()
	{
		for (int i = 0; i < numGroundThings; i++)
    	{
    		int minIdx = i;
    		float minZ = 999;
    		for (int j = i; j < numGroundThings; j++)
    		{
    			float thisPos = groundStuff.get(j).getPos().z();
    			if ( thisPos < minZ )
    			{
    				minZ = thisPos;
    				minIdx = j;
    			}
    		}
    		Mesh hold = groundStuff.get(i);
			groundStuff.set(i, groundStuff.get(minIdx));
			groundStuff.set(minIdx, hold);
    	}
	}
	
	public void dieSound(boolean gamelogic)
	{
		// Plays only while music is on, disableMusic is false and game logic is running. Setting
		// disableMusic makes the sound play once.
		if (Util.music && !disableMusic && gamelogic)
		{
			disableMusic = true;
			sp.play(death_sound_id,1,1,1,0,1);
		}
	}

	/**
	 * Plays the death sound before the base collision handling decides the result.
	 */
	public boolean collided(Mesh m, Flyer flyer, boolean gamelogic) 
	{
		dieSound(gamelogic);
		return super.collided(m, flyer,gamelogic);
	}
}
