/*
 * Checks how PlayerHand moves tiles for claimed melds, self-kongs and discards. A chow or pong
 * leaves eleven tiles, and the highest moves to the drawn slot to be thrown; a kong leaves ten
 * held. Self-kongs take a kind and a code: the tile for a concealed kong, the meld index for
 * upgrading a pong. A discard takes either the drawn tile or a held one, and in the second case
 * the drawn tile is sorted in.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.bytes;
import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerHandTest {
	@Test
	public void claimedChowPongAndKongTakeTheirTilesFromTheHand() {
		PlayerHand chow = hand(2, 2, 4, 4, 11, 12, 13, 21, 22, 23, 31, 31, 41);
		// Code 11 puts the 3 in the middle, taking one 2 and one 4.
		chow.applyAction((byte) 11, (byte) 3);
		assertArrayEquals(bytes(2, 4, 11, 12, 13, 21, 22, 23, 31, 31), chow.getHand());
		assertEquals(41, chow.getLastTile());
		// The cursor, at 10, sits on the drawn slot just past the ten held tiles.
		assertEquals(10, chow.getCursor());
		assertFalse(chow.isConcealed());

		PlayerHand pong = hand(5, 5, 5, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42);
		pong.applyAction((byte) 13, (byte) 5);
		assertArrayEquals(bytes(5, 11, 12, 13, 21, 22, 23, 31, 31, 41), pong.getHand());
		assertEquals(42, pong.getLastTile());
		assertEquals(13, pong.getActionCode((byte) 0));
		assertEquals(5, pong.getActionTile((byte) 0));

		PlayerHand kong = hand(5, 5, 5, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42);
		// The kong takes all three 5s, so 42 stays among the ten held.
		kong.applyAction((byte) 14, (byte) 5);
		assertArrayEquals(bytes(11, 12, 13, 21, 22, 23, 31, 31, 41, 42), kong.getHand());
		assertEquals(10, kong.getCursor());
	}

	@Test
	public void theFourKongsOfTheirOwnDraw() {
		PlayerHand drawnFourth = hand(7, 7, 7, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42);
		drawnFourth.setLastTile((byte) 7);
		// Kind 0: the drawn 7 completes the held triplet, and the kong stays concealed with code
		// 15.
		drawnFourth.applySelfKong((byte) 0, (byte) 7);
		assertArrayEquals(bytes(11, 12, 13, 21, 22, 23, 31, 31, 41, 42), drawnFourth.getHand());
		assertEquals(15, drawnFourth.getActionCode((byte) 0));
		assertTrue(drawnFourth.isConcealed());

		PlayerHand heldFour = hand(7, 7, 7, 7, 11, 12, 13, 21, 22, 23, 31, 31, 41);
		heldFour.setLastTile((byte) 42);
		// Kind 2: four 7s are held, and the drawn 42 is sorted in to keep ten.
		heldFour.applySelfKong((byte) 2, (byte) 7);
		assertArrayEquals(bytes(11, 12, 13, 21, 22, 23, 31, 31, 41, 42), heldFour.getHand());
		assertEquals(7, heldFour.getActionTile((byte) 0));
		assertTrue(heldFour.isConcealed());

		PlayerHand pong = hand(5, 5, 5, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42);
		pong.applyAction((byte) 13, (byte) 5);
		pong.setLastTile((byte) 43);
		// Kind 3 upgrades meld 0 with the held 5; its code becomes 14 and the drawn 43 joins the
		// hand.
		pong.applySelfKong((byte) 3, (byte) 0);
		assertArrayEquals(bytes(11, 12, 13, 21, 22, 23, 31, 31, 41, 43), pong.getHand());
		assertEquals(14, pong.getActionCode((byte) 0));

		PlayerHand upgraded = hand(5, 5, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42, 43);
		upgraded.applyAction((byte) 13, (byte) 5);
		upgraded.setLastTile((byte) 5);
		// Kind 1 upgrades meld 0 with the drawn 5; the claimed pong keeps the hand open.
		upgraded.applySelfKong((byte) 1, (byte) 0);
		assertEquals(14, upgraded.getActionCode((byte) 0));
		assertEquals(10, upgraded.getHandSize());
		assertFalse(upgraded.isConcealed());
	}

	@Test
	public void discardAtTheDrawnSlotOrInsideTheHand() {
		PlayerHand hand = hand(1, 2, 3, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42);
		hand.setLastTile((byte) 5);
		// The cursor is on the drawn slot, so the drawn 5 is thrown and the hand is left as it
		// was.
		hand.discardAtCursor();
		assertEquals(5, hand.getLastDiscard());
		assertArrayEquals(bytes(1, 2, 3, 11, 12, 13, 21, 22, 23, 31, 31, 41, 42), hand.getHand());
		assertFalse(hand.hasPendingSelection());

		hand.setLastTile((byte) 4);
		// Forward and two steps back end one slot left of the drawn slot, on 42 at index 12.
		hand.moveCursorForward();
		hand.moveCursorBack();
		hand.moveCursorBack();
		hand.discardAtCursor();
		assertEquals(42, hand.getLastDiscard());
		// The drawn 4 is sorted in to replace the 42, and the cursor goes back to the drawn slot
		// at 13.
		assertArrayEquals(bytes(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31, 31, 41), hand.getHand());
		assertEquals(13, hand.getCursor());
	}
}
