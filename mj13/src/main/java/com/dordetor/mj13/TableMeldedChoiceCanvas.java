/*
 * Lets the human pick one of several meld kinds on the other player's last discard. LEFT and RIGHT
 * cycle m_btCurrent through the chances and repaint. paint raises the hand tiles the highlighted
 * kind would use. FIRE carries out the meld and moves to TablePickedCanvas, and DOWN goes back to
 * the chance canvas.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class TableMeldedChoiceCanvas extends TablePrototypeCanvas {
    private byte m_btCurrent = 0;
    private byte[] m_abtChances;

    public TableMeldedChoiceCanvas(byte[] chances) {
        m_abtChances = chances;
    }

    public void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE) {

            // Order matters here: the tile is read and removed on the discarder's side before
            // m_btTurn advances, so the meld goes to the next player.
            byte btTile = m_aPlayers[m_btTurn % 2].getLastDiscarded();
            m_aPlayers[m_btTurn % 2].lostLastDiscarded();// 上家放棄一張現物
            m_btTurn++; // 輪到相家吃碰摟作用
            m_aPlayers[m_btTurn % 2].melding(m_abtChances[m_btCurrent], btTile); // 分別有吃碰摟作用

            // 吃摟音
            String sound = m_RichRMS.get("SOUND_SWITCH");
            // A missing SOUND_SWITCH setting counts as on, and kinds not listed in the switch play
            // no sound.
            if (sound == null || sound.equals("true")) { // 默認音效開啟
                switch (m_abtChances[m_btCurrent]) {
                case MJRule.CHOW_F:
                case MJRule.CHOW_M:
                case MJRule.CHOW_L:
                    new ChowOTT().play();
                    break;
                case MJRule.PONG_C:
                    new PongOTT().play();
                    break;
                case MJRule.KONG_U:
                case MJRule.KONG_C:
                    new KongOTT().play();
                    break;
                }
            }

            // TablePickedCanvas gets false only for KONG_U and true for every other kind.
            Display.getDisplay(m_MJ13MIDlet).setCurrent(
                    new TablePickedCanvas(
                            m_abtChances[m_btCurrent] != MJRule.KONG_U));
        } else if (getGameAction(keyCode) == RIGHT) {
            // With a single chance, LEFT and RIGHT do nothing. Otherwise they wrap: with three
            // chances, RIGHT from 2 goes to 0 and LEFT from 0 goes to 2.
            if (m_abtChances.length != 1) {
                if (m_btCurrent == m_abtChances.length - 1) {
                    m_btCurrent = 0;
                } else {
                    m_btCurrent++;
                }
                repaint();
            }
        } else if (getGameAction(keyCode) == LEFT) {
            if (m_abtChances.length != 1) {
                if (m_btCurrent == 0) {
                    m_btCurrent = (byte) (m_abtChances.length - 1);
                } else {
                    m_btCurrent--;
                }
                repaint();
            }
        } else if (getGameAction(keyCode) == DOWN) {
            Display
                    .getDisplay(m_MJ13MIDlet)
                    .setCurrent(new TableMeldedChanceCanvas(m_abtChances));
        }
    }

    public void paint(Graphics g) {
        super.paintTable(g);
        super.paintHaidi(g);
        super.paintWind(g);
        // Hands are drawn here rather than through paintInHand so that choice tiles can be lifted.
        // The human's tiles run rightwards from INHAND_X[0] face up, and the other player's covers
        // run leftwards from INHAND_X[1], 9 pixels apart. Human tiles picked by isChoiceTile are
        // raised 2 pixels.
        for (byte p = 0; p < m_aPlayers.length; p++) {
            byte X_INDEX = m_aPlayers[p].isHuman() ? (byte) 0 : (byte) 1;
            for (byte t = 0; t < m_aPlayers[p].getInHandCount(); t++) {
                ImgUtil.drawImage(g, m_aPlayers[p].isHuman() ? getVTileImg(m_aPlayers[p]
                        .getTileAt(t))
                        : getVCoverImg(), INHAND_X[X_INDEX]
                        + (m_aPlayers[p].isHuman() ? +1 : -1) * t * 9,
                        INHAND_Y[X_INDEX]
                                - ((m_aPlayers[p].isHuman() && isChoiceTile(t)) ? 2
                                        : 0));
            }
        }
        super.paintDiscard(g);
        super.paintMelded(g);
        super.paintTen(g);
    }

    /**
     * Tests the human's tile at position t against the discard of player m_btTurn % 2, which only
     * advances when FIRE leaves this canvas. For chows, only the position firstOccurred reports
     * for a tile value counts, so duplicates are raised once; e.g. CHOW_F on a discarded 5 raises
     * one 6 and one 7. PONG_C takes the first two positions from that index, KONG_U takes every
     * matching tile, and any other kind takes none.
     */
    private boolean isChoiceTile(byte t) {
        boolean bIsChoiceTile = false;
        byte HUMAN_INDEX = m_aPlayers[0].isHuman() ? (byte) 0 : (byte) 1;
        byte btTile = m_aPlayers[m_btTurn % 2].getLastDiscarded();
        switch (m_abtChances[m_btCurrent]) {
        case MJRule.CHOW_F:
            bIsChoiceTile = (m_aPlayers[HUMAN_INDEX].getTileAt(t) == btTile + 1 || m_aPlayers[HUMAN_INDEX]
                    .getTileAt(t) == btTile + 2)
                    && m_aPlayers[HUMAN_INDEX]
                            .firstOccurred(m_aPlayers[HUMAN_INDEX].getTileAt(t)) == t;
            break;
        case MJRule.CHOW_M:
            bIsChoiceTile = (m_aPlayers[HUMAN_INDEX].getTileAt(t) == btTile - 1 || m_aPlayers[HUMAN_INDEX]
                    .getTileAt(t) == btTile + 1)
                    && m_aPlayers[HUMAN_INDEX]
                            .firstOccurred(m_aPlayers[HUMAN_INDEX].getTileAt(t)) == t;
            break;
        case MJRule.CHOW_L:
            bIsChoiceTile = (m_aPlayers[HUMAN_INDEX].getTileAt(t) == btTile - 1 || m_aPlayers[HUMAN_INDEX]
                    .getTileAt(t) == btTile - 2)
                    && m_aPlayers[HUMAN_INDEX]
                            .firstOccurred(m_aPlayers[HUMAN_INDEX].getTileAt(t)) == t;
            break;
        case MJRule.PONG_C:
            bIsChoiceTile = m_aPlayers[HUMAN_INDEX].getTileAt(t) == btTile
                    && t - m_aPlayers[HUMAN_INDEX].firstOccurred(m_aPlayers[HUMAN_INDEX]
                            .getTileAt(t)) < 2;
            break;
        case MJRule.KONG_U:
            bIsChoiceTile = m_aPlayers[HUMAN_INDEX].getTileAt(t) == btTile;
            break;
        }
        return bIsChoiceTile;
    }
}
