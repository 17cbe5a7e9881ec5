/*
 * Tests HandRules on hands built by Hands.hand. It covers whether thirteen tiles are ready,
 * whether a given fourteenth wins, which held index to discard for a draw, and which claim codes a
 * discarded tile allows. Claim codes run 10, 11 and 12 for a chow with the claimed tile lowest,
 * middle or highest, then 13 for a pong and 14 for a kong.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.bytes;
import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandRulesTest {
	private static boolean ready(int... tiles) {
		return new HandRules(hand(tiles)).isReady();
	}

	private static boolean wins(int tile, int... tiles) {
		return new HandRules(hand(tiles)).isWinningWith((byte) tile);
	}

	@Test
	public void readyHands() {
		// Waits on 31 to pair the single.
		assertTrue(ready(1, 1, 1, 2, 3, 4, 5, 6, 7, 21, 22, 23, 31));
		// Six pairs and 31: a seven-pairs wait.
		assertTrue(ready(1, 1, 3, 3, 5, 5, 7, 7, 11, 11, 13, 13, 31));
		assertTrue(ready(1, 1, 11, 12, 13, 14, 15, 16, 21, 22, 23, 27, 28));
		assertTrue(ready(1, 1, 11, 12, 13, 14, 15, 16, 21, 22, 23, 27, 29));
		assertTrue(ready(1, 1, 11, 11, 13, 14, 15, 16, 17, 18, 21, 22, 23));
		// Two lone tiles, 28 and 31, are not ready.
		assertFalse(ready(1, 1, 11, 12, 13, 14, 15, 16, 21, 22, 23, 28, 31));
		assertFalse(ready(1, 1, 11, 12, 13, 14, 15, 16, 21, 22, 23, 24, 27));
		assertFalse(ready(1, 4, 7, 11, 14, 17, 21, 24, 27, 31, 32, 33, 34));
	}

	@Test
	public void winningHands() {
		assertTrue(wins(31, 1, 1, 1, 2, 3, 4, 5, 6, 7, 21, 22, 23, 31));
		assertTrue(wins(13, 11, 11, 11, 12, 5, 6, 7, 21, 22, 23, 41, 41, 41));
		assertTrue(wins(43, 1, 1, 9, 9, 13, 13, 22, 22, 31, 31, 41, 41, 43));
		assertFalse(wins(32, 1, 1, 1, 2, 3, 4, 5, 6, 7, 21, 22, 23, 31));
		// The four winds form no run, so 8 completes nothing.
		assertFalse(wins(8, 7, 8, 9, 17, 18, 19, 27, 28, 29, 31, 32, 33, 34));
	}

	@Test
	public void chooseDiscardTakesAnIsolatedTileAwayFromTheDrawnOne() {
		// Only 31, at index 9, is isolated, and it is far from the drawn 5.
		assertEquals(9, new HandRules(hand(1, 2, 3, 11, 12, 13, 21, 22, 23, 31, 41, 41, 41)).chooseDiscard((byte) 5));
		// Isolated: 9 at 3, 17 at 7, 31 at 11 and 41 at 12.
		HandRules several = new HandRules(hand(1, 2, 3, 9, 11, 12, 13, 17, 21, 22, 23, 31, 41));
		// With 32 drawn, the first isolated tile, 9 at index 3, is chosen; with 8 or 9 drawn, 9
		// sits on or next to the draw, so 17 at index 7 is chosen instead.
		assertEquals(3, several.chooseDiscard((byte) 32));
		assertEquals(7, several.chooseDiscard((byte) 8));
		assertEquals(7, several.chooseDiscard((byte) 9));
	}

	@Test
	public void claimTypesListEveryClaimOfTheTile() {
		// 13 makes 13-14-15, 12-13-14 and 11-12-13: codes 10, 11 and 12.
		assertArrayEquals(bytes(10, 11, 12), new HandRules(hand(11, 12, 14, 15)).getClaimTypes((byte) 13));
		// Three held 31s allow a pong or a kong; honours never chow.
		assertArrayEquals(bytes(13, 14), new HandRules(hand(31, 31, 31, 32)).getClaimTypes((byte) 31));
		// 7 and 8 take 9 as the highest of a chow, code 12; the two 9s give a pong.
		assertArrayEquals(bytes(12, 13), new HandRules(hand(7, 8, 9, 9)).getClaimTypes((byte) 9));
		assertArrayEquals(bytes(), new HandRules(hand(31, 33, 34)).getClaimTypes((byte) 32));
	}
}
