/*
 * The human throws the tile just drawn, and the handheld, holding a pair of it, pongs it. The pong
 * tune plays, the meld is recorded with code 13 and that tile, the human's discard is taken away,
 * and ten tiles stay in the handheld's hand.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HandheldTurnTest {
	@Test
	public void handheldPongsTheHumansDiscardWithThePongTuneThenDiscards() {
		Table.newGame();
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26);
		Table.plainHand(human, Table.suitApart(drawn));
		int[] h = Table.honoursApart(drawn);
		// Two copies of the drawn tile allow the pong; the honours are chosen apart from it.
		Table.hand(handheld, drawn, drawn, h[0], h[0], h[0], h[1], h[1], h[1], h[2], h[2], h[3], h[3], h[4]);

		Table.drawn(human);
		// Empties the console so that the tune checked is this turn's.
		Phone.console();
		Phone.press(Canvas.FIRE);
		Table.discards(handheld, 1);
		assertTrue(Phone.console().contains("Sound: 27 tone bytes"));
		assertEquals(1, handheld.getActionCount());
		assertEquals(13, handheld.getActionCode((byte) 0));
		assertEquals(drawn, handheld.getActionTile((byte) 0));
		assertEquals(0, human.getDiscardCount());
		assertEquals(10, handheld.getHandSize());
	}
}
