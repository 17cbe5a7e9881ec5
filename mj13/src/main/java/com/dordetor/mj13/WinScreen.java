/*
 * Shows the board after the human wins on their own draw. The tile slot past the hand alternates
 * between a cup image and the winning tile. A self-rescheduling 500 ms timer drives the flip. FIRE
 * cancels the timer, records the winner and moves on to BonusTileScreen.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WinScreen extends BoardCanvas implements Callback {
	private Timer timer;
	private boolean blink = false;
	private Image cupImage;

	public WinScreen() {
		super();
		cupImage = GraphicsUtil.loadImage("/imgs/cup1.png");
		timer = new Timer();
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}

	public void onTimer() {
		blink = !blink;
		repaint();
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			timer.cancel();
			// processTile opens this screen only when the player at turn % 2 wins, so that index
			// is the winner.
			winner = (byte) (turn % 2);
			Display.getDisplay(midlet).setCurrent(new BonusTileScreen());
		}
	}

	public void paint(Graphics g) {
		Image td = Image.createImage(this.getWidth(), this.getHeight());
		Graphics tg = td.getGraphics();
		super.paintBackground(tg);
		super.paintWall(tg);
		super.paintWindIndicator(tg);
		super.paintHands(tg);
		super.paintDiscards(tg);
		super.paintAllMelds(tg);
		super.paintTenMarks(tg);
		// alternate between the cup and the winning tile
		Image sideTile = (blink ? cupImage : buildSideTileImage(players[turn % 2].getLastTile()));
		// The cup is drawn at the slot's corner, while the tile is nudged 1 pixel right and 2
		// pixels up.
		GraphicsUtil.drawImage(tg, sideTile, handX[0] + players[turn % 2].getHandSize() * tileSpacing + (blink ? 0 : 1), handY[0] - (blink ? 0 : 2));
		g.drawImage(td, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

}
