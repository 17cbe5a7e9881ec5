/*
 * Shows the board with a blinking marker while the human decides whether to claim the opponent's
 * last discard. A timer flips the marker every 500 ms and reschedules itself each time. FIRE
 * passes on the claim: it moves the turn on and hands control to a new GameScreen. UP opens
 * SelectionCanvas with the offered claim types. Both keys cancel the timer before the screen is
 * replaced.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClaimOfferScreen extends BoardCanvas implements Callback {
	private Timer timer;
	private byte[] claimTypes;
	private boolean blink;
	private Image[] images;
	public ClaimOfferScreen(byte[] claimTypes) {
		super();
		images = new Image[2];
		images[0] = GraphicsUtil.loadImage("/imgs/ablue.png");
		images[1] = GraphicsUtil.loadImage("/imgs/ared.png");
		blink = false;
		timer = new Timer();
		this.claimTypes = claimTypes;
		// The first flip comes 500 ms after construction, and onTimer keeps the cycle going.
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}
	
	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			timer.cancel();
			// Increments the turn before the new GameScreen is created, so its draw goes to the
			// next player.
			turn++;
			Display.getDisplay(midlet).setCurrent(new GameScreen());
		} else if (getGameAction(keyCode) == UP) {
			timer.cancel();
			Display.getDisplay(midlet).setCurrent(new SelectionCanvas(claimTypes));
		}
	}

	protected void paint(Graphics g) {
		Image td = Image.createImage(this.getWidth(), this.getHeight());
		Graphics tg = td.getGraphics();
		super.paintBackground(tg);
		super.paintWall(tg);
		super.paintWindIndicator(tg);
		super.paintHands(tg);
		super.paintDiscards(tg);
		super.paintAllMelds(tg);
		super.paintTenMarks(tg);
		// This local shadows the inherited turn field and holds the human's index, 0 or 1, so the
		// marker always sits just past the human's hand.
		int turn = (players[0].isHuman() ? 0 : 1);
		GraphicsUtil.drawImage(tg, images[blink ? 1 : 0], handX[0] + players[turn].getHandSize() * tileSpacing + 2, handY[0] + 2);
		g.drawImage(td, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void onTimer() {
		blink = !blink;
		repaint();
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}
}
