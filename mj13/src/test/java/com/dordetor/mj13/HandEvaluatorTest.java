package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandEvaluatorTest {
	private static int fan(boolean drawn, int win, int... tiles) {
		return new HandEvaluator(hand(tiles), (byte) win, (byte) 0).countFan(drawn);
	}

	@Test
	public void fanRules() {
		// Concealed, single pair, all simples, two equal runs; one more when self-drawn.
		assertEquals(4, fan(false, 8, 2, 3, 4, 2, 3, 4, 15, 16, 17, 24, 25, 26, 8));
		assertEquals(5, fan(true, 8, 2, 3, 4, 2, 3, 4, 15, 16, 17, 24, 25, 26, 8));
		// Seat wind, white, green, three concealed triplets, two dragons and the third's pair,
		// half flush.
		assertEquals(12, fan(false, 43, 31, 31, 31, 41, 41, 41, 42, 42, 42, 43, 5, 6, 7));
		// Concealed, seven pairs.
		assertEquals(3, fan(false, 43, 1, 1, 9, 9, 13, 13, 22, 22, 31, 31, 41, 41, 43));
		// Concealed, single pair, pure straight, half and full flush.
		assertEquals(12, fan(false, 19, 11, 12, 13, 14, 15, 16, 17, 18, 19, 12, 13, 14, 19));
		// Concealed, terminals, three concealed triplets, all triplets, terminal triplets.
		assertEquals(10, fan(false, 11, 1, 1, 1, 9, 9, 9, 21, 21, 21, 29, 29, 29, 11));
		// The same with a white triplet, an honour and no terminal: white instead of terminal
		// triplets.
		assertEquals(8, fan(false, 29, 1, 1, 1, 9, 9, 9, 21, 21, 21, 41, 41, 41, 29));
		// Concealed, three dragons, three concealed triplets, half flush, big dragons.
		assertEquals(15, fan(false, 5, 41, 41, 41, 42, 42, 42, 43, 43, 43, 2, 3, 4, 5));
	}

	/** Declares a meld from the hand, then throws the tile 1 that the hand keeps aside. */
	private static PlayerHand declared(int code, int tile, int... tiles) {
		PlayerHand hand = hand(tiles);
		hand.applyAction((byte) code, (byte) tile);
		hand.setCursor(hand.indexOfHandTile((byte) 1));
		hand.discardAtCursor();
		return hand;
	}

	@Test
	public void declaredMeldsScoreAtTheirTilesAndNoFanRefusesAWin() {
		PlayerHand east = declared(13, 31, 31, 31, 5, 5, 5, 12, 13, 14, 27, 28, 29, 33, 1);
		HandEvaluator pong = new HandEvaluator(east, (byte) 33, (byte) 0);
		assertTrue(pong.hasAnyYaku());
		assertEquals(1, pong.countFan(false));

		PlayerHand chow = declared(10, 21, 22, 23, 5, 5, 5, 12, 13, 14, 27, 28, 29, 33, 1);
		assertTrue(new HandRules(chow).isWinningWith((byte) 33));
		assertFalse(new HandEvaluator(chow, (byte) 33, (byte) 0).hasAnyYaku());
	}
}
