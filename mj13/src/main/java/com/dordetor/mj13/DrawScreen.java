/*
 * Ends a round with no winner. It paints the board with every player's hand drawn tile by tile,
 * then lays a centred draw image and the word "Draw" over it. Fire moves to a new deal screen
 * built with true, where RoundScreen passes false.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawScreen extends BoardCanvas {
	private Image drawImage = GraphicsUtil.loadImage("/imgs/draw.png");

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			System.gc();
			Display.getDisplay(midlet).setCurrent(new DealCanvas(true));
		}
	}

	public void paint(Graphics g) {
		Image buffer = Image.createImage(getWidth(), getHeight());
		Graphics bg = buffer.getGraphics();

		super.paintBackground(bg);

		super.paintWall(bg);
		super.paintWindIndicator(bg);

		for (byte player = 0; player < players.length; player++) {
			boolean isHuman = players[player].isHuman();
			// Context 0 places the human's hand and lays it out to the right; context 1 places the
			// other hand and lays it out to the left from its start.
			int context = isHuman ? 0 : 1;

			for (byte i = 0; i < players[player].getHandSize(); i++) {
				GraphicsUtil.drawImage(bg, buildTileImage(players[player].getHandTile(i)),
						handX[context]
								+ (isHuman ? 1 : -1) * i * tileSpacing,
						handY[context]);
			}
		}

		super.paintDiscards(bg);
		super.paintAllMelds(bg);
		super.paintTenMarks(bg);

		// The image and the text are both centred by halving the space left over in width and
		// height.
		GraphicsUtil.drawImage(bg, drawImage, (getWidth() - drawImage
				.getWidth()) / 2, (getHeight() - drawImage.getHeight()) / 2);
		bg.setColor(0, 0, 0);
		GraphicsUtil.drawStringTopLeft(bg, "Draw", (getWidth() - bg.getFont()
				.stringWidth("Draw")) / 2,
				(getHeight() - bg.getFont().getHeight()) / 2);

		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
