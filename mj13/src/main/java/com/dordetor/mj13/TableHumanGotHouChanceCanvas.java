/*
 * Shows a blinking cup beside the hand of player (m_btTurn + 1) % 2 until FIRE is pressed, then
 * records that player as the winner and opens the scoring canvas. The constructor schedules the
 * first MJTask half a second out, and each mjTask flips the cup image, repaints and schedules the
 * next one on the same timer. keyPressed cancels that timer before leaving.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableHumanGotHouChanceCanvas extends TablePrototypeCanvas implements MJObject {
    private boolean m_bCup = false;
    private Image[] m_iCups = { ImgUtil.createImage("/imgs/cup0.png"),
            ImgUtil.createImage("/imgs/cup1.png") };
    private Timer m_Timer = new Timer();

    public TableHumanGotHouChanceCanvas() {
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
            // The winner is the player after the one whose turn it is; e.g. m_btTurn 3 gives index
            // 0.
            m_btHou = (byte) ((m_btTurn + 1) % 2); // 算番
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
        // The cup sits just past the winner's in-hand tiles at 9 pixels each, so 13 tiles put it
        // at INHAND_X[0] + 117.
        ImgUtil
                .drawImage(
                        g,
                        m_iCups[m_bCup ? 1 : 0],
                        INHAND_X[0]
                                + m_aPlayers[(m_btTurn + 1) % 2]
                                        .getInHandCount() * 9,
                        INHAND_Y[0]);
    }
}
