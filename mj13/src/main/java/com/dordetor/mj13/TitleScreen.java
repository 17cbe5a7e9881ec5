/*
 * Shows the title image as a splash, then switches to the main menu when its timer fires.
 */
package com.dordetor.mj13;

import javax.microedition.lcdui.Display;

public class TitleScreen extends SplashCanvas {
	public TitleScreen(MJ13MIDlet midlet) {
		super("/imgs/title.png");
		appMidlet = midlet;
	}
	
	public void onTimer() {
		Display.getDisplay(appMidlet).setCurrent(new MenuCanvas(appMidlet));
	}
}
