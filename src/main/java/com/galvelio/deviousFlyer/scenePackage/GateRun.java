/*
 * A scene in which gates are laid out as a chain ahead of the flyer, and the score is the number
 * of gates flown through. Each recycled gate is placed at nextGate, and nextGate then steps on by
 * gateDir, which sometimes takes a new random sideways drift. draw shifts nextGate by the same
 * motion as the meshes, so the chain stays continuous. In game logic, a gate that reaches the
 * flyer's depth without the flyer inside it makes updateCollisions return true. A background audio
 * thread, started in the constructor, plays a note on each pass.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GateRun extends GenRandomScene {
	/**
	 * Field initialisers run before the constructor body, so this starts at GenRandomScene's zInit
	 * of -85. reset() recomputes it with -45.
	 */
	private Vecf nextGate = new Vecf(0,0,zInit);
	/**
	 * Stays null until the first gate is placed. It is not cleared by reset, so the drift carries
	 * over between runs.
	 */
	private Vecf gateDir = null;
	float gateSpacing = 15;
	private int gatesPassed = 0;
	private int gatesMade = 0;
	/**
	 * The tint shared by the gates. It is replaced after every fourth gate made, so the gates
	 * change colour in groups of four.
	 */
	private IntBuffer rc = Util.randomColor();
	private GateRunAudioThread grat;
	private Thread gratt;

	public GateRun(Context ctx) {
		super(ctx);
		name = "Gate Run";
		description = "Fly inside of each successive gate.  Miss a gate and you loose";
		timeIsScore = false;
		keepSorted = true;
		INITIAL_SPEED = 10;
		zInit = -45;
		numObjs = 5;
		
		musicLoop = R.raw.gate_drone;
		
		grat = new GateRunAudioThread(ctx);
		gratt = new Thread(grat);
		gratt.start();
	}

	@Override
	public void initTextures(GL10 gl) {
		super.initTextures(gl);
	}
	
	public void abortInit() {
		super.abortInit();
		grat.abort = true;
	}
	
	@Override
	public void delete(GL10 gl) {
		super.delete(gl);		
	}
	
	public void destroy() {
		grat.alive = false;
	}
	
	@Override
	public void draw(GL10 gl, Vecf dirMove, float deltaTime) {
		super.draw(gl, dirMove, deltaTime);
		// Moves nextGate with the world, so the next recycled gate lines up with gates already on
		// screen.
		nextGate = nextGate.plus(dirMove);
	}
	@Override
	public void reset() {
		// This must come before super.reset(), because GenRandomScene.reset calls resetObject on
		// every gate, and those calls place the gates from nextGate onward.
		nextGate = new Vecf(0,0,zInit);
		gatesPassed = 0;
		gatesMade = 0;
		grat.reset();
		super.reset();
	}
	
	public void pause() {
		grat.lastNoteTime = null;
	}
	
	@Override
	public Mesh generateObject(boolean extradepth) {
		Mesh m = new Gate(new Vecf());
		resetObject(m, extradepth);
		return m;
	}
	
	@Override
	public void resetObject(Mesh m, boolean extradepth) {
		Gate g = ((Gate)m);
		g.setColor(rc);
		gatesMade++;
		if (gatesMade % 4 == 0)
			rc = Util.randomColor(rc);
		g.isPassed = false;
		// The gate starts fully transparent. GenRandomScene.update fades it in as it comes closer.
		m.setOpacity(0);
		m.setPosition(nextGate);
		// When a new step is drawn, the next gate shifts by up to 2 units in x and y, and always
		// 15 units deeper. For example, with a gate at (0,0,-45) and gateDir (1,-0.5,-15), the
		// next gate goes to (1,-0.5,-60).
		if (gateDir == null || Util.flip()) {
			gateDir = new Vecf(Util.randFloat(-2, 2), Util.randFloat(-2, 2), -gateSpacing);
		}
		nextGate = nextGate.plus(gateDir);
	}
	
	@Override
	public boolean updateCollisions(Mesh m, Flyer flyer, boolean gamelogic) {
		boolean result = true;
		Gate g = ((Gate)m);
		if (!gamelogic) {
			// Without game logic, the chain is held within x ±2 and y ±1.5, so the gates drift no
			// further from the centre.
			nextGate.x(Util.clamp(nextGate.x(), -2.f, 2.f));
			nextGate.y(Util.clamp(nextGate.y(), -1.5f, 1.5f));
		}		
		// Objects move towards +z, so a gate whose z is past the flyer's has just reached it.
		if (!g.isPassed && g.getPos().z() > flyer.getPos().z()) {
			if (gamelogic) {
				Vecf checkPos = flyer.getPos().copy();
				// Projects the flyer onto the gate's plane, so the check tests only whether the
				// flyer is within the frame's x/y extent.
				checkPos.z(g.getPos().z());
				if (g.pointInsideMesh(checkPos, 1)) {
					if (Util.music)
						grat.triggerNote();
					g.isPassed = true;
					gatesPassed++;
				} else {
					// A miss returns true, which makes GenRandomScene.update stop and return true,
					// the same value Scene.update gives when the flyer hits the ground.
					return result;
				}
			} else {
				g.isPassed = true;
				
				if (Util.music)
					grat.triggerNote();
			}
		}
		// Gates are recycled once past z = 1, earlier than the default updatePassed threshold of
		// 3.
		if (m.getPos().z() > 1.f) {
			resetObject(m, false);
		}
		// Flying into the frame itself is never a collision, because the base flyer.checkCollision
		// test is not used here.
		return false;
	}
	
	@Override
	public int getSceneScore() {
		return gatesPassed;
	}
	
	@Override
	public void advancePhase() {
		super.advancePhase();
	}
}
