package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandheldKongWinTest {
	@Test
	public void theHandheldBankerKongsFourHeldTilesAndWinsOnTheReplacement() {
		Phone.menu(null);
		Table.storeRound("0", "HANDHELD", "40000", "40000");
		Phone.menu(Phone.store());
		Table.deal(1);
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26), replacement = Table.wall(135);
		int s = Table.suitApart(drawn, replacement), four = Table.honoursApart(drawn, replacement)[0];
		// The drawn tile makes a set with two held ones and the replacement pairs the single; a
		// replacement like the drawn tile pairs it instead.
		int[] set = Table.partners(drawn);
		int[] rest = replacement == drawn ? new int[] { s + 5, s + 6, s + 7 } : new int[] { set[0], set[1], replacement };
		Table.hand(handheld, four, four, four, four, rest[0], rest[1], s + 1, s + 1, s + 1, s + 2, s + 3, s + 4,
				rest[2]);

		Phone.waitFor(SplashScreen.class);
		assertEquals(15, handheld.getActionCode((byte) 0));
		assertEquals(four, handheld.getActionTile((byte) 0));
		assertEquals(1, BoardCanvas.wind.getDrawCount());
		assertEquals(0, BoardCanvas.roundNumber);
		Phone.waitFor(RoundScreen.class);
		assertTrue(handheld.getSeed() > 40000);
		assertEquals("" + handheld.getSeed(), BoardCanvas.settings.get("HANDHELD_SCORE"));
	}
}
