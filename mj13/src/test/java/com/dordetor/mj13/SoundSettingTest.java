/*
 * Opens menu item 2, moves the sound switch and leaves three ways. The right soft key stores no
 * SOUND_SWITCH, and the menu's 80-byte tune still prints. The left soft key stores false, and no
 * Sound line prints. FIRE stores true.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class SoundSettingTest {
	/** Opens Setting, moves the switch and leaves by the given key, back on a shown menu. */
	private static void setting(int action, int leaveKey) {
		Phone.open(2);
		Phone.waitFor(SoundSettingScreen.class);
		Phone.press(action);
		Phone.pressCode(leaveKey);
		Phone.waitFor(MenuCanvas.class);
		Phone.press(Canvas.DOWN);
	}

	@Test
	public void softKeysCancelOrSaveTheSwitchAndTheTunesFollowIt() {
		MenuCanvas menu = Phone.menu(null);
		Phone.console();
		setting(Canvas.LEFT, Phone.RIGHT_SOFT_KEY);
		assertNull(RecordStorage.open("MJ13").get("SOUND_SWITCH"));
		assertTrue(Phone.console().contains("Sound: 80"));

		setting(Canvas.DOWN, Phone.LEFT_SOFT_KEY);
		assertEquals("false", RecordStorage.open("MJ13").get("SOUND_SWITCH"));
		assertFalse(Phone.console().contains("Sound:"));

		// FIRE goes in as the raw key code the menu canvas maps to it, because pressCode takes a
		// code rather than a game action.
		setting(Canvas.UP, menu.getKeyCode(Canvas.FIRE));
		assertEquals("true", RecordStorage.open("MJ13").get("SOUND_SWITCH"));
	}
}
