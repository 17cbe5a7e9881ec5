/*
 * Lets the player pick among self-kong chances with LEFT and RIGHT, raising the tiles each choice
 * would use. FIRE calls selfKong with the chosen pair, and DOWN returns to the blinking offer.
 * m_abtChances holds two parallel rows: row 0 is a SelfKongRule kind, row 1 is a tile code or a
 * meld index, and m_btCurrent is the column shown.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class TableSelfKongChoiceCanvas extends TablePrototypeCanvas {
	private byte m_btCurrent = 0;
	private byte[][] m_abtChances;

	public TableSelfKongChoiceCanvas(byte[][] abtChances) {
		m_abtChances = abtChances;
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == Canvas.RIGHT) {
			// With a single chance these keys do nothing; otherwise the cursor wraps, so with
			// three chances RIGHT from 2 goes to 0 and LEFT from 0 goes to 2.
			if (m_abtChances[0].length != 1) {
				m_btCurrent++;
				if (m_btCurrent == m_abtChances[0].length) {
					m_btCurrent = 0;
				}
				repaint();
			}
		} else if (getGameAction(keyCode) == Canvas.LEFT) {
			if (m_abtChances[0].length != 1) {
				m_btCurrent--;
				if (m_btCurrent == -1) {
					m_btCurrent = (byte) (m_abtChances[0].length - 1);
				}
				repaint();
			}
		} else if (getGameAction(keyCode) == Canvas.DOWN) {
			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableSelfKongChanceCanvas(m_abtChances));
		} else if (getGameAction(keyCode) == Canvas.FIRE) {
			m_aPlayers[m_btTurn % 2].selfKong(m_abtChances[0][m_btCurrent], m_abtChances[1][m_btCurrent]);
			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TablePickedCanvas(false));
		}
	}

	public void paint(Graphics g) {
		super.paintTable(g);
		super.paintHaidi(g);
		super.paintWind(g);

		for (byte i = 0; i < m_aPlayers.length; i++) {
			int x = m_aPlayers[i].isHuman() ? 0 : 1;
			for (byte j = 0; j < m_aPlayers[i].getInHandCount(); j++) {
				ImgUtil.drawImage(g, m_aPlayers[i].isHuman() ? getVTileImg(m_aPlayers[i].getTileAt(j)) : getVCoverImg(), INHAND_X[x] + (m_aPlayers[i].isHuman() ? 1 : -1) * j * 9,
						INHAND_Y[x]
						- (m_aPlayers[i].isHuman() && isSelfKongTile(m_aPlayers[i].getTileAt(j)) ? 2 : 0));
			}
		}

		super.paintDiscard(g);
		super.paintMelded(g);
		super.paintTen(g);

		int x = m_aPlayers[m_btTurn % 2].isHuman() ? 0 : 1;
		int direct = m_aPlayers[m_btTurn % 2].isHuman() ? 1 : -1;
		// The picked tile is raised when the chosen kind value is 0 or 1.
		ImgUtil.drawImage(g, getVTileImg(m_aPlayers[m_btTurn % 2].getPickedTile()), INHAND_X[x] + direct * m_aPlayers[m_btTurn % 2].getInHandCount() * 9 + direct, INHAND_Y[x] - (m_abtChances[0][m_btCurrent] == 0 || m_abtChances[0][m_btCurrent] == 1 ? 2 : 0));
	}

	/**
	 * Concealed kinds compare the tile with the code in row 1 directly. Unconcealed kinds treat
	 * row 1 as a meld index and compare with that meld's code. Any other kind matches nothing.
	 */
	private boolean isSelfKongTile(byte btTile) {
		boolean result = false;
		switch (m_abtChances[0][m_btCurrent]) {
		case SelfKongRule.PICKED_CONCEALED:
		case SelfKongRule.INHAND_CONCEALED:
			result = btTile == m_abtChances[1][m_btCurrent];
			break;

		case SelfKongRule.PICKED_UNCONCEALED:
		case SelfKongRule.INHAND_UNCONCEALED:
			result = btTile == m_aPlayers[m_btTurn % 2].getMeldedCodeAt(m_abtChances[1][m_btCurrent]);
		}
		return result;
	}
}
