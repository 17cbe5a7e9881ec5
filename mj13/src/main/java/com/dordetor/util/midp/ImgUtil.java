/*
 * Thin wrappers over MIDP image loading and drawing that fix the anchor to top-left, plus outlined
 * text built by drawing the string nine times.
 */
package com.dordetor.util.midp;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
   圖片工具集
*/
public class ImgUtil
{
    public static Image createImage(String strImgFileName)
    {
	Image img = null;
	try
	{
	    // A resource that cannot be read leaves img null after the stack trace is printed, so
	    // callers get null rather than an exception.
	    img = Image.createImage(strImgFileName);
	}
	catch (IOException ie)
	{
	    ie.printStackTrace();
	}
	return img;
    }

    public static void drawImage(Graphics grpGraphics, Image img, int iX, int iY)
    {
	grpGraphics.drawImage(img, iX, iY, Graphics.LEFT | Graphics.TOP);
    }

    public static void drawString(Graphics grpGraphics, String str, int x, int y)
    {
	grpGraphics.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
    }

    public static void drawOutlineString(Graphics grpGraphics, String s, int iX, int iY, int iOutlineR, int iOutlineG, int iOutlineB, int iFillR, int iFillG, int iFillB)
    {
	// The eight one-pixel offsets form the outline, and the fill pass comes last so it sits on
	// top; the graphics colour is left at the fill colour afterwards.
	grpGraphics.setColor(iOutlineR, iOutlineG, iOutlineB);
	// Draw the outline using the outline color
	drawString(grpGraphics, s, iX - 1, iY - 1);
	drawString(grpGraphics, s, iX, iY - 1);
	drawString(grpGraphics, s, iX + 1, iY - 1);
	drawString(grpGraphics, s, iX - 1, iY);
	drawString(grpGraphics, s, iX + 1, iY);
	drawString(grpGraphics, s, iX - 1, iY + 1);
	drawString(grpGraphics, s, iX, iY + 1);
	drawString(grpGraphics, s, iX + 1, iY + 1);
	// Draw the inside of the string using the string color
	grpGraphics.setColor(iFillR, iFillG, iFillB);
	drawString(grpGraphics, s, iX, iY);
    }
}
