/*
 * Entry point: the constructor puts the title screen on the display, and because the three
 * lifecycle methods are empty, starting, pausing or destroying the MIDlet does nothing more.
 */
package com.dordetor.mj13;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MJ13MIDlet extends MIDlet {
    public MJ13MIDlet() {
        super();

        Displayable titleScreen = new TitleScreen(this);
        Display.getDisplay(this).setCurrent(titleScreen);
    }

    protected void startApp() throws MIDletStateChangeException {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) 
            throws MIDletStateChangeException {
    }
}
