/*
 * Runs the part 2 classes beside their part 1 twins on the same tiles and asserts equal answers.
 * MJRule is checked against HandRules, SelfKongRule against SelfKongAnalyzer, Player against
 * PlayerHand for melds, self-kongs and discards, Wall against TileWall, and FanRule against
 * HandEvaluator. FanTileRule is checked against a count worked out in the test. Hands builds each
 * pair from one tile list, so the inputs match.
 */
package com.dordetor.mj13;

import static com.dordetor.mj13.Hands.hand;
import static com.dordetor.mj13.Hands.player;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Part 2's rules give the answers of their part 1 twins on the same tiles. */
public class PartTwoRulesTest {
	/**
	 * Ready, seven-pairs, closed-wait, several-isolated and mixed claim hands, each probed below
	 * with the same tiles.
	 */
	private static final int[][] HANDS = {
			{ 1, 1, 1, 2, 3, 4, 5, 6, 7, 21, 22, 23, 31 },
			{ 1, 1, 3, 3, 5, 5, 7, 7, 11, 11, 13, 13, 31 },
			{ 1, 1, 11, 12, 13, 14, 15, 16, 21, 22, 23, 27, 29 },
			{ 1, 2, 3, 9, 11, 12, 13, 17, 21, 22, 23, 31, 41 },
			{ 7, 8, 9, 9, 9, 11, 12, 14, 15, 31, 31, 31, 42 } };

	@Test
	public void mjRuleAnswersAsHandRules() {
		for (int[] tiles : HANDS) {
			MJRule rule = new MJRule(player(tiles));
			HandRules twin = new HandRules(hand(tiles));
			assertEquals(twin.isReady(), rule.isTen());
			for (byte tile : new byte[] { 4, 9, 13, 29, 31, 42 }) {
				assertEquals(twin.isWinningWith(tile), rule.gotHouChance(tile));
				assertArrayEquals(twin.getClaimTypes(tile), rule.gotMeldChance(tile));
			}
		}
		// HANDS[3] with draws 8, 9 and 32 repeats HandRulesTest's cases, where the pick moves
		// between index 3 and 7.
		for (byte drawn : new byte[] { 8, 9, 32 }) {
			assertEquals(new HandRules(hand(HANDS[3])).chooseDiscard(drawn),
					new MJRule(player(HANDS[3])).getDiscardPos(drawn));
		}
	}

	/** The hand of SelfKongAnalyzerTest: pongs of 5 and 7, a fourth 5, three 21 and four 31 held. */
	private static Player fourKongsPlayer() {
		// Each code-13 melding takes two held tiles, leaving nine. Dealing one more 5 gives the
		// fourth 5 for upgrading its pong, and sorting puts it in place.
		Player player = player(5, 5, 7, 7, 21, 21, 21, 31, 31, 31, 31, 41, 42);
		player.melding((byte) 13, (byte) 5);
		player.melding((byte) 13, (byte) 7);
		player.deal((byte) 5);
		player.sortInHand();
		return player;
	}

	@Test
	public void selfKongRuleAnswersAsSelfKongAnalyzer() {
		// 7 can upgrade the pong of 7, 21 completes the held 21s, and 41 adds no kong, leaving the
		// fourth 5 and the four 31s.
		for (byte drawn : new byte[] { 7, 21, 41 }) {
			Player player = fourKongsPlayer();
			player.pick(drawn);
			PlayerHand twin = SelfKongAnalyzerTest.fourKongsHand();
			twin.setLastTile(drawn);
			assertArrayEquals(new SelfKongAnalyzer(twin).analyze(), new SelfKongRule(player).gotSelfKongChance());
		}
	}

	/**
	 * Compares all the state both classes expose: held tiles, drawn tile, cursor, each meld's code
	 * and tile in order, and concealment.
	 */
	private static void assertSame(PlayerHand twin, Player player) {
		assertArrayEquals(twin.getHand(), player.getInHand());
		assertEquals(twin.getLastTile(), player.getPickedTile());
		assertEquals(twin.getCursor(), player.getDiscardPos());
		assertEquals(twin.getActionCount(), player.getMeldedCount());
		for (byte i = 0; i < player.getMeldedCount(); i++) {
			assertEquals(twin.getActionCode(i), player.getMeldedTypeAt(i));
			assertEquals(twin.getActionTile(i), player.getMeldedCodeAt(i));
		}
		assertEquals(twin.isConcealed(), player.isConcealed());
	}

