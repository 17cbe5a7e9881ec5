/*
 * Deals the opening hands one timer step at a time, then switches the display to GameScreen.
 * Either constructor fills the shared board state and schedules the first step after 500 ms; each
 * onTimer call deals, repaints and schedules the next step 300 ms later until nine steps have run.
 */
package com.dordetor.mj13;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dordetor.ui.RecordStorage;

public class DealCanvas extends BoardCanvas implements Callback {
	private boolean firstPaint = true;
	private byte step = 0;
	private Timer timer;

	public DealCanvas(MJ13MIDlet midlet, RecordStorage settings) {
		super.midlet = midlet;
		super.settings = settings;
		super.wall = new TileWall(Byte.parseByte(super.settings.get("WIND")));
		// The banker goes to index 0, so turn 0 starts with the banker; both scores come from the
		// settings.
		if (super.settings.get("BANKER").equals("HUMAN"))
			super.players = new PlayerHand[] {
					new PlayerHand(true, Integer.parseInt(super.settings.get(
							"HUMAN_SCORE"))),
					new PlayerHand(false, Integer.parseInt(super.settings.get(
							"HANDHELD_SCORE"))) };
		else
			super.players = new PlayerHand[] {
					new PlayerHand(false, Integer.parseInt(super.settings.get(
							"HANDHELD_SCORE"))),
					new PlayerHand(true, Integer.parseInt(super.settings.get(
							"HUMAN_SCORE"))) };
		timer = new Timer();
		timer.schedule(new CallbackTask(this), 500);
	}

	public DealCanvas(boolean reset) {
		// After a won hand the sides swap, making the other one banker, and the wind advances when
		// the human takes the bank; reset skips this.
		if (!reset && super.winner != 0) {
			super.players = new PlayerHand[] { super.players[1],
					super.players[0] };
			super.settings.put("BANKER", super.players[0].isHuman() ? "HUMAN"
					: "HANDHELD");
			super.settings.save();
			if (super.players[0].isHuman()) {
				super.wall.advanceWind();
				super.settings.put("WIND", "" + super.wall.getWind());
				super.settings.save();
			}
		}
		for (byte i = 0; i < super.players.length; i++)
			super.players[i].reset();
		super.wall.shuffle();
		super.turn = 0;
		timer = new Timer();
		timer.schedule(new CallbackTask(this), 500);
	}

	public void onTimer() {
		// Each step's timer ends with its task; the next step gets a new one.
		timer.cancel();
		// Steps 0 to 5 give four tiles each, alternating from the banker, and steps 6 and 7 one
		// each, so both sides hold 13; step 8 sorts both hands.
		if (step == 8) {
			for (byte i = 0; i < super.players.length; i++)
				super.players[i].sortHand();
			repaint();
		} else if (step <= 5) {
			for (byte i = 0; i < 4; i++)
				super.players[step % 2].addHandTile(super.wall.drawNext());
			repaint();
		} else {
			super.players[step % 2].addHandTile(super.wall.drawNext());
			repaint();
		}
		step++;
		if (step == 9) {
			super.turn = 0;
			Display.getDisplay(super.midlet).setCurrent(new GameScreen());
		} else {
			timer = new Timer();
			timer.schedule(new CallbackTask(this), 300);
		}
	}

	protected void paint(Graphics g) {
		// Only the first paint builds the full board off screen; later paints redraw just the
		// hands over what is already shown.
		if (firstPaint) {
			Image buffer = Image.createImage(getWidth(), getHeight());
			Graphics bg = buffer.getGraphics();
			firstPaint = false;
			super.paintBackground(bg);
			super.paintWall(bg);
			super.paintWindIndicator(bg);
			super.paintHands(bg);
			g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else
			super.paintHands(g);
	}
}
