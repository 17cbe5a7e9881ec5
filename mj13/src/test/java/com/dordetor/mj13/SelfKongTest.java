/*
 * Plays dealt rounds through phone keys while the human holds three of the first drawn tile.
 * Declaring the offered kong takes a replacement from the back of the wall. FIRE on the offer
 * instead keeps the drawn tile to discard. A replacement that completes the hand leads to the
 * WinScreen. The hands are rebuilt from the wall before the first draw, and settle waits after
 * each test so no timer runs into the next.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class SelfKongTest {
	@After
	public void settle() {
		Table.settled();
	}

	/** UP on the offer shows the choice, FIRE declares it. */
	private static void declareTheOfferedKong() {
		Phone.waitFor(SelfKongOfferScreen.class);
		Phone.press(Canvas.UP);
		Phone.waitFor(TileChoiceCanvas.class);
		Phone.press(Canvas.FIRE);
	}

	@Test
	public void fourOfAKindOffersAKongAndFireDrawsAReplacementFromTheBack() {
		Table.newGame();
		PlayerHand human = Table.human();
		int drawn = Table.wall(26), replacement = Table.wall(135);
		// The suit holds neither the draw nor the replacement, so its tiles cannot combine with
		// either.
		int s = Table.suitApart(drawn, replacement);
		Table.hand(human, drawn, drawn, drawn, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1);
		// The handheld's suit avoids the replacement and the next front tile, so it cannot claim
		// the human's discard.
		Table.plainHand(Table.handheld(), Table.suitApart(replacement, Table.wall(27)));

		declareTheOfferedKong();
		Phone.waitFor(GameScreen.class);
		Table.replaced(1);
		assertEquals(15, human.getActionCode((byte) 0));
		assertEquals(drawn, human.getActionTile((byte) 0));
		// The 13 held tiles plus the draw make 14. Four go into the kong, leaving 10, and the
		// replacement stands as the last tile.
		assertEquals(10, human.getHandSize());
		assertEquals(replacement, human.getLastTile());
		// FIRE discards the selected last tile, here the replacement.
		Phone.press(Canvas.FIRE);
		assertEquals(replacement, human.getLastDiscard());
	}

	@Test
	public void fireOnTheOfferKeepsTheDrawnTileSelectedForTheDiscard() {
		Table.newGame();
		PlayerHand human = Table.human();
		int drawn = Table.wall(26);
		int s = Table.suitApart(drawn);
		Table.hand(human, drawn, drawn, drawn, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1);
		Table.plainHand(Table.handheld(), Table.suitApart(drawn, Table.wall(27)));

		Phone.waitFor(SelfKongOfferScreen.class);
		// The timer threads are counted while the offer shows, and the count must drop once the
		// game screen returns.
		int timers = Phone.timerThreads();
		Phone.press(Canvas.FIRE);
		Phone.waitFor(GameScreen.class);
		Phone.pause(800);
		assertTrue("the offer's blink timer runs on", Phone.timerThreads() < timers);
		assertEquals(13, human.getHandSize());
		assertEquals(drawn, human.getLastTile());
		// Cursor 13 sits past the 13 held tiles, on the drawn one.
		assertEquals(13, human.getCursor());
		Phone.press(Canvas.FIRE);
		assertEquals(drawn, human.getLastDiscard());
	}

	@Test
	public void aReplacementThatCompletesTheHandShowsTheWin() {
		Table.newGame();
		PlayerHand human = Table.human();
		int four = Table.kongThenWin(human);

		declareTheOfferedKong();
		Phone.waitFor(WinScreen.class);
		// The pause checks that the WinScreen stays rather than giving way.
		Phone.pause(300);
		assertTrue(Phone.current() instanceof WinScreen);
		assertEquals(four, human.getActionTile((byte) 0));
		assertEquals(Table.wall(135), human.getLastTile());
	}
}
