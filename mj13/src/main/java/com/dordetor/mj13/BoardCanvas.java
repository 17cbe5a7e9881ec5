/*
 * Draws a two-player mahjong board for the canvases that extend it, all of which share its static
 * state: the hands in players, the wall, the turn counter, the settings store and the tile images.
 * The first constructor call measures the screen, switches to the small layout for heights of 100
 * or less and cuts the tile strips into one image per tile; later constructor calls skip this.
 * Subclasses paint by calling the helpers background first, since each helper draws over what is
 * already there. Each two-entry position array holds index 0 for the human side and index 1 for
 * the handheld side.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import com.dordetor.ui.RecordStorage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BoardCanvas extends Canvas {
	/**
	 * Filled from the small-screen arrays on the first construction when the screen is 100 pixels
	 * high or less; final fixes only the array reference, so its entries can still be overwritten.
	 */
	public static final byte[] originX = new byte[] {5, 115}; // discard positions, human player and handheld player
	public static final byte[] originY = new byte[] {79, 36};
	private byte[] originXSmall = new byte[] {2, 92};
	private byte[] originYSmall = new byte[] {46, 18};
	public static final byte wallX = 32; // wall position
	public static final byte wallY = 60;
	public static byte[] handX = new byte[] {0, 120}; // hand positions
	public static final byte[] handY = new byte[] {110, 3};
	private byte[] handXSmall = new byte[] {0, 94};
	private byte[] handYSmall = new byte[] {63, 0};
	public static final byte[] meldX = new byte[] {120, 0}; // meld positions
	public static final byte[] meldY = new byte[] {111, 5};
	private byte[] meldXSmall = new byte[] {94, 0};
	private byte[] meldYSmall = new byte[] {62, 1};
	public static byte[] tenX = new byte[] {102, 9}; // ten mark positions
	public static byte[] tenY = new byte[] {103, 29};
	public static final byte[] windX = new byte[] {104, 9};
	public static final byte[] windY = new byte[] {80, 33};
	private byte[] windXSmall = new byte[] {46, 40};
	private byte[] windYSmall = new byte[] {30, 30};
	protected static MJ13MIDlet midlet;
	protected static RecordStorage settings;
	/**
	 * Width of one glyph in the strip images, so the strips are cut every this many pixels: 8 on
	 * large screens, 7 on small.
	 */
	protected static byte tileImageWidth = 8;
	/**
	 * Horizontal step between neighbouring tiles and the width of each composed tile image.
	 */
	protected static byte tileSpacing = 9;
	/**
	 * Indexed by tile code i*10+j for strip i and slice j starting at 1, so entries whose last
	 * digit is 0 are never filled.
	 */
	protected static Image horizontalTiles[] = new Image[44];
	protected static Image verticalTiles[] = new Image[44];
	protected static Image handCover;
	protected static Image horizontalFace;
	protected static Image verticalCover;
	protected static Image verticalFace;
	protected static TileWall wall;
	protected static PlayerHand[] players;
	protected static byte winner;
	/**
	 * Counts moves; turn % 2 is the index into players of the side to act.
	 */
	protected static byte turn;
	protected static boolean largeScreen;
	/**
	 * Cleared by the first constructor so layout and images are set up once for every canvas.
	 */
	protected static boolean loadPending = true;	

	public BoardCanvas() {
		if (loadPending) {
			loadPending = false;
			// The first canvas built decides the layout for the whole run; a height of 101 or more
			// keeps the large arrays and images.
			largeScreen = getHeight() > 100;
			if (!largeScreen) {
				for (int i = 0; i < 2; i++) {
					handX[i] = handXSmall[i];
					handY[i] = handYSmall[i];
					originX[i] = originXSmall[i];
					originY[i] = originYSmall[i];
					meldX[i] = meldXSmall[i];
					meldY[i] = meldYSmall[i];
					windX[i] = windXSmall[i];
					windY[i] = windYSmall[i];
				}
				tileSpacing = 7;
				tileImageWidth = 7;
			}
			// Small screens read the files with an s before the extension, e.g. /imgs/v2s.png
			// instead of /imgs/v2.png.
			final String ext = largeScreen ? ".png" : "s.png";
			for (int i = 0; i <= 4; i++) {
				StringBuffer buf = new StringBuffer("/imgs/v");
				buf.append(i);
				buf.append(ext);
				Image tiles = GraphicsUtil.loadImage(buf.toString());
				// Integer division: a leftover narrower than one tile is not cut.
				final int slices = tiles.getWidth() / tileImageWidth;
				for (int j = 1; j <= slices; j++) {
					verticalTiles[i * 10 + j] = Image.createImage(tileImageWidth, 12);
					// Drawing the strip shifted left by (j - 1) tile widths leaves only slice j
					// inside the new image; e.g. strip 2, slice 3 on a large screen is drawn at x
					// = -16 into verticalTiles[23].
					GraphicsUtil.drawImage(verticalTiles[i * 10 + j].getGraphics(), tiles, -(j - 1) * tileImageWidth, 0);
				}
			}			
			for (int i = 0; i <= 4; i++) {
				StringBuffer buf = new StringBuffer("/imgs/h");
				buf.append(i);
				buf.append(ext);
				Image tiles = GraphicsUtil.loadImage(buf.toString());
				final int slices = tiles.getWidth() / tileImageWidth;
				for (int j = 1; j <= slices; j++) {
					// Horizontal glyphs are 11 pixels high, one less than the vertical ones, but
					// use the same slicing and index scheme.
					horizontalTiles[i * 10 + j] = Image.createImage(tileImageWidth, 11);
					GraphicsUtil.drawImage(horizontalTiles[i * 10 + j].getGraphics(), tiles, -(j - 1) * tileImageWidth, 0);
				}
			}			
			if (largeScreen) {
				handCover = GraphicsUtil.loadImage("/imgs/hc.png");
				horizontalFace = GraphicsUtil.loadImage("/imgs/hf.png");
				verticalCover = GraphicsUtil.loadImage("/imgs/vc.png");
				verticalFace = GraphicsUtil.loadImage("/imgs/vf.png");
			} else {
				handCover = GraphicsUtil.loadImage("/imgs/hcs.png");
				horizontalFace = GraphicsUtil.loadImage("/imgs/hfs.png");
				verticalCover = GraphicsUtil.loadImage("/imgs/vcs.png");
				verticalFace = GraphicsUtil.loadImage("/imgs/vfs.png");
			}
		}	
	}

	protected Image getHandCover() {
		return handCover;
	}

	/**
	 * Builds a new image on every call, the face first and the glyph for tile code b over it; b
	 * must index a filled entry of horizontalTiles.
	 */
	protected Image buildTileImage(byte b) {
		Image img = Image.createImage(tileSpacing, 16);
		Graphics g = img.getGraphics();
		GraphicsUtil.drawImage(g, horizontalFace, 0, 0);
		GraphicsUtil.drawImage(g, horizontalTiles[b], 0, 0);
		return img;
	}

	protected Image getVerticalCover() {
		return verticalCover;
	}

	/**
	 * Standing tile for the human hand: 17 pixels high, with the glyph 3 pixels below the top of
	 * the face.
	 */
	protected Image buildSideTileImage(byte b) {
		Image img = Image.createImage(tileSpacing, 17);
		Graphics g = img.getGraphics();
		GraphicsUtil.drawImage(g, verticalFace, 0, 0);
		GraphicsUtil.drawImage(g, verticalTiles[b], 0, 3);
		return img;
	}

	protected void paintDiscards(Graphics g) {
		// Large screens use rows of ten, 11 pixels apart, column k % 10 and row k / 10. The
		// human's run right and down from origin 0; the handheld's use multiplier -1, so both
		// offsets turn negative and the run goes left and up from origin 1. Its loop visits
		// indices in reverse, but each tile's place still follows k. Example: handheld k = 13
		// gives x = 115 - 3 * 9 = 88 and y = 36 - 11 = 25.
		if (largeScreen)
			for (byte i = 0; i < players.length; i++)
				for (byte j = 0; j < players[i].getDiscardCount(); j++) {
					byte k = players[i].isHuman() ? j : (byte) (players[i]
							.getDiscardCount()
							- j - 1);
					byte multiplier = (byte) (players[i].isHuman() ? 1 : -1);
					GraphicsUtil.drawImage(g, buildTileImage(players[i]
							.getDiscard(k)), originX[players[i].isHuman() ? 0
							: 1]
							+ multiplier * k % 10 * tileSpacing,
							originY[players[i].isHuman() ? 0 : 1] + multiplier
									* k / 10 * 11);
				}
		else
			for (byte i = 0; i < players.length; i++) {
				// Small screens use rows of 14 in index order, the handheld's mirrored left and up
				// from origin 1.
				byte count = players[i].getDiscardCount();
				if (players[i].isHuman())
					for (byte j = 0; j < count; j++)
						g.drawImage(buildTileImage(players[i].getDiscard(j)),
								originX[0] + j % 14 * tileSpacing, originY[0]
										+ j / 14 * 11, Graphics.TOP
										| Graphics.LEFT);
				else
					for (byte j = 0; j < count; j++)
						g.drawImage(buildTileImage(players[i].getDiscard(j)),
								originX[1] - j % 14 * tileSpacing, originY[1]
										- j / 14 * 11, Graphics.TOP
										| Graphics.LEFT);
			}
	}

	protected void paintWall(Graphics g) {
		// The wall is two rows of seven, the upper row 5 pixels higher. Upper positions from 9 up
		// to 9 plus the draw count show a face-up tile read from wall index 135 - 2(i - 7); every
		// other drawn position shows the cover.
		for (byte i = 0; i < 14; i++) {
			// Lower position i stands for number 2i+2 and upper position i for 2(i-7)+1; a
			// position is drawn only while its number exceeds the draw count, or always when the
			// count is zero or less. Example with a count of 3: lower position 0 (number 2) and
			// upper positions 7 and 8 (numbers 1 and 3) stay blank.
			if (wall.getDrawCount() <= 0
					|| (i - (i >= 7 ? 7 : 0)) * 2 + (i >= 7 ? 1 : 2) > wall
							.getDrawCount())
				GraphicsUtil.drawImage(g,
						i >= (9)
								&& i <= (9 + wall.getDrawCount()) ? buildTileImage(wall
								.tileAt((short) (9 + 7 * 18 - (i - 7) * 2)))
								: getHandCover(),
						wallX + i % 7 * tileSpacing, wallY + i / 7 * -5);
		}
	}

	protected void paintHands(Graphics g) {
		// Cursor of the side to act; only that side has h 0, so only its tile at this index is
		// raised 2 pixels.
		byte cursor = players[turn % 2].getCursor();
		for (byte i = 0; i < players.length; i++) {
			int h = i == turn % 2 ? 0 : 1;
			byte count = players[i].getHandSize();
			if (players[i].isHuman()) {
				for (byte j = 0; j < count; j++) {
					// Human tiles face up, running right from handX[0].
					GraphicsUtil
							.drawImage(g, buildSideTileImage(players[i]
									.getHandTile(j)), handX[0] + j
									* tileSpacing, handY[0] - (h == 0 && cursor == j ? 2 : 0));
				}
			} else {
				// Handheld tiles show the cover and run left from handX[1].
				for (byte j = 0; j < count; j++)
					GraphicsUtil.drawImage(g, getVerticalCover(), handX[1] - j
							* tileSpacing, handY[1] - (h == 0 && cursor == j ? 2 : 0));
			}
		}
	}

	protected void paintMelds(Graphics g, byte player) {
		// Meld i takes the three slots from 3i onward, counted from meldX; subtracting the offset
		// with multiplier 1 or -1 runs the human's melds left and the handheld's right.
		int m = players[player].isHuman() ? 0 : 1;
		byte multiplier = (byte) (players[player].isHuman() ? 1 : -1);
		for (byte i = 0; i < players[player].getActionCount(); i++) {
			// codes 10 to 12: runs of three consecutive tiles
			if (players[player].getActionCode(i) == HandRules.CHOW_LOW
					|| players[player].getActionCode(i) == HandRules.CHOW_MIDDLE
					|| players[player].getActionCode(i) == HandRules.CHOW_HIGH) {
				byte slot = 0;
				// For action tile t the slots hold t+1, t, t+2 for CHOW_LOW, t-1, t, t+1 for
				// CHOW_MIDDLE and t-2, t, t-1 for CHOW_HIGH; e.g. CHOW_LOW on 3 draws 4, 3, 5.
				byte tile = players[player].getActionCode(i) == HandRules.CHOW_LOW ? (byte) (players[player]
						.getActionTile(i) + 1)
						: players[player].getActionCode(i) == HandRules.CHOW_MIDDLE ? (byte) (players[player]
								.getActionTile(i) - 1)
								: (byte) (players[player].getActionTile(i) - 2);
				GraphicsUtil
						.drawImage(g, buildTileImage(tile), meldX[m] - multiplier
								* (i * 3 + slot) * tileSpacing, meldY[m]);
				slot++;
				tile = players[player].getActionTile(i);
				GraphicsUtil
						.drawImage(g, buildTileImage(tile), meldX[m] - multiplier
								* (i * 3 + slot) * tileSpacing, meldY[m]);
				slot++;
				tile = players[player].getActionCode(i) == HandRules.CHOW_LOW ? (byte) (players[player]
						.getActionTile(i) + 2)
						: players[player].getActionCode(i) == HandRules.CHOW_MIDDLE ? (byte) (players[player]
								.getActionTile(i) + 1)
								: (byte) (players[player].getActionTile(i) - 1);
				GraphicsUtil
						.drawImage(g, buildTileImage(tile), meldX[m] - multiplier
								* (i * 3 + slot) * tileSpacing, meldY[m]);
			} else if (players[player].getActionCode(i) == HandRules.PONG
					|| players[player].getActionCode(i) == HandRules.KONG
					|| players[player].getActionCode(i) == HandRules.CONCEALED_KONG) {
				// three equal tiles, face down for code 15
				for (byte j = 0; j < 3; j++) {
					GraphicsUtil
							.drawImage(g, players[player].getActionCode(i) != HandRules.CONCEALED_KONG ? buildTileImage(players[player]
									.getActionTile(i)) : getHandCover(), meldX[m] - multiplier
									* (i * 3 + j) * tileSpacing, meldY[m]);
				}
				// fourth tile on top for codes 14 and 15, hidden from view for the handheld's code 15
				if (players[player].getActionCode(i) != HandRules.PONG) {
					// The fourth tile sits over the middle slot, 5 pixels higher.
					GraphicsUtil
							.drawImage(g, !players[player].isHuman()
									&& players[player].getActionCode(i) != HandRules.KONG ? getHandCover()
									: buildTileImage(players[player].getActionTile(i)),
									meldX[m] - multiplier
									* (i * 3 + 1) * tileSpacing,
									meldY[m] - 5);
				}
			}
		}
	}

	protected void paintAllMelds(Graphics g) {
		for (byte i = 0; i < players.length; i++)
			paintMelds(g, i);
	}

	protected void paintLastTiles(Graphics g) {
		for (byte i = 0; i < players.length; i++) {
			// Only a side with a pending selection shows the extra tile.
			if (!players[i].hasPendingSelection())
				continue;
			if (players[i].isHuman()) {
				// Drawn one pixel past the hand's end and raised when the cursor equals the hand
				// size, i.e. points one past the last hand tile.
				GraphicsUtil.drawImage(g, buildSideTileImage(players[i].getLastTile()),
						handX[0] + players[i].getHandSize() * tileSpacing + 1,
						handY[0] - (players[i].getCursor() != players[i].getHandSize() ? 0: 2));
			} else {
				GraphicsUtil.drawImage(g, getVerticalCover(),
						handX[1] - players[i].getHandSize() * tileSpacing - 1,
						handY[1] - (players[i].getCursor() != players[i].getHandSize() ? 0 : 2));
			}
		}
	}

	protected void paintBackground(Graphics g) {
		// Fills the whole canvas with a fixed green, covering whatever was painted before.
		g.setColor(94, 169, 95);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paintTenMark(Graphics g, byte player) {
		if (players[player].isReadyPending() || players[player].isReadyDeclared()) {
			int m = players[player].isHuman() ? 0 : 1;
			// The mark image is loaded again on each call.
			GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/imgs/ten.png"), tenX[m],
					tenY[m]);
		}
	}

	protected void paintTenMarks(Graphics g) {
		for (byte i = 0; i < players.length; i++)
			paintTenMark(g, i);
	}

	protected void paintWindIndicator(Graphics g) {
		// Placement follows the banker: index 0 when the BANKER setting is HUMAN, otherwise 1.
		boolean bankerHuman = settings.get("BANKER").equals("HUMAN");
		int banker = bankerHuman ? 0 : 1;
		GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/imgs/windbase.png"),
				windX[banker], windY[banker]);
		// The icon, chosen from the wall's wind and whether the human is banker, is inset 2 pixels
		// inside the base image.
		GraphicsUtil.drawImage(g, TileImages.windIconImage(
						wall.getWind(), bankerHuman), 2 + windX[banker],
				2 + windY[banker]);
	}
}
