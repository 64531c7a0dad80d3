/*
 * Base scene: it owns the textures, the optional ground and background, and the ground-collision
 * test. init releases and reloads textures on every call, but runs miscOneTimeInit only the first
 * time, after the textures it may read are loaded. draw moves the ground and background with the
 * flyer's motion. update reports true when the flyer is too close to the ground.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.util.Log;

import com.galvelio.deviousFlyer.Deleteable;
import com.galvelio.deviousFlyer.GraphicsUtils;
import com.galvelio.deviousFlyer.Square;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import java.nio.IntBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Scene implements Deleteable {
	final String TAG = "deviousflyer";
	public String name = "";
	public String description = "";
	public String special = null;
	public float INITIAL_SPEED = 20f; // change for faster/slower start
	public boolean camLockedToFlyer = false;
	public boolean timeIsScore = true;
	public boolean disableMusic;
	public int musicIntro = -1;
	public int musicLoop = -1;
	protected Context ctx;
	protected Vector<Integer> texs = new Vector<Integer>();
	private Vecf origin = new Vecf();
	public float yGround = -10.f;
	private Background background = null;
	public IntBuffer bgColor = Util.blackColor;
	private Square ground = null;
	/**
	 * An index into texs, or -1 for no background.
	 */
	protected int bgTex = -1;
	protected boolean hasGround = false;
	protected boolean initialized = false;
	protected int phase = 0;
	protected int phaseMod = 1;
	protected boolean abort = false;
	/**
	 * Static, so the count is shared by every scene instance.
	 */
	static int mod = 0;
	
	public Scene(Context ctx_) {
		ctx = ctx_;
	}
	
	public void init(GL10 gl) {	
		// Deleting first means repeated init calls do not pile up duplicate textures.
		delete(gl);
		initTextures(gl);
		if (!initialized) {
			miscOneTimeInit();
			initialized = true;
		}
	}

	public void initTextures(GL10 gl) {
		// A deliberate abort is swallowed so init carries on; any other load failure is thrown.
		try {
			loadTextures(gl);
			if (background != null && bgTex != -1)
				background.setTexture(texs.get(bgTex));
		} catch (Exception e) {
			if (!abort)
				throw new RuntimeException(e);
		}
	}
	
	public void abortInit() {
		Log.i(TAG, "aborting init");
		// Only takes effect at the next addTexture call, which then throws.
		abort = true;
	}
	
	public void miscOneTimeInit() {
		if (hasGround)
			ground = new Square(new Vecf(0, yGround, -50), new Vecf());
		
		if (bgTex != -1)
			background = new Background(ctx, texs.get(bgTex));
	}
	
	public void delete(GL10 gl) {
		deleteTextures(gl);
		gl.glFinish();
	}
	
	void deleteTextures(GL10 gl) {
		for (Integer t : texs)
			GraphicsUtils.deleteTexture(gl, t);
		texs.clear();
	}
	
	public void destroy() {
		
	}
	
	public void addTexture(GL10 gl, int d) throws Exception {
		// The texture is stored before the abort check, so deleteTextures still frees it.
		texs.add(GraphicsUtils.loadTexture(gl, ctx, d));
		if (abort) {
			throw new Exception();
		}
	}
	
	public void reset() {
		phase = 0;
		disableMusic = false;
		
		if (hasGround) {
			// Puts the ground back at its start height. draw shifts yGround every frame.
			yGround = -10.f;
			if (ground != null)
				ground.set(new Vecf(0, yGround, -50), new Vecf());
		}
	}
	
	public void advancePhase() { 
		// The phase rises once every phaseMod calls. With phaseMod 3, the calls at mod 0, 3 and 6
		// each add one.
		if (mod++ % phaseMod == 0)
			phase++;
	}
	
	public void draw(GL10 gl, Vecf dirMove, float deltaTime) {
		origin = origin.plus(new Vecf(dirMove.x(), dirMove.y(), 0));
		yGround += dirMove.y();

		if (background != null) {
			background.update(dirMove);
			background.draw(gl);
		}
		
		if (ground != null) {
			ground.translate(new Vecf(0, dirMove.y(), 0));
			// The ground is never raised above y = -0.05.
			if (ground.getPos().y() > -0.05f)
				ground.setPositionY(-0.05f);
			ground.draw(gl);
		}
	}

	// Game Logic
	public boolean update(Flyer flyer, boolean gamelogic)
	{
		// True when the flyer's height above the ground is less than its bounding height. This is
		// always false without a ground.
		return hasGround && (flyer.getPos().y() - yGround < flyer.getBoundingY());
	}
	
	public void updatePanMode(float speed) {
		
	}
	
	public void loadTextures(GL10 gl) throws Exception
	{

	}

	public void pause() {
		
	}
	
	public float getInitialSpeed() { return INITIAL_SPEED; }
	
	public int getSceneScore() { return 0; }
}
