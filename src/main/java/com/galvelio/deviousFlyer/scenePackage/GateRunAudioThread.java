/*
 * Plays a multi-part looping soundtrack whose tempo follows external calls to triggerNote. run()
 * is meant to execute on its own thread: it builds a SoundPool, loads every sample through init
 * and loadSound, and then polls for a pending trigger. Each trigger schedules four sixteenth ticks
 * on a Handler, spaced by a quarter of the time since the previous trigger. Each tick reads the
 * score arrays at the current beat and phase, plays due samples through playNote, and advances
 * both counters. Setting alive to false ends the loop and releases the pool.
 */
package com.galvelio.deviousFlyer.scenePackage;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.galvelio.deviousFlyer.R;
import com.galvelio.deviousFlyer.Util;

import java.util.Date;
import java.util.EnumMap;

public class GateRunAudioThread implements Runnable 
{
	
    private final String TAG = "deviousflyer";
	private SoundPool sp;
	/**
	 * Maps each non-NOP SPMP constant to the sample id that SoundPool.load returned; playNote
	 * unboxes the looked-up id, so a constant must be loaded here before it can be played.
	 */
	private EnumMap<SPMP, Integer> spids;
	/**
	 * Equals the number of SPMP constants (39, NOP included), used as the pool's maximum number of
	 * simultaneous streams.
	 */
	private int numSp;
	/**
	 * Time of the previous triggerNote call; null means the next trigger leaves spacing unchanged.
	 */
	public Date lastNoteTime = null;
	private Context ctx;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * sixteenth runs there rather than on the thread executing run().
	 */
	private Handler mHandler = new Handler();
	
	// beat counts sixteenth-note ticks; phase picks which parts play
	int beat = 0;
	/**
	 * Phase stays equal to beat / 64 (0..10), because the beat wraps at 704 = 11 * 64 and phase
	 * advances exactly when beat crosses a multiple of 64.
	 */
	int phase = 0;
	
	/**
	 * While true, run() keeps polling; clearing it cancels pending ticks and releases the
	 * SoundPool.
	 */
	public boolean alive = true;
	private boolean inited = false;
	/**
	 * Checked after each sample load; setting it during loading makes init stop early and leave
	 * inited false.
	 */
	public boolean abort = false;
	
	int debug = 0;
	
	// spacing is the time between 16th notes
	float spacing = 1.0f;


    /**
     * Set by triggerNote and consumed by the run loop, which clears it after scheduling the four
     * ticks.
     */
    boolean needToPlayNote = false;
	
	/**
	 * Each enabled array has one entry per phase (11 in all), and 1 means the part plays during
	 * that 64-tick segment; this one plays only in phase 0, which the wraparound skips on later
	 * loops.
	 */
	int[] bells_intro_enabled = {1,0,0,0,0,0,0,0,0,0,0};
	/**
	 * 32 entries, one per eighth note, indexed by (beat % 64) / 2.
	 */
	SPMP[] bells_intro_score = {
			SPMP.BELLS_B0,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.NOP,
			SPMP.BELLS_A0,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.NOP,
			SPMP.BELLS_B0_D1,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.NOP,
			SPMP.BELLS_A0,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.BELLS_FS1,
			SPMP.BELLS_B0_D1,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.NOP,
			SPMP.BELLS_A0,
			SPMP.BELLS_B0,
			SPMP.BELLS_FS0,
			SPMP.BELLS_FS1,
			SPMP.BELLS_B0_D1,
			SPMP.NOP,
			SPMP.BELLS_FS0,
			SPMP.BELLS_E0,
			SPMP.BELLS_A0,
			SPMP.BELLS_B0,
			SPMP.BELLS_FS0,
			SPMP.BELLS_FS1
	};
	
	int[] bells_main_enabled = {0,1,1,1,1,1,1,1,1,1,1};
	/**
	 * 8 eighth notes, repeated four times per 64-tick segment via eigth_lp % 8.
	 */
	SPMP[] bells_main_score = {
			SPMP.BELLS_B0_D1,
			SPMP.BELLS_E0,
			SPMP.BELLS_FS0,
			SPMP.BELLS_E0,
			SPMP.BELLS_A0,
			SPMP.BELLS_B0,
			SPMP.BELLS_FS0,
			SPMP.BELLS_FS1
	};
	
