/*
 * Scores a finished round and shows the result. The constructor finds the winning tile, counts
 * bonus tiles and fans, turns the total into points, adds them to the winner and takes the same
 * amount from each other player, then saves the scores in settings. paint lays out the winner's
 * hand, the winning tile, how the fans break down and both score panels, and fire starts a new
 * deal.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoundScreen extends BoardCanvas {
	/**
	 * Layout positions indexed by context: index 0 is used when the human won, index 1 otherwise.
	 */
	public static final byte[] xBase = { 4, 4 };
	public static final byte[] yBase = { 88, 26 };
	public static final byte[] scoreX = { 20, 20 };
	public static final byte[] scoreY = { 8, 44 };

	private byte[] bonusTiles;
	private byte fanCount;
	private byte bonusCount;
	private int points;

	public RoundScreen() {
		// The winning tile is the last discard of player turn % 2 when someone else won, and
		// otherwise the winner's own last tile.
		BonusTileCalculator calculator = new BonusTileCalculator(wall, players[winner], 
				winner != turn % 2 ? players[turn % 2].getLastDiscard() : players[winner].getLastTile());
		
		bonusTiles = calculator.getBonusTiles();
		bonusCount = calculator.countBonusTiles();

		HandEvaluator evaluator = new HandEvaluator(players[winner],
				winner != turn % 2 ? players[turn % 2].getLastDiscard() : players[winner].getLastTile(), wall
						.getWind());

		// The flag is true when the winner is player turn % 2.
		fanCount = evaluator.countFan(winner == turn % 2);

		// Total fans are the bonus tile count plus the evaluator's fan count.
		byte fans = (byte) (fanCount + bonusCount);
		
		// Higher rates apply when the human is banker and wins the round
		boolean higherRate = settings.get("BANKER").equals("HUMAN") && players[winner].isHuman();

		// From 6 fans up the points come from fixed tiers. Below 6 they double with each fan: 3
		// fans give 2^3 * 240 = 1920, or 2880 at the higher rate, and 5 fans give 7680, just under
		// the 8000 for 6 fans.
		if (fans == 6 || fans == 7) {
			points = higherRate ? 12000 : 8000;
		} else if (fans == 8 || fans == 9) {
			points = higherRate ? 18000 : 12000;
		} else if (fans > 9 && fans < 13) {
			points = higherRate ? 24000 : 16000;
		} else if (fans > 12 && fans < 17) {
			points = higherRate ? 36000 : 24000; 
		} else if (fans > 16) { 
			points = higherRate ? 48000 : 32000;
		} else {
			points = power(2, fans) * (higherRate ? 360 : 240);
		}

		// The winner gains points and every other player loses the same amount. Each new total is
		// recorded in settings under HUMAN_SCORE or HANDHELD_SCORE, and saved.
		for (byte player = 0; player < players.length; player++) {
			players[player].setScore(players[player].getScore() + 
					(player == winner ? 1 : -1) * points);
			settings.put(players[player].isHuman() ? "HUMAN_SCORE" : "HANDHELD_SCORE", "" + players[player].getScore());
		}
		settings.save();
	}

	/**
	 * Recursion on the exponent, for example power(2, 3) = 2 * 2 * 2 * 1 = 8; it expects an
	 * exponent of zero or more.
	 */
	private int power(int base, int exponent) {
		if (exponent != 0) {
			return base * power(base, exponent - 1);
		}

		return 1;
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			System.gc();
			Display.getDisplay(midlet).setCurrent(new DealCanvas(false));
		}
	}

	protected void paint(Graphics g) {
		Image buffer = Image.createImage(getWidth(), getHeight());
		Graphics bg = buffer.getGraphics();

		super.paintBackground(bg);

		boolean isHuman = players[winner].isHuman();

		int context = isHuman ? 0 : 1;

		byte direction = (byte) (isHuman ? 1 : -1);

		for (byte i = 0; i < players[winner].getHandSize(); i++) {
			GraphicsUtil.drawImage(bg, buildTileImage(players[winner].getHandTile(i)),
					handX[context] + direction * i * tileSpacing, handY[context]);
		}

		super.paintMelds(bg, winner);
		super.paintTenMark(bg, winner);

		// The winning tile is chosen the same way as in the constructor. It is drawn one tile
		// spacing past the end of the hand, plus one pixel, in the hand's direction.
		Image lastTileImage = buildTileImage(winner != turn % 2 ? players[turn % 2]
				.getLastDiscard()
				: players[winner].getLastTile());

		GraphicsUtil.drawImage(bg, lastTileImage, handX[context]
				+ direction * players[winner].getHandSize()
				* tileSpacing + direction, handY[context]);

		// The bonus row sets the tiles 11 pixels apart, then places "X", the bonus count, "+" and
		// the fan count at offsets from the row's width.
		for (byte i = 0; i < bonusTiles.length; i++) {
			GraphicsUtil.drawImage(bg, buildTileImage(bonusTiles[i]), xBase[context] +
					i * 11, yBase[context]);
		}
				
		bg.setColor(0, 0, 0);
		GraphicsUtil.drawStringTopLeft(bg, "X", xBase[context] +
				bonusTiles.length * 11 + 2, yBase[context] + 1);
		GraphicsUtil.drawStringTopLeft(bg, "" + bonusCount, xBase[context] +
				(bonusTiles.length + 1) * 11, yBase[context] + 1);
		
		GraphicsUtil.drawStringTopLeft(bg, "+", xBase[context] +
				(bonusTiles.length + 1) * 11 + 15, yBase[context] + 1);
		GraphicsUtil.drawStringTopLeft(bg, "" + fanCount + "X", xBase[context] +
				(bonusTiles.length + 1) * 11 + 25, yBase[context] + 1);
		
		for (byte player = 0; player < players.length; player++) {
			StringBuffer tempBuffer = new StringBuffer("/imgs/");
			tempBuffer.append(players[player].isHuman() ? "human" : "handheld");
			tempBuffer.append(".png");
			
			// The human's panel sits at scoreY and the other player's 40 pixels lower; each shows
			// the points won or lost, with a sign, and the new total.
			GraphicsUtil.drawImage(bg, GraphicsUtil.loadImage(tempBuffer.toString()), 
					scoreX[context], scoreY[context] + (players[player].isHuman() ? 0 : 40));
			GraphicsUtil.drawStringTopLeft(bg, (winner == player ? "+" : "-") + 
					points, scoreX[context] + 42, scoreY[context] + 3 + (players[player].isHuman() ? 0 : 40));
			GraphicsUtil.drawStringTopLeft(bg, "" + players[player].getScore(), 
					scoreX[context] + 42, scoreY[context] + 18 + (players[player].isHuman() ? 0 : 40));
		
			g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
