/*
 * Base for every flyer: a Mesh carrying game stats and life, with a scale kept relative to
 * default_scale, which subclasses set in their constructors. reset(), setPreview and scale() all
 * derive scale from it.
 */
package com.galvelio.deviousFlyer.flyerPackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Deleteable;
import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.Vecf;

import javax.microedition.khronos.opengles.GL10;

public class Flyer extends Mesh implements Deleteable {
	/**
	 * Subclasses need to set default scale!
	 */
	protected float default_scale = 1.0f;
	public int speed = 5;
	public int agility = 5;
	public String description = "";
	public String name = "";
	public String special = null;
	private float life = 100.0f;
	public boolean invincible = false;
	protected Context ctx = null;

	public Flyer(Vecf position, Context ctx) {
		super(position,new Vecf());
		// This runs before the subclass constructor body, so scale gets the initial 1.0 here. The
		// subclass value reaches scale only through reset(), setPreview or scale().
		scale = default_scale;
		this.ctx = ctx;
	}
	public void reset() {
		setOpacity(255);
		life = 100.0f;
		scale = default_scale;
	}
	/**
	 * A preview tilts the model 30 about the first axis and doubles its scale. Turning preview off
	 * clears the rotation and restores default_scale.
	 */
	public void setPreview(boolean p) {
		if(p) {
			setRotate(new Vecf(30,0,0));
			scale = default_scale * 2;
		} else {
			setRotate(new Vecf(0,0,0));
			scale = default_scale;
		}
	}

	public void init(GL10 gl) {

	}
	public void delete(GL10 gl) {

	}

	public void scale(float f) {
		super.scale(f);

		// Check limits
		scale = Math.min(scale,default_scale * 4);
		// This clamps scale to between 1× and 4× default_scale. For example, 0.12 gives a range of
		// 0.12 to 0.48; max runs last, so the lower bound wins.
		scale = Math.max(scale,default_scale);
	}
	public boolean bank() {
		return true;
	}

	/**
	 * Decrease life
	 * @return true when the flyer is dead
	 */
	public boolean decreaseLife(float amt) {
		life -= amt;
		// Only strictly below zero counts as dead: 100 minus 60 then 40 leaves 0, which returns
		// false. Life is not clamped and keeps falling until reset().
		if(life < 0) {
			return true;
		}
		return false;
	}
}
