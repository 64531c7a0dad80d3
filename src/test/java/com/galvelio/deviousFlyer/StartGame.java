/*
 * Runs the game until the menu shows, prints the level, the flyer and every visible button and
 * text, then saves the drawn window as a PNG. NATIVE graphics mode makes drawing the view tree
 * give real pixels.
 */
package com.galvelio.deviousFlyer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the game until the menu shows, prints what the screen shows and
 * writes a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		View root = host.run.getWindow().getDecorView();
		System.out.println("Level: " + GameHost.go().scene.name + ", flyer: " + GameHost.go().flyer.name);
		print(root);
		// The bitmap takes the decor view's laid-out size, so the window must have been laid out
		// before this point.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		host.stop();
	}

	private void print(View v) {
		// A hidden view is skipped together with its whole subtree.
		if (!v.isShown())
			return;
		if (v instanceof Button)
			System.out.println("Button " + v.getTag() + " \"" + ((Button) v).getText().toString().replace('\n', ' ') + "\"");
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("Text \"" + ((TextView) v).getText() + "\"");
		// Children are visited depth-first in their layout order, so the printout follows the view
		// tree.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
