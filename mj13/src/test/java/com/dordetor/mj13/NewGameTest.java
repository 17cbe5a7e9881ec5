/*
 * Stores a different wind and human score, then opens menu item 0. It checks that the new game
 * overwrites them with wind 0, the human as banker and 40000 each, deals thirteen tiles to each
 * seat, and leaves few new timer threads.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class NewGameTest {
	@Test
	public void newGameSavesFreshValuesAndDealsThirteenTilesEach() {
		Phone.menu(null);
		RecordStorage early = RecordStorage.open("MJ13");
		early.put("WIND", "2");
		early.put("HUMAN_SCORE", "100");
		early.save();
		// Counted before the game, so that only the threads it adds are compared.
		int timers = Phone.timerThreads();
		Phone.open(0);
		Phone.waitFor(DealCanvas.class);
		RecordStorage saved = RecordStorage.open("MJ13");
		assertEquals("0", saved.get("WIND"));
		assertEquals("HUMAN", saved.get("BANKER"));
		assertEquals("40000", saved.get("HUMAN_SCORE"));
		assertEquals("40000", saved.get("HANDHELD_SCORE"));
		Phone.waitFor(GameScreen.class);
		assertTrue(BoardCanvas.players[0].isHuman());
		assertEquals(13, BoardCanvas.players[0].getHandSize());
		assertEquals(13, BoardCanvas.players[1].getHandSize());
		assertEquals(0, BoardCanvas.wall.getWind());
		// The deal's timer has ended; the board's first step may hold one or two.
		Phone.pause(300);
		assertTrue("timers left by the deal", Phone.timerThreads() - timers <= 2);
	}
}
