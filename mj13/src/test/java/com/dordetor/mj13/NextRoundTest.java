/*
 * Loads a round at wind 3 with the handheld as banker, then sets the handheld to throw Y and the
 * human to win on it. After the win screens, FIRE on the round screen deals again: the bank goes
 * back to the human, the wind wraps from 3 to 0, and the raised score is saved.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class NextRoundTest {
	@Test
	public void aWinOnTheBankersDiscardSwapsTheSeatsAndTheBankBackToTheHumanMovesTheWind() {
		Phone.menu(null);
		Table.storeRound("3", "HANDHELD", "40000", "40000");
		Phone.menu(Phone.store());
		Table.deal(1);
		PlayerHand human = Table.human();
		int handheldDraw = Table.wall(26);
		// The draw is passed as both arguments, so Y is never the tile the handheld draws.
		int y = ClaimTest.handheldDiscardingY(handheldDraw, handheldDraw)[0];
		int s = Table.suitApart(handheldDraw);
		// Triplets of s+1 and s+8 and runs s+2 to s+7 leave Y single; the handheld's Y pairs it to
		// win.
		Table.hand(human, s + 1, s + 1, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 8, s + 8, y);

		Phone.waitFor(BlinkScreen.class);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(BonusTileScreen.class);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(RoundScreen.class);
		assertTrue(human.getScore() > 40000);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(DealCanvas.class);
		RecordStorage saved = RecordStorage.open("MJ13");
		assertEquals("HUMAN", saved.get("BANKER"));
		assertEquals("0", saved.get("WIND"));
		assertEquals("" + human.getScore(), saved.get("HUMAN_SCORE"));
		assertTrue(BoardCanvas.players[0].isHuman());
		assertEquals(0, BoardCanvas.wall.getWind());
	}
}
