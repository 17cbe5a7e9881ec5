/*
 * Checks the two byte rows SelfKongAnalyzer.analyze returns for the hand from fourKongsHand.
 * Moving the last tile from 7 to 21 changes the first row's leading value from 1 to 0 and the
 * second row's from 1 to 21.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.bytes;
import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SelfKongAnalyzerTest {
	/** A pong of 5 and one of 7 claimed, a fourth 5, three 21 and four 31 held. */
	static PlayerHand fourKongsHand() {
		PlayerHand hand = hand(5, 5, 7, 7, 21, 21, 21, 31, 31, 31, 31, 41, 42);
		hand.applyAction((byte) 13, (byte) 5);
		hand.applyAction((byte) 13, (byte) 7);
		hand.addHandTile((byte) 5);
		// Sorting after the add keeps the held tiles in order before the analyzer reads them.
		hand.sortHand();
		return hand;
	}

	@Test
	public void theFourSelfKongKinds() {
		PlayerHand hand = fourKongsHand();
		hand.setLastTile((byte) 7);
		assertArrayEquals(new byte[][] { bytes(1, 2, 3), bytes(1, 31, 0) }, new SelfKongAnalyzer(hand).analyze());
		hand.setLastTile((byte) 21);
		assertArrayEquals(new byte[][] { bytes(0, 2, 3), bytes(21, 31, 0) }, new SelfKongAnalyzer(hand).analyze());
	}
}
