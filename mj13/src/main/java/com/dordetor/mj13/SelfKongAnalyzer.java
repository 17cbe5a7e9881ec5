/*
 * Collects the ways a hand can make four of one tile. analyze returns two parallel rows:
 * actions[0] holds a kind code, and actions[1] holds either the matching tile or, for the two
 * kinds built on a pong, that action's index. The checks run in a fixed order: last tile makes a
 * triple, pong matches the last tile, four of a kind in hand, pong whose tile is still in hand.
 */
package com.dordetor.mj13;

import com.dordetor.bytes.ByteArrays;

public class SelfKongAnalyzer {
	public static final byte LAST_TILE_TRIPLE = 0;
	public static final byte ACTION_ON_LAST_TILE = 1;
	public static final byte FOUR_OF_A_KIND = 2;
	public static final byte ACTION_IN_HAND = 3;

	private PlayerHand hand;

	public SelfKongAnalyzer(PlayerHand hand) {
		this.hand = hand;
	}

	public byte[][] analyze() {
		byte[][] actions = new byte[][] { {}, {} };

		addLastTileTriple(actions);
		addActionsOnLastTile(actions);
		addFourOfAKind(actions);
		addActionsInHand(actions);

		return actions;
	}

	private void addFourOfAKind(byte[][] actions) {
		byte[] hand = this.hand.getHand();
		byte i = 0;
		byte j;
		
		// Only finds runs of four equal tiles that sit next to each other. For [3,3,3,3,5], j
		// stops at 4, so 3 is recorded and i jumps to 4, which ends the scan; a shorter run also
		// skips ahead to its first different tile.
		while (i < hand.length - 3) {
			j = (byte) (i + 1);
			
			while (j < i + 4) {				
				if (hand[i] == hand[j]) {
					j++;
				} else {
					break;
				}
			}
			
			if (j - i == 4) {
				actions[0] = ByteArrays.append(actions[0], FOUR_OF_A_KIND);
				actions[1] = ByteArrays.append(actions[1], hand[i]);
			}
			
			i = j;
		}
	}

	private void addActionsInHand(byte[][] actions) {
		byte j;

		// A pong counts when at least one tile of the same value is still in the hand; the first
		// match is enough.
		for (byte i = 0; i < this.hand.getActionCount(); i++) {
			if (this.hand.getActionCode(i) == HandRules.PONG) {
				for (j = 0; j < this.hand.getHandSize(); j++) {
					if (this.hand.getHandTile(j) == this.hand.getActionTile(i)) {
						break;
					}
				}

				if (j < this.hand.getHandSize()) {
					actions[0] = ByteArrays.append(actions[0], ACTION_IN_HAND);
					actions[1] = ByteArrays.append(actions[1], i);
				}
			}
		}
	}

	private void addLastTileTriple(byte[][] actions) {
		byte[] hand = this.hand.getHand();
		byte matchCount = 0;

		for (byte i = 0; i < hand.length; i++) {
			if (hand[i] == this.hand.getLastTile()) {
				matchCount++;
			}
		}
		
		if (matchCount == 3) {
			actions[0] = ByteArrays.append(actions[0], LAST_TILE_TRIPLE);
			actions[1] = ByteArrays.append(actions[1], this.hand.getLastTile());
		}
	}

	private void addActionsOnLastTile(byte[][] actions) {
		for (byte i = 0; i < this.hand.getActionCount(); i++) {
			if (this.hand.getActionCode(i) == HandRules.PONG
					&& this.hand.getActionTile(i) == this.hand.getLastTile()) {
				actions[0] = ByteArrays.append(actions[0], ACTION_ON_LAST_TILE);
				actions[1] = ByteArrays.append(actions[1], i);
			}
		}
	}
}
