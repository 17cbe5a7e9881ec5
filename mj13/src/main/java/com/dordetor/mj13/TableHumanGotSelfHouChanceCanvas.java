/*
 * Follows the same blink-and-confirm flow as the discard win, but for the player whose turn it is,
 * m_btTurn % 2. Every 500 ms the cup alternates with that player's picked tile. FIRE cancels the
 * timer, records that player as the winner and opens the scoring canvas.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableHumanGotSelfHouChanceCanvas extends TablePrototypeCanvas
implements MJObject {
    private boolean m_bCup = false;
    private Image m_iCup = ImgUtil.createImage("/imgs/cup1.png");
    private Timer m_Timer = new Timer();

    public TableHumanGotSelfHouChanceCanvas() {
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    public void mjTask() {
        m_bCup = !m_bCup;
        repaint();
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    public void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE) {
            m_Timer.cancel();
            m_btHou = (byte) (m_btTurn % 2); // 算番
            Display.getDisplay(m_MJ13MIDlet).setCurrent(
                    new TableFanTileForHouCanvas());
        }
    }

    public void paint(Graphics g) {
        super.paintTable(g);
        super.paintHaidi(g);
        super.paintWind(g);
        super.paintInHand(g);
        super.paintDiscard(g);
        super.paintMelded(g);
        super.paintTen(g);
        // When the cup is hidden, the picked tile is drawn one pixel right of and two pixels above
        // the cup's spot. That spot follows the in-hand tiles at 9 pixels each, so with 13 tiles
        // the cup is at INHAND_X[0] + 117 and the tile at + 118.
        ImgUtil
                .drawImage(
                        g,
                        m_bCup ? m_iCup : getVTileImg(m_aPlayers[m_btTurn % 2]
                                .getPickedTile()),
                        INHAND_X[0]
                                + m_aPlayers[m_btTurn % 2].getInHandCount()
                                        * 9 + (m_bCup ? 0 : +1),
                        INHAND_Y[0] - (m_bCup ? 0 : 2));
    }
}
