/*
 * Lets the user switch game sounds on or off. The choice is stored in RecordStorage under
 * SOUND_SWITCH as "true" or "false", and GameScreen reads the same key. The constructor loads the
 * stored value, and a missing key means on. The arrow keys change only the in-memory flag. FIRE or
 * the left soft key writes and saves it, then returns to MenuCanvas, while the right soft key
 * returns without saving.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;
import com.dordetor.ui.RecordStorage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoundSettingScreen extends Canvas {
	public static final String TITLE_LABEL = "Sound Setting";
	public static final String OFF_LABEL = "Off";
	public static final String ON_LABEL = "On";
	public static final String OK_LABEL = "OK";
	public static final String CANCEL_LABEL = "Cancel";
	private MJ13MIDlet midlet;
	private RecordStorage settings;
	private int width;
	private int height;
	private Image soundIcon;

	private boolean soundOn = true;
	
	public SoundSettingScreen(MJ13MIDlet midlet, RecordStorage settings) {
		soundIcon = GraphicsUtil.loadImage("/imgs/sound.png");
		this.midlet = midlet;
		// Width and height are read once here, and paint lays everything out from these values.
		width = getWidth();
		height = getHeight();
		this.settings = settings;
		String soundSetting = this.settings.get("SOUND_SWITCH");
		if (soundSetting == null || soundSetting.equals("true")) {
			soundOn = true; // default on
		} else {
			soundOn = false;
		}
	}
	
	public void keyPressed(int keyCode){
		// -6 and -7 are the soft key codes
		if (keyCode == -6 || getGameAction(keyCode) == FIRE){
			// save and return to menu
			settings.put("SOUND_SWITCH", "" + soundOn);
			settings.save();
			Display.getDisplay(midlet).setCurrent(new MenuCanvas(midlet, settings));
		} else if (keyCode == -7) {
			// return to menu without saving
			Display.getDisplay(midlet).setCurrent(new MenuCanvas(midlet, settings));
		} else if (getGameAction(keyCode) == LEFT || getGameAction(keyCode) == DOWN ){
			// select sound off
			if (soundOn){
				soundOn = false;
				repaint();
			}			
		} else if (getGameAction(keyCode) == RIGHT || getGameAction(keyCode) == UP){
			// select sound on
			if (!soundOn){
				soundOn = true;
				repaint();
			}
		}
	}
	
	protected void paint(Graphics g){
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		
		GraphicsUtil.drawOutlinedStringCentered(g, TITLE_LABEL, width / 2, 3, 
			0, 0, 255, 255, 255, 255);
		
		g.setColor(110, 185, 110);
		int fh = g.getFont().getHeight();
		// The panel starts under the title at 8 + fh and leaves fh at the bottom for the soft-key
		// labels. For example, height 200 and fh 16 give a panel at y 24 that is 154 tall.
		g.fillRoundRect(5, 8 + fh, width - 10, height - 14 - fh * 2, 10, 10);
		// The icon is centred in the panel: with the example above, y = 24 + (154 - iconHeight) /
		// 2.
		GraphicsUtil.drawImage(g, soundIcon, 20, 8 + fh + (height - 14 - fh * 2 - soundIcon.getHeight()) / 2);
		
		g.setColor(0, 0, 0);
		if (soundOn){
			GraphicsUtil.drawStringTopLeft(g, ON_LABEL, 60, 8 + fh + (height - 14 - fh * 2 - fh) / 2);
		} else {
			GraphicsUtil.drawStringTopLeft(g, OFF_LABEL, 60, 8 + fh + (height - 14 - fh * 2 - fh) / 2);
		}
		
		g.setColor(0, 0, 0);
		// The labels sit in the bottom corners, matching the left (-6) and right (-7) soft keys.
		GraphicsUtil.drawStringTopLeft(g, OK_LABEL, 0, height - fh);
		GraphicsUtil.drawStringTopLeft(g, CANCEL_LABEL, width - g.getFont().stringWidth(CANCEL_LABEL), height - fh);
	}
}
