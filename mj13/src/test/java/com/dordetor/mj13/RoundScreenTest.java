/*
 * Drives RoundScreen's scoring on hand-built boards. Each test sets the shared BoardCanvas
 * players, winner and turn, then constructs a RoundScreen. It compares the winner's score and the
 * score stored under the loser's key with WinTest.points. The setup makes the human banker and
 * builds one wall for both tests, so the bonus indicator at wall tile 131 is the same throughout.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.hand;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class RoundScreenTest {
	@BeforeClass
	public static void phone() {
		Phone.start(null);
		BoardCanvas.settings = RecordStorage.open("MJ13");
		BoardCanvas.settings.put("BANKER", "HUMAN");
		BoardCanvas.wall = new TileWall((byte) 0);
	}

	private static int bonusTiles(int win, int... tiles) {
		// The count starts at one when the winning tile is the bonus. For example, with bonus 8,
		// winning tile 8 and one 8 among the tiles, it returns 2.
		int bonus = WinTest.bonus(BoardCanvas.wall.tileAt((short) 131)), count = win == bonus ? 1 : 0;
		for (int tile : tiles) {
			count += tile == bonus ? 1 : 0;
		}
		return count;
	}

	@Test
	public void theHumanBankerWinningOnADiscardScoresTheLowTierOneAndAHalfTimes() {
		int[] tiles = { 2, 3, 4, 2, 3, 4, 15, 16, 17, 24, 25, 26, 8 };
		PlayerHand human = hand(tiles);
		PlayerHand handheld = new PlayerHand(false, 40000);
		handheld.setLastTile((byte) 8);
		// The handheld discards its last tile 8, which is the tile the human wins on.
		handheld.discardAtCursor();
		BoardCanvas.players = new PlayerHand[] { human, handheld };
		BoardCanvas.winner = 0;
		BoardCanvas.turn = 1;
		new RoundScreen();
		// With no bonus tiles, the fan is 4, so the base is 240 << 4 = 3840, and the human banker
		// gets 3840 * 3 / 2 = 5760.
		int points = WinTest.points(4 + bonusTiles(8, tiles), true);
		assertEquals(40000 + points, human.getScore());
		assertEquals(40000 - points, handheld.getScore());
		assertEquals("" + (40000 - points), BoardCanvas.settings.get("HANDHELD_SCORE"));
	}

	@Test
	public void theHandheldWinningByItsOwnDrawScoresTheHighTierAtTheNormalRate() {
		int[] tiles = { 41, 41, 41, 42, 42, 42, 43, 43, 43, 2, 3, 4, 5 };
		PlayerHand human = new PlayerHand(true, 40000);
		PlayerHand handheld = new PlayerHand(false, 40000);
		for (int tile : tiles) {
			handheld.addHandTile((byte) tile);
		}
		handheld.sortHand();
		handheld.setLastTile((byte) 5);
		BoardCanvas.players = new PlayerHand[] { human, handheld };
		BoardCanvas.winner = 1;
		BoardCanvas.turn = 1;
		new RoundScreen();
		// The winner is the handheld, so the normal rate applies. A fan of 16 reads tiers[10] =
		// 24000, and any fan over 16 would give 32000.
		int points = WinTest.points(16 + bonusTiles(5, tiles), false);
		assertEquals(40000 + points, handheld.getScore());
		assertEquals("" + (40000 - points), BoardCanvas.settings.get("HUMAN_SCORE"));
	}
}
