/*
 * Sets up claim scenes and tests the pong path through the claim offer. handheldDiscardingY gives
 * the handheld honours whose one lone tile is Y, so its next discard is Y; other tests reuse it.
 * The test goes UP into the choice, DOWN back to the offer, UP again, and RIGHT then LEFT back to
 * the pong, then FIRE melds the pong and FIRE again throws the leftover Y.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ClaimTest {
	/** The handheld holds Y, two triplets and three pairs of honours: Y is its one isolated tile. */
	static int[] handheldDiscardingY(int drawn, int handheldDraw) {
		int[] h = Table.honoursApart(drawn);
		// If the handheld's draw is one of the honours, it is swapped into slot 3, which is held
		// as a pair. Y in slot 0 then never equals the draw, and the draw only turns that pair
		// into a triplet.
		for (int i = 0; i < h.length; i++) {
			if (h[i] == handheldDraw) {
				h[i] = h[3];
				h[3] = handheldDraw;
			}
		}
		Table.hand(Table.handheld(), h[0], h[1], h[1], h[1], h[2], h[2], h[2], h[3], h[3], h[4], h[4], h[5], h[5]);
		return h;
	}

	// One game a class: a finished test's timers would go on playing on the shared board.
	@Test
	public void upOpensTheChoiceDownGoesBackAndFireMeldsThePong() {
		Table.newGame();
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26);
		int y = handheldDiscardingY(drawn, Table.wall(27))[0];
		int s = Table.suitApart(drawn);
		Table.hand(human, y, y, y, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1);

		Table.drawn(human);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(ClaimOfferScreen.class);
		assertEquals(y, handheld.getLastDiscard());
		Phone.press(Canvas.UP);
		Phone.waitFor(SelectionCanvas.class);
		Phone.press(Canvas.DOWN);
		Phone.waitFor(ClaimOfferScreen.class);
		Phone.press(Canvas.UP);
		Phone.waitFor(SelectionCanvas.class);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.LEFT);
		// Empties the console so that only the claim's output is searched.
		Phone.console();
		Phone.press(Canvas.FIRE);
		Phone.waitFor(GameScreen.class);
		assertTrue(Phone.console().contains("Sound: 27 tone bytes"));
		assertEquals(13, human.getActionCode((byte) 0));
		assertEquals(y, human.getActionTile((byte) 0));
		// The claimed tile leaves the handheld's discards, so their count drops back to 0.
		assertEquals(0, handheld.getDiscardCount());
		// Removing two Ys leaves eleven. The highest, the third Y, since honours sort after the
		// suit tiles, goes to the drawn slot, so ten stay held.
		assertEquals(10, human.getHandSize());
		assertEquals(y, human.getLastTile());
		Phone.press(Canvas.FIRE);
		assertEquals(y, human.getLastDiscard());
	}
}
