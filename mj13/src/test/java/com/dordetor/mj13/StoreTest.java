/*
 * Stores round data and sound off, restarts on that store and opens Continue. It checks that no
 * tune printed and that wind 3 was dealt. The handheld sits as player 0 with score 49000, and the
 * human has 31000.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class StoreTest {
	@Test
	public void theNextStartReadsTheStoredRoundAndSoundSwitch() {
		Phone.menu(null);
		Table.storeRound("3", "HANDHELD", "31000", "49000");
		RecordStorage game = RecordStorage.open("MJ13");
		game.put("SOUND_SWITCH", "false");
		game.save();

		Phone.console();
		Phone.menu(Phone.store());
		assertFalse(Phone.console().contains("Sound:"));
		Phone.open(1);
		Phone.waitFor(DealCanvas.class);
		assertEquals(3, BoardCanvas.wall.getWind());
		assertFalse(BoardCanvas.players[0].isHuman());
		assertEquals(49000, BoardCanvas.players[0].getScore());
		assertEquals(31000, BoardCanvas.players[1].getScore());
	}
}
