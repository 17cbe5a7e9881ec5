/*
 * Checks BonusTileCalculator against a fresh wind-0 wall. The first test expects the indicator at
 * wall slot 131, adds slot 130 once the hand is ready-declared, and after one draw from the end
 * expects slots 131 down to 128. The second test builds a hand full of the bonus tile and expects
 * a count of six.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.bytes;
import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BonusTileCalculatorTest {
	/** Thirteen tiles: three of the given one and ten others. */
	static int[] threeOf(int tile) {
		int[] tiles = { tile, tile, tile, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// Fills slots 3 to 12 with rising values, skipping multiples of ten and the tripled tile;
		// for 31 that gives 1 to 9 and then 11.
		for (int i = 3, other = 1; i < 13; other++) {
			if (other % 10 != 0 && other != tile) {
				tiles[i++] = other;
			}
		}
		return tiles;
	}

	@Test
	public void indicatorsComeFromTheWallAndTheEvenOnesOnlyForAReadyWinner() {
		TileWall wall = new TileWall((byte) 0);
		PlayerHand hand = hand(threeOf(31));
		int at131 = WinTest.bonus(wall.tileAt((short) 131)), at130 = WinTest.bonus(wall.tileAt((short) 130));
		assertArrayEquals(bytes(at131), new BonusTileCalculator(wall, hand, (byte) 1).getBonusTiles());
		hand.setReadyDeclared();
		assertArrayEquals(bytes(at131, at130), new BonusTileCalculator(wall, hand, (byte) 1).getBonusTiles());
		wall.drawFromEnd();
		int at129 = WinTest.bonus(wall.tileAt((short) 129)), at128 = WinTest.bonus(wall.tileAt((short) 128));
		assertArrayEquals(bytes(at131, at130, at129, at128), new BonusTileCalculator(wall, hand, (byte) 1).getBonusTiles());
	}

	@Test
	public void matchesCountTheHandTheExpandedMeldsAndTheWinningTile() {
		TileWall wall = new TileWall((byte) 0);
		int bonus = WinTest.bonus(wall.tileAt((short) 131));
		PlayerHand hand = hand(threeOf(bonus));
		hand.setLastTile((byte) bonus);
		hand.applySelfKong((byte) 0, (byte) bonus);
		hand.addHandTile((byte) bonus);
		assertEquals(6, new BonusTileCalculator(wall, hand, (byte) bonus).countBonusTiles());
	}
}