	/**
	 * Each 64-entry intro score is indexed directly by beat % 64, so each one covers one full
	 * segment.
	 */
	int[] sync_intro_enabled = {0,1,0,0,0,0,0,0,0,0,0};
	SPMP[] sync_intro_score = {
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.NOP,
			SPMP.SYNC_G4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.NOP,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
	};

	/**
	 * Played in phase 2 only, following sync_intro in phase 1.
	 */
	int[] sync_intro2_enabled = {0,0,1,0,0,0,0,0,0,0,0};
	SPMP[] sync_intro2_score = {
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_E5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.NOP,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_E5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_D5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.NOP,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_E5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_D5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.SYNC_B4,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_E5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_D5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.SYNC_B4,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
	};
	
	/**
	 * 16 entries, repeated four times per segment in phases 3 through 5.
	 */
	int[] sync_main_enabled = {0,0,0,1,1,1,0,0,0,0,0};
	SPMP[] sync_main_score = {
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_E5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_D5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.SYNC_A4,
			SPMP.SYNC_B4,
			SPMP.SYNC_G4,
			SPMP.SYNC_E4,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
	};

	/**
	 * Plays only in phase 3, alongside sync_main.
	 */
	int[] wave_intro_enabled = {0,0,0,1,0,0,0,0,0,0,0};
	SPMP[] wave_intro_score = {
			SPMP.WAVE_E6,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_A5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.WAVE_A5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.WAVE_D6,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.WAVE_A5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.WAVE_D6,
			SPMP.NOP,
			SPMP.WAVE_D6,
	};
	
	/**
	 * 12 entries indexed by (beat % 64) % 12, so 64 ticks do not divide evenly: the segment ends
	 * at index 3 (63 % 12). For example, tick 60 plays index 0 again.
	 */
	int[] wave_main_enabled = {0,0,0,0,1,0,0,0,0,0,0};
	SPMP[] wave_main_score = {
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.WAVE_A5,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.WAVE_D6,
			SPMP.NOP,
			SPMP.WAVE_D6,
	};
	
	/**
	 * Same 12-note cell as wave_main, rotated by four entries and played only in phase 5.
	 */
	int[] wave_main2_enabled = {0,0,0,0,0,1,0,0,0,0,0};
	SPMP[] wave_main2_score = {
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.WAVE_E6,
			SPMP.WAVE_D6,
			SPMP.NOP,
			SPMP.WAVE_D6,
			SPMP.WAVE_B5,
			SPMP.NOP,
			SPMP.WAVE_B5,
			SPMP.WAVE_A5,
	};
	
	
	// one entry per whole note
	SPMP[] chill_score = {
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.NOP,
			SPMP.CHILL_A1,
			SPMP.NOP,
			SPMP.CHILL_D2,
			SPMP.NOP,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_A1,
			SPMP.CHILL_D2,
			SPMP.CHILL_A1,
	};


	/**
	 * Measured in quarter notes; fuzzy_score's 80 entries start at quarter 96 (beat 384, phase 6)
	 * and end at quarter 175, the last quarter before the beat wraps at 704.
	 */
	int fuzzy_offset = 96;
    // one entry per quarter note
    SPMP[] fuzzy_score = {
            SPMP.FUZZY_C4_E4_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_B3_D4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_C4_E4_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_B3_D4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_C4_E4_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_C4_G4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_B3_D4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_C4_E4_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_B4,
            SPMP.FUZZY_C4_G4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_A4,
            SPMP.FUZZY_B3_D4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_E4,
            SPMP.FUZZY_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_C4_E4_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_B4,
            SPMP.FUZZY_C4_G4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_A4,
            SPMP.FUZZY_B3_D4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.FUZZY_E4,
            SPMP.FUZZY_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
    };