	@Test
	public void playerMeldsKongsAndDiscardsAsPlayerHand() {
		int[] tiles = { 2, 2, 3, 4, 4, 5, 5, 5, 7, 7, 7, 7, 31 };
		for (byte code = 10; code <= 14; code++) {
			// Tiles 3, 3, 6, 5 and 5 give chows 3-4-5, 2-3-4 and 4-5-6, then a pong and a kong of
			// 5.
			byte tile = (byte) new int[] { 3, 3, 6, 5, 5 }[code - 10];
			PlayerHand twin = hand(tiles);
			Player player = player(tiles);
			twin.applyAction(code, tile);
			player.melding(code, tile);
			assertSame(twin, player);
		}
		for (byte kind = 0; kind <= 3; kind++) {
			PlayerHand twin = SelfKongAnalyzerTest.fourKongsHand();
			Player player = fourKongsPlayer();
			byte drawn = kind == 1 ? (byte) 7 : 21;
			// Kinds 0 and 2 take the kong's tile, 21 or the four held 31s. Kinds 1 and 3 take a
			// meld index: 1 for the pong of 7 with the drawn 7, and 0 for the pong of 5 with the
			// held fourth 5.
			byte code = (byte) new int[] { 21, 1, 31, 0 }[kind];
			twin.setLastTile(drawn);
			player.pick(drawn);
			twin.applySelfKong(kind, code);
			player.selfKong(kind, code);
			// Both get the same replacement, 43, so the following discard can be compared.
			twin.setLastTile((byte) 43);
			player.pick((byte) 43);
			assertSame(twin, player);
			twin.discardAtCursor();
			player.discard();
			assertSame(twin, player);
			assertEquals(twin.getLastDiscard(), player.getLastDiscarded());
		}
	}

	@Test
	public void wallDealsAsTileWall() {
		// Both walls start at wind 3; nextWind then wraps it to 0.
		Wall wall = new Wall((byte) 3);
		TileWall twin = new TileWall((byte) 3);
		int[] kinds = new int[44], twinKinds = new int[44];
		// Counts tiles by value over all 136 positions: both walls hold four of each, but their
		// order is not compared.
		for (short i = 0; i < 136; i++) {
			kinds[wall.getTileAt(i)]++;
			twinKinds[twin.tileAt(i)]++;
		}
		assertArrayEquals(twinKinds, kinds);
		assertEquals(4, kinds[1]);
		assertEquals(4, kinds[43]);
		// nextTile takes from the front at 0, and getKongTile takes from the back at 135 and
		// raises the kong count.
		byte front = wall.getTileAt((short) 0), back = wall.getTileAt((short) 135);
		assertEquals(front, wall.nextTile());
		assertEquals(back, wall.getKongTile());
		assertEquals(1, wall.getKongCount());
		wall.nextWind();
		twin.advanceWind();
		assertEquals(twin.getWind(), wall.getWind());
		assertEquals(0, wall.getWind());
	}

	@Test
	public void fanRulesOnAPlayerAndAWallAnswerAsHandEvaluatorAndBonusTileCalculator() {
		int[] concealed = { 31, 31, 31, 5, 5, 5, 12, 13, 14, 27, 28, 29, 33 };
		assertEquals(new HandEvaluator(hand(concealed), (byte) 33, (byte) 0).countFan(true),
				new FanRule(player(concealed), (byte) 33, (byte) 0).getFanCount(true));
		// The same declared hand as in HandEvaluatorTest: a pong of 31 melded, then the 1 kept
		// aside is thrown, on the Player side at firstOccurred's index.
		int[] tiles = { 31, 31, 5, 5, 5, 12, 13, 14, 27, 28, 29, 33, 1 };
		PlayerHand twin = hand(tiles);
		Player player = player(tiles);
		twin.applyAction((byte) 13, (byte) 31);
		player.melding((byte) 13, (byte) 31);
		twin.setCursor(twin.indexOfHandTile((byte) 1));
		twin.discardAtCursor();
		player.setDiscardPos(player.firstOccurred((byte) 1));
		player.discard();
		HandEvaluator evaluator = new HandEvaluator(twin, (byte) 33, (byte) 0);
		FanRule rule = new FanRule(player, (byte) 33, (byte) 0);
		assertEquals(evaluator.hasAnyYaku(), rule.gotFan());
		assertEquals(evaluator.countFan(false), rule.getFanCount(false));

		Wall wall = new Wall((byte) 0);
		wall.getKongTile();
		player.tenIssued();
		byte[] bonus = new byte[4];
		for (int i = 0; i < 4; i++) {
			// WinTest.bonus turns each wall tile from 131 down to 128 into the expected bonus
			// tile.
			bonus[i] = (byte) WinTest.bonus(wall.getTileAt((short) (131 - i)));
		}
		FanTileRule fanTiles = new FanTileRule(wall, player, bonus[0]);
		assertArrayEquals(bonus, fanTiles.getFanTiles());
		// A bonus 31 counts 3 for the melded pong, which getInHand no longer holds; each match
		// with bonus[0], the tile given to FanTileRule, counts 1; each held copy counts 1.
		int count = 0;
		for (byte b : bonus) {
			count += b == 31 ? 3 : 0;
			count += b == bonus[0] ? 1 : 0;
			for (byte tile : player.getInHand()) {
				count += tile == b ? 1 : 0;
			}
		}
		assertEquals(count, fanTiles.getFanTileCount());
	}
}
