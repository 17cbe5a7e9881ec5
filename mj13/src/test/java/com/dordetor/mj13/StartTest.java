/*
 * Checks that the start screen gives way to the menu after more than 1.5 seconds and that an
 * 80-byte tone plays.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void titleGivesWayToTheMenuAfterTwoSecondsWithTheOpeningTune() {
		Phone.start(null);
		Phone.console();
		long shown = System.currentTimeMillis();
		Phone.waitFor(MenuCanvas.class);
		assertTrue(System.currentTimeMillis() - shown > 1500);
		assertTrue(Phone.console().contains("Sound: 80 tone bytes"));
	}
}