    /**
     * vib_score has 96 entries; it plays only for eighth notes above 256 (beat above 512), so
     * index eigth - 256 runs from 1 up to 95 when beat reaches 702.
     */
    int vib_offset = 256; // in eighth notes
    // 8th notes instead of 16th
    SPMP[] vib_score = {
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_D5,
            SPMP.VIB_L_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_E4,
            SPMP.VIB_L_C4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_C5,
            SPMP.VIB_S_D5,
            SPMP.VIB_L_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_G4,
            SPMP.VIB_S_A4,
            SPMP.VIB_L_E4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_D4,
            SPMP.VIB_S_E4,
            SPMP.VIB_S_C4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_A3,
            SPMP.VIB_S_C4,
            SPMP.VIB_L_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_C5,
            SPMP.VIB_S_D5,
            SPMP.VIB_L_A4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_G4,
            SPMP.VIB_S_A4,
            SPMP.VIB_L_E4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_D4,
            SPMP.VIB_S_E4,
            SPMP.VIB_S_C4,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.VIB_S_A3,
            SPMP.VIB_S_C4,
            SPMP.VIB_L_A3,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
            SPMP.NOP,
    };


    /**
     * Only stores the context and counts streams; the Handler is created as a field here as well,
     * so construct on a thread with a Looper.
     */
    public GateRunAudioThread(Context ctx)
    {
            this.ctx = ctx;
            numSp = SPMP.values().length;
     }

    /**
     * Loading happens on the calling thread before any note can be scheduled; if init fails,
     * inited stays false and triggers are ignored while the loop keeps polling.
     */
    public void run()
    {
            inited = false;
            spids = new EnumMap<SPMP, Integer>(SPMP.class);
            sp = new SoundPool(numSp,AudioManager.STREAM_MUSIC,0);
            init();
        
            while (alive)
            {
                    if (inited && needToPlayNote) 
                    {

                        // Drops ticks still pending from the previous trigger, so a trigger that
                        // arrives early cuts the previous quarter short instead of overlapping it.
                        mHandler.removeCallbacks(sixteenth);
                        // The first tick is posted without delay and the rest at one, two and
                        // three spacings; with 100 ms spacing, ticks land at 0, 100, 200 and 300
                        // ms.
                        mHandler.postDelayed(sixteenth, (long) (spacing));
                        mHandler.postDelayed(sixteenth, (long) (2*spacing));
                        mHandler.postDelayed(sixteenth, (long) (3*spacing));
                        mHandler.post(sixteenth);

                        needToPlayNote = false;
                    }

                    // Paces the polling loop so it does not spin continuously between triggers.
                    Util.trysleep(1);
            }

            // Pending ticks are removed before the pool is released, so no queued tick runs while
            // the loop is shutting down.
            mHandler.removeCallbacks(sixteenth);
            if (sp != null)
            {
                    sp.release();
            }
    }

