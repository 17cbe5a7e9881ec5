/*
 * Loads a stored round with the handheld as banker and deals it. Table.kongThenWin sets the
 * handheld to kong four held tiles and win on the replacement. The test then checks the concealed
 * kong's code 15, the winner at seat 0 and the raised score saved to storage.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandheldKongWinTest {
	@Test
	public void theHandheldBankerKongsFourHeldTilesAndWinsOnTheReplacement() {
		Phone.menu(null);
		Table.storeRound("0", "HANDHELD", "40000", "40000");
		// Restarts with the first start's record store, so the stored round is read.
		Phone.menu(Phone.store());
		Table.deal(1);
		PlayerHand handheld = Table.handheld();
		int four = Table.kongThenWin(handheld);

		Phone.waitFor(BonusTileScreen.class);
		assertEquals(15, handheld.getActionCode((byte) 0));
		assertEquals(four, handheld.getActionTile((byte) 0));
		assertEquals(1, BoardCanvas.wall.getDrawCount());
		assertEquals(0, BoardCanvas.winner);
		Phone.waitFor(RoundScreen.class);
		assertTrue(handheld.getScore() > 40000);
		assertEquals("" + handheld.getScore(), BoardCanvas.settings.get("HANDHELD_SCORE"));
	}
}
