/*
 * A scene made of a pool of meshes scattered ahead of the flyer. draw moves every mesh by the
 * frame's motion and draws it. update fades each mesh in by depth, checks it for collision, and
 * recycles it through resetObject once it is behind the camera. It then tops the pool back up to
 * numObjs and can sort the pool by depth. Subclasses supply the meshes through generateObject and
 * resetObject, and can change the collision and pass rules.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.os.Vibrator;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class GenRandomScene extends Scene {
	protected float zInit = -85f;
	protected int numObjs = 80;
	/**
	 * -1 means unset. miscOneTimeInit replaces it with numObjs.
	 */
	protected int activeObjs = -1;
	protected Vector<Mesh> objs = new Vector<Mesh>();
	protected boolean fadeObjs = true;
	protected boolean keepSorted = false;
	/**
	 * The point at depth zInit along the current direction of motion. New meshes are centred on
	 * it.
	 */
	protected Vecf movingTo = new Vecf();
	private float slope = 17f;
	
	public GenRandomScene(Context ctx) {
		super(ctx);
	}
	
	@Override
	public void miscOneTimeInit() {
		super.miscOneTimeInit();
		if (activeObjs == -1)
			activeObjs = numObjs;
		objs.clear();
		while (objs.size() < numObjs) {
			Mesh m = generateObject(true);
			objs.add(m);
		}
	}
	
	@Override
	public void initTextures(GL10 gl) {
		super.initTextures(gl);
	}
	
	@Override
	public void delete(GL10 gl) {
		super.delete(gl);
	}
	@Override
	public void reset() {
		super.reset();
		movingTo = new Vecf();
		for (Mesh m : objs)
			resetObject(m, true);
	}
	@Override
	public void draw(GL10 gl, Vecf dirMove, float deltaTime) {
		super.draw(gl, dirMove, deltaTime);
		movingTo = dirMove.copy();
		// Scales the motion so its z equals zInit. For example, with dirMove (0.1,0,0.5) and zInit
		// -85, the factor is -170, which gives (-17,0,-85).
		movingTo = movingTo.times(zInit / movingTo.z());
		for (Mesh m : objs) {
			m.translate(dirMove);
			m.update(deltaTime);
			m.draw(gl);
		}
		
	}
	
	@Override
	public boolean update(Flyer flyer, boolean gamelogic) {
		boolean result = true;
		if (!super.update(flyer, gamelogic)) {
			// The opacity line gives 0 at zInit and 255 fifteen units nearer. With zInit -85 and
			// slope 17, the intercept is 1445: z = -85 gives 0, and z = -70 gives 255.
			float intercept = 255 - (slope*(zInit + 15));
			Iterator<Mesh> mi = objs.iterator();
			while (mi.hasNext())
			{
				Mesh m = mi.next();
				Vecf pos = m.getPos();
				if (fadeObjs)
					m.setOpacity((int)(slope*pos.z() + intercept));
				if (updateCollisions(m, flyer, gamelogic))
					return result;
				if (updatePassed(m, flyer, gamelogic)) {
					// When the pool is over its target size, a passed mesh is usually removed
					// instead of recycled.
					if (objs.size() > numObjs && Util.roll(0.8f)) {
						mi.remove();
					} else {
						passed(m);
					}
				}
			}
			while (objs.size() < numObjs)
				objs.add(generateObject(true));
			if (keepSorted)
				Collections.sort(objs, (new MeshComparator()));
			return false;
		} else {
			return result;
		}
	}
	
	public
	Vecf randomPosition(boolean extradepth) {
		// With zInit -85, extra depth gives z in -170..-85, otherwise -102..-85.
		float zPos = extradepth ? Util.randFloat(2.f * zInit, zInit) : Util.randFloat(1.2f * zInit, zInit);
		
		Vecf genCenter = movingTo.copy();
		if (hasGround)
			genCenter.y(Math.min(Math.max(genCenter.y(), yGround+5), yGround + 40));
		genCenter.z(zPos);
		
		// The Gaussian spread is wider sideways (13) than vertically (9).
		Vecf res = genCenter.plus(new Vecf(Util.randGaus(0, 13), Util.randGaus(0, 9), 0));
		
		if (hasGround)
			res.y(Math.max(res.y(),yGround+5));
		return res;
	}
	
	public class MeshComparator implements Comparator<Mesh> {
	    public int compare(Mesh o1, Mesh o2) {
	    	return Float.compare(o1.getPos().z(), o2.getPos().z());
	    }
	}
	
	@Override
	public void updatePanMode(float speed) {
		for (Mesh m : objs)
			m.translate(new Vecf(0,0,speed));
	}
	
	//no need to override this function unless it matters
	public Mesh generateObject(boolean extradepth) {
		return null;
	}
	
	//no need to override this function unless it matters
	public void resetObject(Mesh m, boolean extradepth) {
	}
	
	//no need to override this function unless it matters
	public boolean updateCollisions(Mesh m, Flyer flyer, boolean gamelogic) {
		// collided is only evaluated when flyer.checkCollision reports a hit.
		return (flyer.checkCollision(m) && collided(m, flyer, gamelogic));
	}
	//no need to override this function unless it matters
	public boolean updatePassed(Mesh m, Flyer flyer, boolean gamelogic) {
		// Past z = 3 the mesh counts as behind the flyer.
		return (m.getPos().z() > 3);
	}
	//no need to override this function unless it matters
	public boolean collided(Mesh m, Flyer flyer, boolean gamelogic) {
		boolean result = false;
		// An invincible flyer in game logic pushes the object away and vibrates for 200 ms instead
		// of crashing.
		if (flyer.invincible && gamelogic) {
			resetObject(m, false);
			((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		} else {
			result = true;
		}
		return result;
	}
	
	//no need to override this function unless it matters
	public boolean passed(Mesh m) {
		resetObject(m, false);
		return false;
	}
}
