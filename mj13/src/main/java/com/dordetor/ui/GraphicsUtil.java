/*
 * Static drawing helpers over the MIDP Graphics API: loading images, drawing images and strings at
 * fixed anchors, and drawing outlined text built from repeated string draws.
 */
package com.dordetor.ui;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil {
	/**
	 * Returns null when the resource can't be read, after printing the stack trace, so callers get
	 * a null image instead of an exception.
	 */
	public static Image loadImage(String imageResourcePath) {
		Image image = null;

		try {
			image = Image.createImage(imageResourcePath);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return image;
	}

	public static void drawImage(Graphics g, Image image, int x, int y) {
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawImageCentered(Graphics g, Image image, int x, int y) {
		g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * Draws the text eight times, each shifted by one pixel, in the outline colour, then once more
	 * on top in the inner colour. The order matters, because the last draw covers the middle. The
	 * graphics colour is left set to the inner colour.
	 */
	public static void drawOutlinedString(Graphics g, String msg, int x, int y,
			int oR, int oG, int oB, int iR, int iG, int iB) {
		g.setColor(oR, oG, oB);
		drawStringTopLeft(g, msg, x - 1, y - 1);
		drawStringTopLeft(g, msg, x, y - 1);
		drawStringTopLeft(g, msg, x + 1, y - 1);
		drawStringTopLeft(g, msg, x - 1, y);
		drawStringTopLeft(g, msg, x + 1, y);
		drawStringTopLeft(g, msg, x - 1, y + 1);
		drawStringTopLeft(g, msg, x, y + 1);
		drawStringTopLeft(g, msg, x + 1, y + 1);

		g.setColor(iR, iG, iB);
		drawStringTopLeft(g, msg, x, y);
	}
	
	/**
	 * Works like drawOutlinedString, but x is the horizontal centre of the text.
	 */
	public static void drawOutlinedStringCentered(Graphics g, String msg,
			int x, int y, int oR, int oG, int oB, int iR, int iG, int iB) {
		g.setColor(oR, oG, oB);
		drawStringTopCenter(g, msg, x - 1, y - 1);
		drawStringTopCenter(g, msg, x, y - 1);
		drawStringTopCenter(g, msg, x + 1, y - 1);
		drawStringTopCenter(g, msg, x - 1, y);
		drawStringTopCenter(g, msg, x + 1, y);
		drawStringTopCenter(g, msg, x - 1, y + 1);
		drawStringTopCenter(g, msg, x, y + 1);
		drawStringTopCenter(g, msg, x + 1, y + 1);
		
		g.setColor(iR, iG, iB);
		drawStringTopCenter(g, msg, x, y);
	}

	public static void drawStringTopLeft(Graphics g, String msg, int x, int y) {
		g.drawString(msg, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	public static void drawStringTopCenter(Graphics g, String msg, int x, int y) {
		g.drawString(msg, x, y, Graphics.TOP | Graphics.HCENTER);
	}
}
