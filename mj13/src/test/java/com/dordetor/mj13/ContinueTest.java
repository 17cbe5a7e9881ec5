/*
 * Opening menu item 1 with an empty record store starts from the new-game values and writes them
 * back: wind 0, the human as banker and 40000 for the handheld.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class ContinueTest {
	@Test
	public void continueWithNothingStoredUsesAndSavesTheNewGameValues() {
		Phone.menu(null);
		Phone.open(1);
		Phone.waitFor(DealCanvas.class);
		RecordStorage saved = RecordStorage.open("MJ13");
		assertEquals("0", saved.get("WIND"));
		assertEquals("HUMAN", saved.get("BANKER"));
		assertEquals("40000", saved.get("HANDHELD_SCORE"));
		assertTrue(BoardCanvas.players[0].isHuman());
		assertEquals(40000, BoardCanvas.players[1].getScore());
	}
}
