package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class SoundSettingTest {
	@Test
	public void softKeysCancelOrSaveTheSwitchAndTheTunesFollowIt() {
		Phone.menu(null);
		Phone.open(2);
		Phone.waitFor(SoundSettingScreen.class);
		Phone.press(Canvas.LEFT);
		Phone.console();
		Phone.pressCode(Phone.RIGHT_SOFT_KEY);
		Phone.waitFor(MenuCanvas.class);
		assertNull(RecordStorage.open("MJ13").get("SOUND_SWITCH"));
		assertTrue(Phone.console().contains("Sound: 80"));

		Phone.press(Canvas.DOWN);
		Phone.open(2);
		Phone.waitFor(SoundSettingScreen.class);
		Phone.press(Canvas.DOWN);
		Phone.pressCode(Phone.LEFT_SOFT_KEY);
		Phone.waitFor(MenuCanvas.class);
		assertEquals("false", RecordStorage.open("MJ13").get("SOUND_SWITCH"));
		assertFalse(Phone.console().contains("Sound:"));

		Phone.press(Canvas.DOWN);
		Phone.open(2);
		Phone.waitFor(SoundSettingScreen.class);
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(MenuCanvas.class);
		assertEquals("true", RecordStorage.open("MJ13").get("SOUND_SWITCH"));
	}
}
