/*
 * Deals a new hand. One constructor starts the next hand from live state, swapping seats when the
 * last winner was not at index 0; the other rebuilds the wall and players from the stored RMS
 * values. Both start a 500 ms timer whose mjTask deals one step per tick on a fresh Timer each
 * time. After nine steps it sets m_btTurn to 0 and switches to TablePickedCanvas.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.RichRMS;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/** First Canvas displayed after entering a Matcha. */
public class TableInitCanvas extends TablePrototypeCanvas implements MJObject {
    /** No. of time delt the tiles. */
    private byte m_btDealCount = 0;
    private Timer m_Timer;

    /**
     * resume: if false and the previous hand was not won by the banker, the players swap seats.
     */
    public TableInitCanvas(boolean resume) {
        if (!resume && m_btHou != 0) { // 新相互換位,不是重開一局
            // Index 0 is the banker, so swapping makes the other player banker. The new banker is
            // saved at once, and when the human becomes banker the advanced wind is saved too.
            m_aPlayers = new Player[] { m_aPlayers[1], m_aPlayers[0] };
            m_RichRMS.put("BANKER", m_aPlayers[0].isHuman() ? "HUMAN"
                    : "HANDHELD");
            m_RichRMS.save();
            if (m_aPlayers[0].isHuman()) {
                m_Wall.nextWind();
                m_RichRMS.put("WIND", "" + m_Wall.getWind());
                m_RichRMS.save();
            }
        }
        // 造新牌墻
        for (byte p = 0; p < m_aPlayers.length; p++) { // 重置手牌
            m_aPlayers[p].initInHand();
        }
        m_Wall.shuffle();
        m_btTurn = 0; // 莊家局摸首墩牌
        m_Timer = new Timer();
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    /**
     * 重開遊戲
     */
    public TableInitCanvas(MJ13MIDlet MJ13MIDlet, RichRMS RichRMS) {
        m_MJ13MIDlet = MJ13MIDlet;
        m_RichRMS = RichRMS;
        // Wind and scores come from stored strings, and a non-numeric value makes parseByte or
        // parseInt throw NumberFormatException.
        m_Wall = new Wall(Byte.parseByte(m_RichRMS.get("WIND")));
        if (m_RichRMS.get("BANKER").equals("HUMAN")) {
            m_aPlayers = new Player[] {
                    new Player(true, Integer.parseInt(m_RichRMS.get("HUMAN_SCORE"))),
                    new Player(false, Integer.parseInt(m_RichRMS.get("HANDHELD_SCORE"))) };
        } else {
            m_aPlayers = new Player[] {
                    new Player(false, Integer.parseInt(m_RichRMS.get("HANDHELD_SCORE"))),
                    new Player(true, Integer.parseInt(m_RichRMS.get("HUMAN_SCORE"))) };
        }
        m_Timer = new Timer();
        m_Timer.schedule(new MJTask(this), 500/* delay */);
    }

    /**
     * 重繪畫面以抽牌造成拉牌的效果
     */
    public void mjTask() {
        // Each step's timer ends with its task.
        m_Timer.cancel();
        // Steps follow m_btDealCount. Steps 0 to 5 give four tiles to player count % 2, which is
        // 12 each. Steps 6 and 7 give one more each, for 13 each. Step 8 only sorts both hands.
        if (m_btDealCount == 8) {
            for (byte p = 0; p < m_aPlayers.length; p++) { // 整理手牌
                m_aPlayers[p].sortInHand();
            }
            repaint();
        } else if (m_btDealCount <= 5) { // 每次發四張
            for (byte t = 0; t < 4; t++) {
                m_aPlayers[m_btDealCount % 2].deal(m_Wall.nextTile());
            }
            repaint();
        } else {
            m_aPlayers[m_btDealCount % 2].deal(m_Wall.nextTile()); // 每次發一張
            repaint();
        }
        m_btDealCount++;
        if (m_btDealCount == 9) { // 結束鉸牌程序
            m_btTurn = 0; // 莊家局摸首墩牌
            Display.getDisplay(m_MJ13MIDlet).setCurrent(
                    new TablePickedCanvas());
        } else {
            // A cancelled java.util.Timer cannot schedule again, so each further step needs a new
            // Timer.
            m_Timer = new Timer();
            m_Timer.schedule(new MJTask(this), 500/* delay */);
        }
    }

    protected void paint(Graphics g) {
        super.paintTable(g);
        super.paintHaidi(g);
        super.paintWind(g);
        super.paintInHand(g);
    }
}
