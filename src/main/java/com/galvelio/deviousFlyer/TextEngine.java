/*
 * Draws a number as a row of up to three textured squares, one per digit place, each 0.07 right of
 * the last. init loads one texture per digit and must run before draw. draw picks each square's
 * texture from the current number, and delete frees the textures. The number is static, so
 * setNumber on any instance changes what every instance draws.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class TextEngine implements Deleteable {
	private final String TAG = "deviousflyer";
	private static int num = 0;
	
	private Context context;
	SquareTex hundo, teno, oneo;
	
	public boolean enabled = true;

	
	public TextEngine(Context context, Vecf pos){
		this.context = context;
		hundo = new SquareTex(pos.plus(new Vecf(0, 0,0)),0,0.09f);
		teno = new SquareTex(pos.plus(new Vecf(.07f, 0,0)),0,0.09f);	
		oneo = new SquareTex(pos.plus(new Vecf(.14f, 0,0)),0,0.09f);
		
		for(int i =0;i<10;i++) {
			// -1 marks a slot with no loaded texture, and delete skips such slots.
			digtex[i] = -1;
		}
	}
	
	/** Drawable resource ids for the digits 0-9 */
	int[] digres = {
			R.drawable.zero,
			R.drawable.one,
			R.drawable.two,
			R.drawable.three,
			R.drawable.four,
			R.drawable.five,
			R.drawable.six,
			R.drawable.seven,
			R.drawable.eight,
			R.drawable.nine,
	};
	int[] digtex = new int[10];

	public void init(GL10 gl) {
		for(int i =0;i<10;i++) {
			digtex[i] = GraphicsUtils.loadTexture(gl,context, digres[i]);
		}
	}
	
	public void delete(GL10 gl) {
		for(int i =0;i<10;i++) {
			if(digtex[i] != -1) {
				GraphicsUtils.deleteTexture(gl,digtex[i]);
				digtex[i] = -1;
			}
		}
	}
	

	public void draw(GL10 gl) {
		if(enabled){
			int hund;
			int tens;
			int ones;
			
			// Leading zeros are hidden: 7 draws only the ones square, 105 draws 1, 0 and 5, and
			// 1234 draws 234.
			hund = (num/100)%10;
			tens = (num/10)%10;
			ones = num%10;
						
			if(hund>0) {
				hundo.setTexture(digtex[hund]);
				hundo.draw(gl);
			}
			
			if(tens>0 || hund>0) {
				teno.setTexture(digtex[tens]);
				teno.draw(gl);
			}
			
			oneo.setTexture(digtex[ones]);
			oneo.draw(gl);
		}
	}
	
	public void setNumber(int number) {
		num = number;
	}
}
