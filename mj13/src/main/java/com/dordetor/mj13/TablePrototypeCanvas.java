/*
 * Base for the table screens. The game state lives in static fields that every subclass shares,
 * tile bitmaps are cached, and each paint method draws one layer. Anchor pairs are indexed 0 for
 * the human and 1 for the other player, and the sign direct mirrors the other player's rows.
 * paintTable fills the whole canvas, so a subclass's paint calls it before any other layer.
 */
package com.dordetor.mj13;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.util.midp.ImgUtil;
import com.dordetor.util.midp.RichRMS;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TablePrototypeCanvas extends FullCanvas {
	/**
	 * Values are bytes, so every anchor must stay within 0 to 127.
	 */
	public static final byte[] INHAND_X = {0, 120};
	public static final byte[] INHAND_Y = {110, 3};
	public static final byte[] DISCARDED_X = {5, 115};
	public static final byte[] DISCARDED_Y = {79, 36};
	public static final byte[] MELD_X = {120, 0};
	public static final byte[] MELD_Y = {111, 5};

	public static final byte[] TEN_X = {102, 9};
	public static final byte[] TEN_Y = {103, 29};
	public static final byte[] WIND_X = {104, 9};
	public static final byte[] WIND_Y = {80, 33};

	/**
	 * Keyed by "C" for the cover or by the tile code in decimal, so the two kinds of key never
	 * collide; static, so all screens share one set of bitmaps.
	 */
	protected static Hashtable m_hHTileImgs = new Hashtable();
	protected static Hashtable m_hVTileImgs = new Hashtable();

	protected static byte m_btTurn, m_btHou;
	protected static MJ13MIDlet m_MJ13MIDlet;
	protected static Player[] m_aPlayers;
	protected static RichRMS m_RichRMS;
	protected static Wall m_Wall;

	protected Image getHCoverImg() {
		Image iRet = (Image) m_hHTileImgs.get("C");
		if (iRet == null) {
			iRet = ImgUtil.createImage("/imgs/hc.png");
			m_hHTileImgs.put("C", iRet);
		}
		return iRet;
	}

	protected Image getVCoverImg() {
		Image iRet = (Image) m_hVTileImgs.get("C");
		if (iRet == null) {
			iRet = ImgUtil.createImage("/imgs/vc.png");
			m_hVTileImgs.put("C", iRet);
		}
		return iRet;
	}

	protected Image getHTileImg(byte tile) {
		Image iRet = (Image) m_hHTileImgs.get("" + tile);
		if (iRet == null) {
			iRet = TileImgUtil.getHTileImage(tile);
			m_hHTileImgs.put("" + tile, iRet);
		}
		return iRet;
	}

	protected Image getVTileImg(byte tile) {
		Image iRet = (Image) m_hVTileImgs.get("" + tile);
		if (iRet == null) {
			iRet = TileImgUtil.getVTileImage(tile);
			m_hVTileImgs.put("" + tile, iRet);
		}
		return iRet;
	}

	/**
	 * A human with 13 tiles gets x = 13*9 + 1 = 118, and the other player 120 - 117 - 1 = 2. The
	 * tile rises 2 px when the discard cursor equals the hand count.
	 */
	protected void paintPicked(Graphics g) {
		for (byte i = 0; i < m_aPlayers.length; i++) {
			if (!m_aPlayers[i].isPicked()) {
				continue;
			}
			int x = m_aPlayers[i].isHuman() ? 0 : 1;
			int direct = m_aPlayers[i].isHuman() ? 1 : -1;
			ImgUtil.drawImage(g, m_aPlayers[i].isHuman() ? getVTileImg(m_aPlayers[i].getPickedTile()) : getVCoverImg(), INHAND_X[x] + direct * m_aPlayers[i].getInHandCount() * 9 + direct, INHAND_Y[x] - (m_aPlayers[i].getDiscardPos() == m_aPlayers[i].getInHandCount() ? 2 : 0));
		}
	}

	protected void paintTen(Graphics g) {
		for (byte i = 0; i < m_aPlayers.length; i++) {
			paintTen(g, i);
		}
	}

	protected void paintTen(Graphics g, byte i) {
		if (m_aPlayers[i].isTenIssuing() || m_aPlayers[i].isTenIssued()) {
			int x = m_aPlayers[i].isHuman() ? 0 : 1;
			ImgUtil.drawImage(g, ImgUtil.createImage("/imgs/ten.png"), TEN_X[x], TEN_Y[x]);
		}
	}

	protected void paintMelded(Graphics g) {
		for (byte i = 0; i < m_aPlayers.length; i++) {
			paintMelded(g, i);
		}
	}

	/**
	 * Each meld takes three 9 px slots, leftward from x 120 for the human and rightward from 0 for
	 * the other player; types other than these six draw nothing.
	 */
	protected void paintMelded(Graphics g, byte playerIndex) {
		int x = m_aPlayers[playerIndex].isHuman() ? 0 : 1;
		int direct = m_aPlayers[playerIndex].isHuman() ? 1 : -1;
		for (byte mcIndex = 0; mcIndex < m_aPlayers[playerIndex].getMeldedCount(); mcIndex++) {
			// chow melds (types 10 to 12)
			if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_F || m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_M || m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_L) {
				// The stored code always lands in the middle slot: for code 23, CHOW_F draws 24,
				// 23, 25, CHOW_M draws 22, 23, 24 and CHOW_L draws 21, 23, 22.
				byte code = m_aPlayers[playerIndex].getMeldedCodeAt(mcIndex);
				if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_F) {
					code++;
				} else if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_M) {
					code--;
				} else {
					code -= 2;
				}
				ImgUtil.drawImage(g, getHTileImg(code), MELD_X[x] - direct * mcIndex * 3 * 9, MELD_Y[x]);

				ImgUtil.drawImage(g, getHTileImg(m_aPlayers[playerIndex].getMeldedCodeAt(mcIndex)), MELD_X[x] - direct * (mcIndex * 3 + 1) * 9, MELD_Y[x]);
				if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_F) {
					code++;
				} else if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.CHOW_M) {
					code += 2;
				} else {
					code++;
				}
				ImgUtil.drawImage(g, getHTileImg(code), MELD_X[x] - direct * (mcIndex * 3 + 2) * 9, MELD_Y[x]);
			// kong melds (types 13 to 15)
			} else if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.PONG_C || m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.KONG_U || m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.KONG_C) {
				for (byte i = 0; i < 3; i++) {
					ImgUtil.drawImage(g, m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) == MJRule.KONG_C ? getHCoverImg() : getHTileImg(m_aPlayers[playerIndex].getMeldedCodeAt(mcIndex)), MELD_X[x] - direct * (mcIndex * 3 + i) * 9, MELD_Y[x]);
				}

				// All but PONG_C add a fourth tile raised 5 px over the middle slot, face up only
				// for KONG_U or for the human's kongs.
				if (m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) != MJRule.PONG_C) {
					ImgUtil.drawImage(g, !m_aPlayers[playerIndex].isHuman() && m_aPlayers[playerIndex].getMeldedTypeAt(mcIndex) != MJRule.KONG_U ? getHCoverImg() : getHTileImg(m_aPlayers[playerIndex].getMeldedCodeAt(mcIndex)), MELD_X[x] - direct * (mcIndex * 3 + 1) * 9, MELD_Y[x] - 5);
				}
			}
		}
	}

	protected void paintDiscard(Graphics g) {
		for (byte i = 0; i < m_aPlayers.length; i++) {
			for (byte j = 0; j < m_aPlayers[i].getDiscardedCount(); j++) {
				// Rows of 10 at an 11 px pitch overlap the 16 px tiles, and walking the other
				// player's list backwards paints the lower row last on both sides.
				byte index = m_aPlayers[i].isHuman() ? j : (byte) (m_aPlayers[i].getDiscardedCount() - j - 1);
				int direct = m_aPlayers[i].isHuman() ? 1 : -1;
				// Java's % and / truncate toward zero, so with direct -1 index 13 lands at 88, 25,
				// mirroring the human's 32, 90.
				ImgUtil.drawImage(g, getHTileImg(m_aPlayers[i].getDiscardedAt(index)), DISCARDED_X[m_aPlayers[i].isHuman() ? 0 : 1] + direct * index % 10 * 9, DISCARDED_Y[m_aPlayers[i].isHuman() ? 0 : 1] + direct * index / 10 * 11);
			}
		}
	}

	protected void paintInHand(Graphics g) {
		for (byte i = 0; i < m_aPlayers.length; i++) {
			for (byte j = 0; j < m_aPlayers[i].getInHandCount(); j++) {
				int x = m_aPlayers[i].isHuman() ? 0 : 1;
				int direct = m_aPlayers[i].isHuman() ? 1 : -1;
				// Only the player whose turn it is raises the tile at its discard cursor.
				ImgUtil.drawImage(g, m_aPlayers[i].isHuman() ? getVTileImg(m_aPlayers[i].getTileAt(j)) : getVCoverImg(), INHAND_X[x] + direct * j * 9, INHAND_Y[x] - (m_btTurn % 2 == i && m_aPlayers[m_btTurn % 2].getDiscardPos() == j ? 2 : 0));
			}
		}
	}

	protected void paintWind(Graphics g) {
		boolean isBankerHuman = m_RichRMS.get("BANKER").equals("HUMAN");
		int x = isBankerHuman ? 0 : 1;
		ImgUtil.drawImage(g, ImgUtil.createImage("/imgs/windbase.png"), WIND_X[x], WIND_Y[x]);
		ImgUtil.drawImage(g, TileImgUtil.getWindImage(m_Wall.getWind(), isBankerHuman), 2 + WIND_X[x], 2 + WIND_Y[x]);
	}

	protected void paintHaidi(Graphics g) {
		byte i;
		for (i = 0; i < 14; i++) {
			// With k kongs, a bottom slot i goes once i*2 + 2 <= k and a top slot once (i-7)*2 + 1
			// <= k, so k = 3 removes slots 7, 0 and 8.
			if (m_Wall.getKongCount() > 0 && (i - (i < 7 ? 0 : 7)) * 2 + (i < 7 ? 2 : 1) <= m_Wall.getKongCount()) {
				continue;
			}
			// Slots 9 to 9 + k show wall tiles face up at index 135 - (i-7)*2, which is 131 for
			// slot 9; slots 0 to 6 sit at y 60 and slots 7 to 13 at y 55.
			ImgUtil.drawImage(g, i >= 9 && i <= 9 + m_Wall.getKongCount() ? getHTileImg(m_Wall.getTileAt((short) (135 - (i - 7) * 2))) : getHCoverImg(), 32 + i % 7 * 9, 60 + i / 7 * -5);
		}
	}

	protected void paintTable(Graphics g) {
		g.setColor(94, 169, 95);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
