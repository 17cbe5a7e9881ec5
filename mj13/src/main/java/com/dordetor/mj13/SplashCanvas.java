package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image centred on a screen filled with the red, green and blue fields. Subclasses finish
 * in onTimer, either from the task scheduled after 2 s or at once on FIRE.
 */
public abstract class SplashCanvas extends Canvas implements Callback {
	protected static MJ13MIDlet appMidlet;
	private Timer timer = new Timer();
	// Ends the splash once, on time or on FIRE, and the timer's thread with it.
	private TimerTask task = new TimerTask() {
		public void run() {
			timer.cancel();
			onTimer();
		}
	};
	protected short red = 0xff;
	protected short green = 0xff;
	protected short blue = 0xff;
	protected Image background;

	public SplashCanvas(String imgFile) {
		background = GraphicsUtil.loadImage(imgFile);
		timer.schedule(task, 2000);
	}

	public abstract void onTimer();

	public void keyPressed(int k) {
		if (getGameAction(k) == Canvas.FIRE && task.cancel()) {
			// FIRE counts only while the task has not run. The timer is cancelled first so the
			// pending task is discarded before the splash is ended by hand.
			timer.cancel();
			onTimer();
		}
	}

	protected void paint(Graphics g) {
		g.setColor(red, green, blue);
		g.fillRect(0, 0, getWidth(), getHeight());
		GraphicsUtil.drawImage(g, background,
				(getWidth() - background.getWidth()) / 2,
				(getHeight() - background.getHeight()) / 2);
	}
}
