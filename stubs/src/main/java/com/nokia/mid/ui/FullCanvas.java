/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves. It is a plain
 * MIDP Canvas that asks for the full screen, as MJ13's part 2 screens expect.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
