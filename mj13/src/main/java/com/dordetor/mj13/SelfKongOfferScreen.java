package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Offers the human a self-kong. UP chooses among the options, FIRE declines, and LEFT moves the
 * cursor back and returns to discard input.
 */
public class SelfKongOfferScreen extends BoardCanvas implements Callback {
	private Timer timer;
	private byte[][] kongOptions;
	private boolean blink;
	private Image redImage;
	
	public SelfKongOfferScreen(byte[][] kongOptions) {
		super();
		blink = false;
		redImage = GraphicsUtil.loadImage("/imgs/ared.png");
		timer = new Timer();
		this.kongOptions = kongOptions;
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}
	
	public void onTimer() {
		blink = !blink;
		repaint();
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}

	public void keyPressed(int keyCode) {
		// Each key that leaves the offer cancels its blink; TileChoiceCanvas's DOWN shows a new one.
		if (getGameAction(keyCode) == UP) {
			timer.cancel();
			Display.getDisplay(midlet).setCurrent(new TileChoiceCanvas(kongOptions));
		} else if (getGameAction(keyCode) == FIRE) {
			timer.cancel();
			Display.getDisplay(midlet).setCurrent(new GameScreen(true));
		} else if (getGameAction(keyCode) == LEFT) {
			timer.cancel();
			players[turn % 2].moveCursorBack();
			// true makes GameScreen wait for input instead of drawing a tile.
			Display.getDisplay(midlet).setCurrent(new GameScreen(true));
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
		if (blink) {
			// Local turn shadows the field and always picks the human's index, so the marker
			// follows the human's hand.
			int turn = (players[0].isHuman() ? 0 : 1);
			GraphicsUtil.drawImage(tg, redImage, handX[0] + players[turn % 2].getHandSize() * tileSpacing + 2, handY[0] + 2);
		} else {
			super.paintLastTiles(tg);
		}
		g.drawImage(td, 0, 0, Graphics.TOP | Graphics.LEFT);

	}

}