    // plays one sixteenth-note step of the score; beat wraps at 704 and
    // then restarts at 64 in phase 1, skipping the first intro
	private Runnable sixteenth = new Runnable() 
    {
        // Sixteenth-note parts are checked first, on every tick; bells and vib run on even beats,
        // whoosh and fuzzy on every fourth beat, and chill on every sixteenth. Fuzzy, vib and
        // chill are indexed by absolute beat rather than beat % 64.
        public void run() 
        {
        	  // the score never changes, just read from it
        	int beat_lp = beat % 64;
			// Part selection depends only on phase, and playNote skips NOP entries, so silent
			// steps cost only a lookup.
			if (sync_intro_enabled[phase]==1)
						playNote(sync_intro_score[beat_lp]);
			if (sync_intro2_enabled[phase]==1)
						playNote(sync_intro2_score[beat_lp]);
			if (sync_main_enabled[phase]==1)
						playNote(sync_main_score[beat_lp%sync_main_score.length]);
			if (wave_intro_enabled[phase]==1)
						playNote(wave_intro_score[beat_lp]);
			if (wave_main_enabled[phase]==1)
						playNote(wave_main_score[beat_lp%wave_main_score.length]);
			if (wave_main2_enabled[phase]==1)
						playNote(wave_main2_score[beat_lp%wave_main2_score.length]);
              // bells (eighth note)
        	  if (beat%2 == 0)
              {
				  // eigth is absolute (0..351) and drives vib; eigth_lp is the position inside the
				  // segment (0..31) and drives the bells.
				  int eigth = beat/2;
				  int eigth_lp = beat_lp/2;

				  if (bells_intro_enabled[phase]==1)
					  playNote(bells_intro_score[eigth_lp]);
				  if (bells_main_enabled[phase]==1)
					  playNote(bells_main_score[eigth_lp%bells_main_score.length]);
				  if (eigth>vib_offset)
					  playNote(vib_score[eigth-vib_offset]);
				    	  
				  // quarter note
				  if (beat%4 == 0)
				  {
					  // quarter ranges from 0 to 175; the whoosh sounds on every quarter, in every
					  // phase.
					  int quarter = beat / 4;

    				  playNote(SPMP.WHOOSH_C4);
					  // fuzzy
					  if (quarter>=fuzzy_offset)
						playNote(fuzzy_score[quarter-fuzzy_offset]);

					  // chill (whole note)
					  if (beat%16 == 0)
					  {
						 // whole ranges from 0 to 43, matching chill_score's 44 entries; the first
						 // non-NOP entry is whole 16, which is beat 256.
						 int whole = beat / 16;
						 playNote(chill_score[whole]);
					  }
				  }
			  }
        
        	  // Advancing from 703 gives 0, which moves phase from 10 to 0, and the block below
        	  // then restarts the loop at beat 64 with phase 1.
        	  beat = (beat+1)%704;
        	  if (beat%64==0)
              {
        		  phase = (phase + 1)%11;
              }
			  if (beat==0) {
				  beat = 64;
				  phase = 1;
			  }
        	 }
     };
	
	/**
	 * The id goes into spids before the abort check, so an abort still records the sample that was
	 * just loaded.
	 */
	public void loadSound(SPMP sid, int res) throws Exception
    {
		spids.put(sid, sp.load(ctx, res, 1));
		if (abort)
        {
			throw new Exception();
		}
	}
	
