/*
 * Keeps static statistics for logging: smoothed draw and update intervals, from which frame and
 * update rates are derived, a count of live textures, and process memory use.
 */
package com.galvelio.deviousFlyer;

import android.annotation.SuppressLint;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;

public class DeviousDebug {
	public static final String TAG = "deviousflyer";
	static int mod = 0;
	static long lastDrawTime = 0;
	static float frameTime = 0;
	static long lastUpdateTime = 0;
	static float updateTime = 0;
	
	public static void didDraw() {
		@SuppressLint("NewApi")
		long now = SystemClock.elapsedRealtime();
		
		// Intervals of 300 ms or more, as after a pause, are skipped; the rest feed an average
		// weighting the old value 20 to 1, so 16 followed by an interval of 37 gives 17.
		float thisdrawtime = now - lastDrawTime;
		if (thisdrawtime < 300)
			frameTime = (frameTime * 20 + thisdrawtime) / 21;
		lastDrawTime = now;
	}
	public static float getFps() {
		// Before any interval has been averaged, frameTime is 0 and the float division gives
		// Infinity.
		return (1000 / frameTime);
	}
	
	public static void didUpdate() {
		@SuppressLint("NewApi")
		long now = SystemClock.elapsedRealtime();
		if (now - lastUpdateTime < 300)
			updateTime = (updateTime * 20 + (now - lastUpdateTime)) / 21;
		lastUpdateTime = now;
	}
	
	public static void printDebug() {
		// Logs on the first call and on every 200th call after it.
		if (mod++ % 200 == 0)
			Log.i(TAG, "FPS: " + 1000/frameTime + "\tUPS: " + 1000/updateTime);
	}
	/**
	 * Net count of createdTex calls minus deletedTex calls.
	 */
	static int numAlive = 0;
	public static void createdTex() {
		numAlive++;
		Log.i(TAG, "Debug: " + numAlive + " textures alive");
	}
	public static void deletedTex() {
		numAlive--;
		Log.i(TAG, "Debug: " + numAlive + " textures alive");
	}
	public static void printMemStatus() {
	    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
	    Debug.getMemoryInfo(memoryInfo);

        // The memory info reports kilobytes, so dividing by 1024 gives megabytes.
        String memMessage = String.format(
                "Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
                memoryInfo.getTotalPss() / 1024.0,
                memoryInfo.getTotalPrivateDirty() / 1024.0,
                memoryInfo.getTotalSharedDirty() / 1024.0
        );

        Log.i(TAG, "Debug " + memMessage);
	}
}
