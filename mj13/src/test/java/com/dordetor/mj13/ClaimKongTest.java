/*
 * Plays a claimed kong of the handheld's discard. The human holds three Ys. UP on the offer opens
 * the choice, RIGHT moves from the pong to the kong, and FIRE declares it, which draws the wall's
 * back tile as a replacement.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ClaimKongTest {
	@Test
	public void aClaimedKongTakesTheThreeHeldTilesAndDrawsAReplacementFromTheBack() {
		Table.newGame();
		PlayerHand human = Table.human();
		// Index 135 is the wall's last tile, the kong's replacement draw.
		int drawn = Table.wall(26), replacement = Table.wall(135);
		int y = ClaimTest.handheldDiscardingY(drawn, Table.wall(27))[0];
		int s = Table.suitApart(drawn, replacement);
		Table.hand(human, y, y, y, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1);

		Table.drawn(human);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(ClaimOfferScreen.class);
		Phone.press(Canvas.UP);
		Phone.waitFor(SelectionCanvas.class);
		Phone.press(Canvas.RIGHT);
		// Empties the console so that the tune checked below is the one this claim plays.
		Phone.console();
		Phone.press(Canvas.FIRE);
		Phone.waitFor(GameScreen.class);
		Table.replaced(1);
		// 42 tone bytes is the kong tune, against the pong's 27.
		assertTrue(Phone.console().contains("Sound: 42 tone bytes"));
		assertEquals(14, human.getActionCode((byte) 0));
		// Thirteen less three Ys leaves ten; the replacement stays in the drawn slot.
		assertEquals(10, human.getHandSize());
		// An index equal to the hand size, 10, shows that no Y is left held.
		assertEquals(10, human.indexOfHandTile((byte) y));
		assertEquals(replacement, human.getLastTile());
		assertEquals(s + 1, human.getHandTile((byte) 0));
	}
}
