/*
 * Stands in as a Flyer for a crash effect: ten small shards of random primary colors fly apart and
 * fade. Each postCrashAdvance call moves them, and draw renders only the shards.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Shard;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class ShardExplosion extends Flyer {

	boolean inited = false;
	int numBits = 10;
	Vector<Shard> bits;

	public ShardExplosion(Vecf position, Context ctx) {
		super(position,ctx);
		default_scale = 1.20f;
		makeCube(0.5f,0.5f,0.5f);
		// The capacity equals numBits. Every shard starts at the constructor's position with scale
		// 0.035, a random spin of 0–90 per axis and a velocity of ±0.1 per axis.
		bits = new Vector<Shard>(numBits);

		for (int i = 0; i < numBits; ++i) {
			Shard shard = new Shard(position,Util.randomPrimaryColor());
			shard.scale = 0.035f;
			shard.rotVel = new Vecf(Util.randFloat(0,90),Util.randFloat(0,90),Util.randFloat(0,90));
			shard.velocity = new Vecf(Util.randFloat(-0.1f,0.1f),Util.randFloat(-0.1f,0.1f),Util.randFloat(-0.1f,0.1f));
			bits.add(shard);
		}
	}
	public void init(GL10 gl) {
		if(!inited) {
			inited = true;
		}
	}
	@Override
    public void reset() {
		// This puts each shard back at (0,0,0.5) at full opacity. It does not call super.reset(),
		// so life and scale stay as they are.
		for (Shard c : bits) {
			c.setPosition(new Vecf(0,0,0.5f));
			c.opacity = 255;
		}
    }
	@Override
	public void delete(GL10 gl) {
		inited = false;
	}
	@Override
	public void postCrashAdvance() {
		// Each call advances every shard by 0.2 and dims it by 10, so from 255 it takes 25 calls
		// to reach 5.
		for (Shard c : bits) {
			c.update(0.2f);
			c.opacity -= 10;
		}
	}
	@Override
	public void draw(GL10 gl) {
		// This replaces the mesh drawing, so only the shards are rendered.
		for (Shard c : bits) {
			c.draw(gl);
		}
	}
}