	/**
	 * Either all loads finish and inited becomes true, or the first exception ends loading with
	 * inited still false; repeat calls after success do nothing.
	 */
	public void init()
    {
		if (!inited)
        {
			try
            {
				Log.i(TAG,"loading sounds");
				loadSound(SPMP.BELLS_A0, R.raw.bells_a0);
				loadSound(SPMP.BELLS_B0, R.raw.bells_b0);
				loadSound(SPMP.BELLS_B0_D1, R.raw.bells_b0_d1);
				loadSound(SPMP.BELLS_E0, R.raw.bells_e0);
				loadSound(SPMP.BELLS_FS0, R.raw.bells_fs0);
				loadSound(SPMP.BELLS_FS1, R.raw.bells_fs1);
                loadSound(SPMP.SYNC_A4,R.raw.sync_a4);
                loadSound(SPMP.SYNC_B4,R.raw.sync_b4);
                loadSound(SPMP.SYNC_D5,R.raw.sync_d5);
                loadSound(SPMP.SYNC_E4,R.raw.sync_e4);
                loadSound(SPMP.SYNC_E5,R.raw.sync_e5);
                loadSound(SPMP.SYNC_G4,R.raw.sync_g4);
                loadSound(SPMP.WHOOSH_C4,R.raw.whoosh_c4);
				loadSound(SPMP.CHILL_A1, R.raw.chill_a1);
				loadSound(SPMP.CHILL_D2, R.raw.chill_d2);
				loadSound(SPMP.FUZZY_A3,R.raw.fuzzy_a3);
				loadSound(SPMP.FUZZY_A4,R.raw.fuzzy_a4);
				loadSound(SPMP.FUZZY_B3_D4,R.raw.fuzzy_b3_d4);
				loadSound(SPMP.FUZZY_B4,R.raw.fuzzy_b4);
				loadSound(SPMP.FUZZY_C4_E4_A4, R.raw.fuzzy_c4_e4_a4);
				loadSound(SPMP.FUZZY_C4_G4,R.raw.fuzzy_c4_g4);
				loadSound(SPMP.FUZZY_E4,R.raw.fuzzy_e4);
				loadSound(SPMP.WAVE_A5,R.raw.wave_a5);
				loadSound(SPMP.WAVE_B5,R.raw.wave_b5);
				loadSound(SPMP.WAVE_D6,R.raw.wave_d6);
				loadSound(SPMP.WAVE_E6,R.raw.wave_e6);
                loadSound(SPMP.VIB_L_A3,R.raw.vib_l_a3);
                loadSound(SPMP.VIB_L_A4,R.raw.vib_l_a4);
                loadSound(SPMP.VIB_L_C4,R.raw.vib_l_c4);
                loadSound(SPMP.VIB_L_E4,R.raw.vib_l_e4);
                loadSound(SPMP.VIB_S_A3,R.raw.vib_s_a3);
                loadSound(SPMP.VIB_S_A4,R.raw.vib_s_a4);
                loadSound(SPMP.VIB_S_C4,R.raw.vib_s_c4);
                loadSound(SPMP.VIB_S_C5,R.raw.vib_s_c5);
                loadSound(SPMP.VIB_S_D4,R.raw.vib_s_d4);
                loadSound(SPMP.VIB_S_D5,R.raw.vib_s_d5);
                loadSound(SPMP.VIB_S_E4,R.raw.vib_s_e4);
                loadSound(SPMP.VIB_S_G4,R.raw.vib_s_g4);

				// Reached only if every load call returned without an exception, including the
				// abort checks.
				inited = true;
				Log.i(TAG,"done loading sounds");
			} 
            catch (Exception ex)
            {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Does not cancel ticks already posted or clear needToPlayNote, so a pending quarter can still
	 * play from the reset position.
	 */
	public void reset()
    {
            beat = 0;
            phase = 0;
            lastNoteTime = null;
    }

	/**
	 * Nothing plays until init succeeds; until then the flag simply stays set for the run loop to
	 * pick up.
	 */
	public void triggerNote()
	{
            // each trigger starts a quarter note; the interval since the last
            // trigger is split into four sixteenth-note ticks

            Date now = new Date();

            if (lastNoteTime != null)
            {
                // For example, triggers 400 ms apart give a spacing of 100 ms. On the first
                // trigger, spacing keeps its previous value (initially 1), so the first four ticks
                // fire almost together.
                spacing = (now.getTime() - lastNoteTime.getTime()) / 4.0f;
            }

            // Rounds the beat down to the start of its quarter. If only two ticks ran after the
            // quarter began at beat 4, beat is 6 and returns to 4, replaying that quarter.
            // Multiples of 4 never cross a 64 boundary, so phase stays in step.
            beat -= beat % 4;
            needToPlayNote = true;

            lastNoteTime = new Date();
	}
	
	public void playNote(SPMP n)
	{
		if (n == SPMP.NOP)
			return;
		// Plays at full volume on both channels, priority 1, no looping, normal rate.
		sp.play(spids.get(n), 1.0f, 1.0f, 1, 0, 1.0f);
	}

    /**
     * True only after every sample load call has returned.
     */
    public boolean isDoneLoading()
    {
            return inited;
    }

    /**
     * Sample keys used by the scores; NOP marks a silent step and is never loaded or played.
     */
    private enum SPMP
    {
            NOP,
            BELLS_A0,
            BELLS_B0,
            BELLS_B0_D1,
            BELLS_E0,
            BELLS_FS0,
            BELLS_FS1,
            SYNC_A4,
            SYNC_B4,
            SYNC_D5,
            SYNC_E4,
            SYNC_E5,
            SYNC_G4,
            WHOOSH_C4,
            CHILL_A1,
            CHILL_D2,
            FUZZY_A3,
            FUZZY_A4,
            FUZZY_B3_D4,
            FUZZY_B4,
            FUZZY_C4_E4_A4,
            FUZZY_C4_G4,
            FUZZY_E4,
            WAVE_A5,
            WAVE_B5,
            WAVE_D6,
            WAVE_E6,
            VIB_L_A3,
            VIB_L_A4,
            VIB_L_C4,
            VIB_L_E4,
            VIB_S_A3,
            VIB_S_A4,
            VIB_S_C4,
            VIB_S_C5,
            VIB_S_D4,
            VIB_S_D5,
            VIB_S_E4,
            VIB_S_G4,
    }
}
