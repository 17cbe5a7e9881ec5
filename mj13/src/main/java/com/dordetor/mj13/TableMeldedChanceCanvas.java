/*
 * Offers the human player a meld chance on the last discard, with an arrow that flips between blue
 * and red every 500 ms. FIRE declines: it stops the timer, advances m_btTurn and moves to
 * TablePickedCanvas. UP stops the timer and opens TableMeldedChoiceCanvas with the same chances
 * array.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableMeldedChanceCanvas extends TablePrototypeCanvas implements
        MJObject {
    private boolean m_bFlash = false;
    private Image[] m_iArrows = { ImgUtil.createImage("/imgs/ablue.png"),
            ImgUtil.createImage("/imgs/ared.png") };
    private Timer m_Timer = new Timer();
    /**
     * Holds the meld kinds from the caller, passed on unchanged to the choice canvas.
     */
    private byte[] m_abtChances;

    public TableMeldedChanceCanvas(byte[] chances) {
        m_abtChances = chances;
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    public void mjTask() {
        m_bFlash = !m_bFlash;
        repaint();
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    public void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE) {
            m_Timer.cancel();
            m_btTurn++;
            Display.getDisplay(m_MJ13MIDlet).setCurrent(
                    new TablePickedCanvas());
        } else if (getGameAction(keyCode) == UP) {
            m_Timer.cancel();
            Display.getDisplay(m_MJ13MIDlet).setCurrent(
                    new TableMeldedChoiceCanvas(m_abtChances));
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
        int p = m_aPlayers[0].isHuman() ? 0 : 1; // Index of the human player.
        // The arrow sits 2 pixels past the human's last in-hand tile and 2 pixels down; with 13
        // tiles it is at INHAND_X[0] + 119.
        ImgUtil.drawImage(g, m_iArrows[m_bFlash ? 1 : 0], INHAND_X[0]
                + m_aPlayers[p].getInHandCount() * 9 + 2, INHAND_Y[0] + 2);
    }
}
