package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class DrawnRoundTest {
	@Test
	public void twentyDiscardsDrawTheRoundAndFireDealsAgainWithTheSameBanker() {
		Table.newGame();
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26);
		Table.plainHand(human, Table.suitApart(drawn));
		Table.hand(handheld, 31, 32, 33, 34, 41, 42, 43, 1, 4, 7, 11, 14, 17);
		for (int i = 0; i < 20; i++) {
			handheld.setLastTile((byte) Table.HONOURS[i % 7]);
			handheld.discardAtCursor();
		}

		Table.drawn(human);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(DrawScreen.class);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(DealCanvas.class);
		assertEquals(0, handheld.getDiscardCount());
		assertTrue(BoardCanvas.players[0].isHuman());
		assertEquals("HUMAN", RecordStorage.open("MJ13").get("BANKER"));
		Table.dealt();
	}
}
