/*
 * Shows the finished board with a cup image that switches between two pictures every 500 ms until
 * the player presses fire. The constructor starts a one-shot timer task, and its callback flips
 * the picture, repaints and schedules the next task. Fire cancels the timer, sets the winner and
 * moves on to the bonus tile screen.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BlinkScreen extends BoardCanvas implements Callback {
	private boolean flipped;
	private Timer timer;
	private Image[] cupImages;

	public BlinkScreen() {
		super();

		cupImages = new Image[] { GraphicsUtil.loadImage("/imgs/cup0.png"),
				GraphicsUtil.loadImage("/imgs/cup1.png") };
		flipped = false;

		timer = new Timer();
		// Each CallbackTask fires once, and onTimer schedules the next one, which keeps the
		// blink going.
		timer.schedule(new CallbackTask(this), 500);
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			// Cancelling first makes the pending callback's reschedule fail, so the blinking stops
			// before the screen changes.
			timer.cancel();

			// The winner is the player after turn % 2: turn 0 or 2 gives 1, and turn 1 gives 0.
			winner = (byte) ((turn + 1) % 2);
			Display.getDisplay(midlet).setCurrent(new BonusTileScreen());
		}
	}

	public void onTimer() {
		flipped = !flipped;

		repaint();
		timer.schedule(new CallbackTask(this), 500);
	}

	public void paint(Graphics g) {
		Image buffer = Image.createImage(getWidth(), getHeight());
		Graphics bg = buffer.getGraphics();

		super.paintBackground(bg);
		super.paintWall(bg);
		super.paintWindIndicator(bg);
		super.paintHands(bg);
		super.paintDiscards(bg);
		super.paintAllMelds(bg);
		super.paintTenMarks(bg);

		GraphicsUtil.drawImage(bg, cupImages[flipped ? 1 : 0], handX[0]
				+ players[(turn + 1) % 2].getHandSize() * tileSpacing,
				handY[0]);

		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
