/*
 * Paints the board with the human's candidate tiles raised and moves the choice with LEFT and
 * RIGHT. On FIRE it gives the last discard of the side to act to the other side as the chosen
 * meld, then opens GameScreen. The raised tiles are worked out again from the shared players and
 * turn on every paint.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lets the human choose among the action codes in claimTypes, raising the hand tiles each code
 * would use. The cursor indexes claimTypes, not the hand.
 */
public class SelectionCanvas extends BoardCanvas {
	private byte[] claimTypes;
	private byte cursor = 0;
	
	public SelectionCanvas(byte[] claimTypes) {
		this.claimTypes = claimTypes;
	}
	
	// whether the hand tile at the given index takes part in the selected action
	private boolean isUsedByClaim(byte index) {
		boolean found = false;
		// Index of the human in players; the claimed discard belongs to the side whose turn it is.
		int human = players[0].isHuman() ? 0 : 1;
		byte tile = players[turn % 2].getLastDiscard();
		switch (claimTypes[cursor]) {
		case HandRules.CHOW_LOW:
			// The indexOfHandTile test raises only the first copy of each needed tile; e.g.
			// CHOW_LOW on a discarded 5 raises the first 6 and the first 7.
			found = (players[human].getHandTile(index) == tile + 1
					|| players[human].getHandTile(index) == tile + 2)
					&& players[human].indexOfHandTile(players[human]
							.getHandTile(index)) == index;
			break;
		case HandRules.CHOW_MIDDLE:
			found = (players[human].getHandTile(index) == tile - 1 || players[human]
					.getHandTile(index) == tile + 1)
					&& players[human].indexOfHandTile(players[human]
							.getHandTile(index)) == index;
			break;
		case HandRules.CHOW_HIGH:
			found = (players[human].getHandTile(index) == tile - 1 || players[human]
					.getHandTile(index) == tile - 2)
					&& players[human].indexOfHandTile(players[human]
							.getHandTile(index)) == index;
			break;
		case HandRules.PONG:
			// Raises the first two copies of the discarded tile: a copy counts when it lies at
			// most one place after the first one.
			found = players[human].getHandTile(index) == tile
					&& (index - players[human].indexOfHandTile(players[human]
							.getHandTile(index))) < 2;
			break;
		case HandRules.KONG:
			found = players[human].getHandTile(index) == tile;
			break;
		// Codes without a case, such as CONCEALED_KONG, raise nothing.
		default:
			break;
		}
		return found;
	}
	
	public void keyPressed(int k) {
		if (getGameAction(k) == Canvas.FIRE) {
			byte tile = players[turn % 2].getLastDiscard();
			players[turn % 2].removeLastDiscard();
			// Advancing turn makes the claiming side the current one before the meld is added to
			// it.
			turn++;
			players[turn % 2].applyAction(claimTypes[cursor], tile);
			String sound = settings.get("SOUND_SWITCH");
			// Sound plays unless SOUND_SWITCH holds something other than true; a missing setting
			// counts as on.
			if (sound == null || sound.equals("true"))
				switch (claimTypes[cursor]) {
				case HandRules.CHOW_LOW:
				case HandRules.CHOW_MIDDLE:
				case HandRules.CHOW_HIGH:
					(new ChowOTT()).play();
					break;
				case HandRules.PONG:
					(new PongOTT()).play();
					break;
				case HandRules.KONG:
				case HandRules.CONCEALED_KONG:
					(new KongOTT()).play();
					break;
				}
			// GameScreen gets false only after a KONG.
			Display.getDisplay(midlet).setCurrent(
					new GameScreen(claimTypes[cursor] != HandRules.KONG));
		} else if (getGameAction(k) == Canvas.RIGHT) {
			// A single option leaves cursor and screen unchanged; otherwise the cursor wraps at
			// both ends.
			if (claimTypes.length != 1) {
				if (cursor == claimTypes.length - 1)
					cursor = 0;
				else
					cursor++;
				repaint();
			}
		} else if (getGameAction(k) == Canvas.LEFT) {
			if (claimTypes.length != 1) {
				if (cursor == 0)
					cursor = (byte) (claimTypes.length - 1);
				else
					cursor--;
				repaint();
			}
		} else if (getGameAction(k) == Canvas.DOWN) {
			// DOWN passes the same option list to ClaimOfferScreen.
			Display.getDisplay(midlet).setCurrent(new ClaimOfferScreen(claimTypes));
		}
	}
	
	public void paint(Graphics g) {
		// Rebuilds the whole board off screen on every paint and copies it in one call.
		Image buffer = Image.createImage(getWidth(), getHeight());
		Graphics bg = buffer.getGraphics();
		super.paintBackground(bg);
		super.paintWall(bg);
		super.paintWindIndicator(bg);
		for (byte i = 0; i < players.length; i++) {
			int h = players[i].isHuman() ? 0 : 1;
			for (byte j = 0; j < players[i].getHandSize(); j++)
				GraphicsUtil.drawImage(bg, players[i].isHuman() ? buildSideTileImage(players[i]
						.getHandTile(j)) : getVerticalCover(), handX[h]
						+ (players[i].isHuman() ? 1 : -1) * j * tileSpacing,
						handY[h]
								- (players[i].isHuman() && isUsedByClaim(j) ? 2
										: 0));
		}
		super.paintDiscards(bg);
		super.paintAllMelds(bg);
		super.paintTenMarks(bg);
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
