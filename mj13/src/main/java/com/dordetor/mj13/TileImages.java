/*
 * Builds tile and wind images at run time by cropping strips loaded from /imgs. A tile image is a
 * blank face with one cell of its suit strip drawn over it. File names depend on orientation and
 * on BoardCanvas.largeScreen.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileImages {
    public static Image horizontalTileImage(byte value) {
        return renderTileImage(true, value);
    }

    private static Image renderTileImage(boolean isHorizontal, byte value) {
        String faceSuffix = "f.png";
        String tileSuffix = ".png";
        // Small screens load the files with an s before the extension.
        if (BoardCanvas.largeScreen == false) {
            faceSuffix = "fs.png";
            tileSuffix = "s.png";
        }

        Image tile = Image.createImage(BoardCanvas.tileSpacing, isHorizontal ? 16 : 17);
        StringBuffer facePath = new StringBuffer("/imgs/");
        facePath.append(isHorizontal ? "h" : "v");
        facePath.append(faceSuffix);
        Image face = GraphicsUtil.loadImage(facePath.toString());
        Graphics tileContext = tile.getGraphics();
        GraphicsUtil.drawImage(tileContext, face, 0, 0);

        // The suit strip holds all nine faces side by side; crop the one for this value
        StringBuffer tilePath = new StringBuffer("/imgs/");
        tilePath.append(isHorizontal ? "h" : "v");
        tilePath.append(value / 10);
        tilePath.append(tileSuffix);
        Image suit = GraphicsUtil.loadImage(tilePath.toString());
        Image num = Image.createImage(BoardCanvas.tileImageWidth, isHorizontal ? 11 : 12);
        // Shifting the strip left by (rank - 1) cell widths puts the wanted cell at x = 0.
        // Example: horizontal value 14 loads h1.png (h1s.png on small screens) and shifts it by 3
        // widths.
        GraphicsUtil.drawImage(num.getGraphics(), suit, (-(value % 10 - 1)) * BoardCanvas.tileImageWidth, 0);
        GraphicsUtil.drawImage(tileContext, num, 0, isHorizontal ? 0 : 3);
        return tile;
    }

    public static Image verticalTileImage(byte value) {
        return renderTileImage(false, value);
    }

    public static Image windIconImage(byte wind, boolean onTop) {
        Image icon = Image.createImage(11, 11);
        // winds.png is a grid of 11-pixel cells: wind selects the column, and onTop selects row 0,
        // otherwise row 1.
        GraphicsUtil.drawImage(icon.getGraphics(), GraphicsUtil.loadImage("/imgs/winds.png"),
                (wind * (-11)), ((onTop) ? 0 : 1) * (-11));
        return icon;
    }
}
