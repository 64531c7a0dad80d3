/*
 * Lets GL-backed objects release their resources through a GL10 context.
 */
package com.galvelio.deviousFlyer;

import javax.microedition.khronos.opengles.GL10;

public interface Deleteable {
	public abstract void delete(GL10 gl);
}
