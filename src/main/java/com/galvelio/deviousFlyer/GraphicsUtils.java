package com.galvelio.deviousFlyer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Texture helpers; both must be called on the GL thread.
 */
public class GraphicsUtils {

	// load a drawable resource into a new GL texture and return its name
	public static int loadTexture(GL10 gl, Context ctx, int resId) {
		// Unscaled, so the bitmap keeps the size of the file whatever the screen density.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		// The bitmap is decoded at its file size, so a non-power-of-two image is uploaded as it
		// is.
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, opts);

		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The texture is unbound again so later GL calls don't change it.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		// The pixels are in GL by now, so the bitmap can be freed.
		bitmap.recycle();

		// Each texture created here pairs with one count in deleteTexture.
		DeviousDebug.createdTex();
		return textures[0];
	}

	public static void deleteTexture(GL10 gl, int tex) {
		int[] textures = {tex};
		gl.glDeleteTextures(1, textures, 0);
		// This counts every call, even for a name already deleted.
		DeviousDebug.deletedTex();
	}
}
