/*
 * Static helpers for the game. They give random directions, numbers and colours; load float and
 * byte arrays from private files or raw resources into direct buffers for GL; play short sounds;
 * and convert dates to and from a year-month-day string. One shared Random drives every random
 * helper. The instance side exists only to act as the MediaPlayer completion listener that
 * releases each player.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Date;
import java.util.Random;

public class Util implements Runnable, MediaPlayer.OnCompletionListener {

	public static enum Direction {
		UP,DOWN,LEFT,RIGHT,IN,OUT
	}
	
	public static Direction randDirection(){
		int pick = Util.rand.nextInt(Direction.values().length);
	    return Direction.values()[pick];
	}
	
	/**
	 * Maps a random direction to the matching axis unit vector, with IN along negative z and OUT
	 * along positive z.
	 */
	public static Vecf randDirectionUnit(){
		switch (randDirection()) {
		case UP: 	return new Vecf(0,1,0);
		case DOWN: 	return new Vecf(0,-1,0);
		case LEFT:	return new Vecf(-1,0,0);
		case RIGHT:	return new Vecf(1,0,0);
		case IN:	return new Vecf(0,0,-1);
		case OUT:	return new Vecf(0,0,1);
		default:	return new Vecf(0,0,0);
		}
	}
	
	/**
	 * Reads num big-endian floats, in the format DataInputStream expects, into res. res must hold
	 * at least num entries, and a source with fewer than num values throws EOFException.
	 */
	public static void readArray(Context ctx, float[] res, int num, String fname) throws Exception {
		FileInputStream fis = ctx.openFileInput(fname);
		DataInputStream dis = new DataInputStream(fis);
		for(int i=0; i<num; i++) 
			res[i] = dis.readFloat(); 		
		dis.close();
		fis.close();
	}
	
	public static void readArray(Context ctx, float[] res, int num, int resId) throws Exception {
		InputStream is = ctx.getResources().openRawResource(resId);
		DataInputStream dis = new DataInputStream(is);
		for(int i=0; i<num; i++) 
			res[i] = dis.readFloat(); 		
		dis.close();
		is.close();
	}
	
	public static void readArray(Context ctx, byte[] res, int num, String fname) throws Exception {
		FileInputStream fis = ctx.openFileInput(fname);
		DataInputStream dis = new DataInputStream(fis);
		for(int i=0; i<num; i++) 
			res[i] = dis.readByte(); 		
		dis.close();
		fis.close();
	}
	
	public static void readArray(Context ctx, byte[] res, int num, int resId) throws Exception {
		InputStream is = ctx.getResources().openRawResource(resId);
		DataInputStream dis = new DataInputStream(is);
		for(int i=0; i<num; i++) 
			res[i] = dis.readByte(); 
		dis.close();
		is.close();
	}

	/**
	 * Wraps the values in a direct buffer in native byte order, the form GL pointer calls read. If
	 * loading fails, the error is printed and the values not read stay zero.
	 */
	public static FloatBuffer readFloatBuffer(Context ctx, int numFloats,
			int resource) {
		float [] data = new float [numFloats];
		try {
			readArray(ctx, data, numFloats, resource);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(data.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuf = byteBuf.asFloatBuffer();
		floatBuf.put(data);
		((Buffer) floatBuf).position(0);
		return floatBuf;
	}
	
	public static ByteBuffer readByteBuffer(Context ctx, int numBytes,
			int resource) {
		byte [] data = new byte [numBytes];
		try {
			readArray(ctx, data, numBytes, resource);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(data.length);
		byteBuf.order(ByteOrder.nativeOrder());
		byteBuf.put(data);
		((Buffer) byteBuf).position(0);
		return byteBuf;
	}
	
	
	
	public static FloatBuffer createFloatBuffer(float[] dat) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(dat.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer fBuffer = byteBuf.asFloatBuffer();
		fBuffer.put(dat);
		((Buffer) fBuffer).position(0);
		return fBuffer;
	}
	
	public static ByteBuffer createByteBuffer(byte[] dat) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(dat.length);
		byteBuf.order(ByteOrder.nativeOrder());
		byteBuf.put(dat);
		((Buffer) byteBuf).position(0);
		return byteBuf;
	}
	
	/**
	 * Alpha defaults to fully opaque, 255.
	 */
	public static IntBuffer genColor(int r, int g, int b) {
		return genColor(r, g, b, 255);
	}
	
	/**
	 * Packs the four channels as ints in a direct native-order buffer positioned at the start.
	 */
	public static IntBuffer genColor(int r, int g, int b, int alpha) {
		int defColor[] = {r, g, b, alpha};
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(defColor.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		IntBuffer buf = byteBuf.asIntBuffer();
		buf.put(defColor);
		((Buffer) buf).position(0);
		return buf;
	}
	
	public static IntBuffer blackColor = genColor(0, 0, 0);
	public static IntBuffer redColor = genColor(255, 0, 0);
	public static IntBuffer greenColor = genColor(40, 255, 40);
	public static IntBuffer blueColor = genColor(0, 0, 255);
	public static IntBuffer tealColor = genColor(0, 255, 255);
	public static IntBuffer yellowColor = genColor(255, 255, 0);
	public static IntBuffer purpleColor = genColor(255, 0, 255);
	public static IntBuffer whiteColor = genColor(255, 255, 255);
	
	/**
	 * Pools for the random colour pickers; randomColor(IntBuffer) relies on allcolors holding more
	 * than one distinct colour so that its loop can end.
	 */
	private static IntBuffer[] allcolors = {redColor, greenColor, blueColor, 
		tealColor, yellowColor, purpleColor};
	private static IntBuffer[] primcolors = {redColor, greenColor, blueColor};	
	
	private static Random rand = new Random();

	public static boolean music = true;
private static MediaPlayer mp = null;
	
	public static IntBuffer randomPrimaryColor() {
		return primcolors [randInt(primcolors.length)];
	}
	
	public static IntBuffer randomColor() {
		return allcolors [randInt(allcolors.length)];
	}
	
	public static IntBuffer randomColor(IntBuffer dontpick) {
		IntBuffer res;
		// Retries until the pick differs; IntBuffer.equals compares remaining contents, so a
		// separate buffer with equal values also counts as dontpick.
		do {
			res = randomColor();
		} while (res.equals(dontpick));
			return res;
	}

	public static float randGaus (float mean, float stdev) {
		return (float) rand.nextGaussian() * stdev + mean;
	}
	
	public static float randFloat (float min, float max) {
		return rand.nextFloat() * (max-min) + min;
	}
	
	/**
	 * The result lies in [min, max), e.g. randInt(2, 5) gives 2, 3 or 4; max must exceed min or
	 * nextInt throws.
	 */
	public static int randInt (int min, int max) {
		return rand.nextInt(max-min) + min;
	}
	
	public static int randInt (int max) {
		return rand.nextInt(max);
	}	
	
	public static float randFloat (){
		return rand.nextFloat();
	}
	
	/**
	 * True with probability prob, since nextFloat lies in [0, 1): roll(0) is never true and
	 * roll(1) is always true.
	 */
	public static boolean roll(float prob) {
		return rand.nextFloat() < prob;
	}
	
	public static boolean flip() {
		return rand.nextFloat() < 0.5f;
	}
	
	/**
	 * Returns min if x is below min and max if x is above max, e.g. clamp(1.5, 0, 1) gives 1; when
	 * min exceeds max the result is min.
	 */
	public static float clamp(float x, float min, float max) {
		return Math.max(Math.min(x, max), min);
	}	
	
	public static void playSound(Context ctx, int resid){
		if (music) {
			Log.i("deviousflyer", "playing sound "+resid);
			// Each call makes a new player and replaces mp; each player is released by
			// onCompletion when its sound ends.
			mp = MediaPlayer.create(ctx, resid);
			mp.setOnCompletionListener(new Util());
		    mp.start();			
		}
	}	
	
	/**
	 * Stops and releases the finished player so its native resources are freed.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		player.stop();
		player.release();
	}

	@Override
	public void run() {
		
	}

	/**
	 * Interruption and any other exception are ignored, so the sleep may end early with no sign.
	 */
	public static void trysleep(long time) {
		try {
			Thread.sleep(time);
		} catch(Exception e) {}
	}
	
	/**
	 * Parses year-month-day with the deprecated Date constructor, which takes the year as an
	 * offset from 1900 and a zero-based month. These are the raw fields dateToString writes, so
	 * the two round-trip. "0-0-0" and any string that fails to parse give null.
	 */
	public static Date stringToDate(String s){
		Date date = null;
		try{
			String sec[] = s.split("-");
			int year = Integer.parseInt(sec[0]);
			int month = Integer.parseInt(sec[1]);
			int day = Integer.parseInt(sec[2]);		//1 indexing
			
			if(day == 0 && month == 0 && year == 0) date = null;
			else date = new Date(year,month,day);
		}
		catch(Exception e){}
		return date;
	}
	
	/**
	 * Writes getYear, getMonth and getDate unadjusted, so the output is the format stringToDate
	 * parses.
	 */
	public static String dateToString(Date d){
		String res = "";
		res += d.getYear() + "-";
		res += (d.getMonth()) + "-";
		res += (d.getDate());				//1 indexing
		return res;
	}
	
	/**
	 * Whole days from d1 to d2, truncated toward zero: 36 hours apart gives 1, and d2 before d1
	 * gives a negative count.
	 */
	public static int daysBetween(Date d1, Date d2){
		long time1 = d1.getTime();
		long time2 = d2.getTime();
		return (int) ((time2-time1)/(1000*60*60*24));
	}
	
}
