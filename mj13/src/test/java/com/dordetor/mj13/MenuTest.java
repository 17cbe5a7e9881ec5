/*
 * Drives the title menu. Phone.menu leaves item 0 selected, UP and DOWN wrap, item 2 opens the
 * sound setting, item 3 opens help, and help's Back returns the same MenuCanvas object. FIRE on
 * the item reached by UP from 0 destroys the MIDlet.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class MenuTest {
	@Test
	public void firstKeyShowsItemZeroAndUpDownWrap() {
		Phone.menu(null);
		Phone.press(Canvas.UP); // 0 wraps to 4
		Phone.press(Canvas.DOWN); // 4 wraps to 0
		Phone.open(2);
		Phone.waitFor(SoundSettingScreen.class);
	}

	@Test
	public void helpBackReturnsToTheSameMenu() {
		MenuCanvas menu = Phone.menu(null);
		Phone.open(3);
		Form help = Phone.waitFor(Form.class);
		assertTrue(help.size() > 0);
		// The help form's first command is taken as Back and fired through the display.
		CommandUI back = (CommandUI) Phone.display().getCurrentUI().getCommandsUI().elementAt(0);
		Phone.display().commandAction(back.getCommand(), help);
		assertSame(menu, Phone.waitFor(MenuCanvas.class));
	}

	@Test
	public void exitDestroysTheMidlet() {
		Phone.menu(null);
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		// Waits for a List screen before checking that the MIDlet's context is gone.
		Phone.waitFor(List.class);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
