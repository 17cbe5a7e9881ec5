/*
 * Checks that FIRE on the claim offer passes up the handheld's discard. The discard stays with the
 * handheld, the human makes no meld, and play goes on with the human's next draw from the wall.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ClaimDeclineTest {
	@Test
	public void fireOnTheOfferDeclinesItAndTheHumanDraws() {
		Table.newGame();
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26), next = Table.wall(28);
		int y = ClaimTest.handheldDiscardingY(drawn, Table.wall(27))[0];
		int s = Table.suitApart(drawn, next);
		// Two Ys let the human pong the handheld's discard, so the offer appears; no suit tile
		// matches either wall draw.
		Table.hand(human, y, y, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1, s + 5);

		Table.drawn(human);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(ClaimOfferScreen.class);
		Phone.press(Canvas.FIRE);
		Table.drawn(human);
		assertEquals(next, human.getLastTile());
		assertEquals(y, handheld.getLastDiscard());
		assertEquals(0, human.getActionCount());
	}
}
