/*
 * Fills the field with EdgedCubes at random positions. Each advancePhase picks a new random colour
 * that differs from the last one and flags every cube. On a later reset, a flagged cube restyles
 * with 60% chance: on even phases it becomes edges only in the new colour, and on odd phases it
 * gets a middle in the new colour with black edges. A cube that misses the roll keeps its flag and
 * tries again on later resets.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;

import com.galvelio.deviousFlyer.Mesh;
import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;
import com.galvelio.deviousFlyer.Vecf;

import java.nio.IntBuffer;

public class CubeField extends GenRandomScene
{
	/**
	 * Colour for the current phase; it stays null until advancePhase first runs.
	 */
	private IntBuffer rc = null;

	public CubeField(Context ctx)
	{
		super( ctx );
		name = "Cube Field";
		description = "Sweet and simple.  Avoid hitting any cubes";
		camLockedToFlyer = true;
		
		musicIntro = R.raw.cubefield_intro;
        musicLoop = R.raw.cubefield_loop;
	}

	public Mesh generateObject(boolean extradepth)
	{
		Mesh m;
        m = new EdgedCube(new Vecf(),new Vecf());
        resetObject(m,extradepth);
        return m;
	}
	
	public void resetObject(Mesh m, boolean extradepth)
	{
		EdgedCube ec = ((EdgedCube)m);
		if ( ec.needsPhaseChange && Util.roll(0.6f) )
		{
			if ( phase % 2 == 0 )
			{
				ec.noMiddle();
				ec.setEdgeColor(rc);
			}
			else
			{
	    		ec.setMiddleColor(rc);
				ec.setEdgeColor(Util.blackColor);
			}
			ec.needsPhaseChange = false;
		}

		m.setPosition( randomPosition(extradepth) );
		m.setOpacity( 0 );
	}
	
	public void advancePhase()
	{
		super.advancePhase();
		IntBuffer new_rc;
		// Redraws until the colour differs from the current one, so each phase visibly changes
		// colour.
		do { new_rc = Util.randomColor(); } while ( new_rc.equals(rc) );
		rc = new_rc;
		for ( Mesh m : objs )
		{
			((EdgedCube)m).needsPhaseChange = true;
		}
	}

}
