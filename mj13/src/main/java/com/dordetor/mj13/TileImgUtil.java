/*
 * Builds tile and wind bitmaps by cropping cells out of sprite strips; a tile is a 9 px wide frame
 * with its face drawn over it, 16 px tall when horizontal and 17 px when vertical.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileImgUtil {
	public static Image getWindImage(byte btWind, boolean isBankerHuman) {
		Image iRet = Image.createImage(11, 11);
		// Winds are 11 px cells, with the column chosen by the wind number and row 0 used when the
		// banker is human.
		ImgUtil.drawImage(iRet.getGraphics(), ImgUtil.createImage("/imgs/winds.png"), -11 * btWind, -11 * (isBankerHuman ? 0 : 1));
		return iRet;
	}

	public static Image getVTileImage(byte btTile) {
		return getTileImage(false, btTile);
	}

	public static Image getHTileImage(byte btTile) {
		return getTileImage(true, btTile);
	}

	private static Image getTileImage(boolean isHorizontal, byte btTile) {
		Image iRet = Image.createImage(9, isHorizontal ? 16 : 17);
		StringBuffer sb = new StringBuffer("/imgs/");
		sb.append(isHorizontal ? "h" : "v").append("f.png");
		Image iFrame = ImgUtil.createImage(sb.toString());
		Graphics g = iRet.getGraphics();
		ImgUtil.drawImage(g, iFrame, 0, 0);

		sb = new StringBuffer("/imgs/");
		// The tens digit of the tile code picks the strip and the units digit picks the 8 px cell:
		// tile 23 loads strip 2 and shifts it left by (3-1)*8 = 16, so units count from 1.
		sb.append(isHorizontal ? "h" : "v").append(btTile / 10).append(".png");
		Image iTile = ImgUtil.createImage(sb.toString());
		Image iNewT = Image.createImage(8, isHorizontal ? 11 : 12);
		ImgUtil.drawImage(iNewT.getGraphics(), iTile, -(btTile % 10 - 1) * 8, 0);
		ImgUtil.drawImage(g, iNewT, 0, isHorizontal ? 0 : 3);
		return iRet;

	}
}
