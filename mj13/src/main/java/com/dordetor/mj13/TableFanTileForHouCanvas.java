/*
 * Reveals player m_btHou's hand, plus that player's picked tile or the last discard of the player
 * on turn, along with the end of the wall. HouOTT plays when sound is on. The canvas moves to
 * TablePointCanvas after 3 seconds or on FIRE, whichever comes first.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class TableFanTileForHouCanvas extends TablePrototypeCanvas
  implements MJObject
{
  private Timer m_Timer = new Timer();
  private MJTask m_Task = new MJTask(this);

  public TableFanTileForHouCanvas()
  {
    // As in SettingCanvas, a missing setting counts as on.
    String sSettingSound = m_RichRMS.get("SOUND_SWITCH");
    if (sSettingSound == null ||
        sSettingSound.equals("true"))
    {
      HouOTT ottSound = new HouOTT();
      ottSound.play();
    }

    m_Timer.schedule( m_Task, 3000);
  }

  public void mjTask()
  {
    // Ends the timer's thread when the task runs on time.
    m_Timer.cancel();
    Display.getDisplay(m_MJ13MIDlet).setCurrent(
      new TablePointCanvas());
  }

  public void keyPressed(int keyCode)
  {
    if (getGameAction(keyCode) == Canvas.FIRE && m_Task.cancel())
    {
      // FIRE counts only while the task has not run, so the hand is scored once. Cancelling the
      // timer stops the scheduled task from switching screens a second time.
      m_Timer.cancel();
      mjTask();
    }
  }

  protected void paint(Graphics g)
  {
    super.paintTable(g);

		byte j;
    // the last fourteen tiles of the wall
    for (byte i=0; i<14; i++)
    {
      // With kongs declared, one wall slot is skipped: kong count 1 skips i=7, 2 skips i=0, 3
      // skips i=8, and 4 skips i=1.
      if (m_Wall.getKongCount() > 0 &&
          m_Wall.getKongCount() / 2 +
            (m_Wall.getKongCount() % 2 == 1 ? 7 : -1) == i)
      {
        continue;
      }

      // nDir 0 tiles are offset from their row and may show face up; with no kongs only i=2 and
      // i=9 qualify, and i=9 stays covered until player m_btHou has issued ten.
      int nDir = (i >= 2 &&
        !(i > 2 + m_Wall.getKongCount()
        && i < 9) &&
        i <= 9 + m_Wall.getKongCount()
        ? 0 : 1);
      // The top row, i 0..6, reads wall tiles 135, 133, ... 123, and the bottom row, i 7..13,
      // reads 134, 132, ... 122, spaced 9 pixels apart from x 32.
      ImgUtil.drawImage(
        g,
        (nDir == 0 && !(i > 8 &&
            i < 10 + m_Wall.getKongCount() &&
            !m_aPlayers[m_btHou].isTenIssued()) ?
          getHTileImg(
            m_Wall.getTileAt(
              (short) (i <=6 ? 135 - i * 2 : 134 - (i-7) * 2))) :
          getHCoverImg()),
        32 + i % 7 * 9,
        60 + (
          nDir != 0 ?
          i / 7 * -5 :
          (i <=6 ? -7 : 5)));
    }

    super.paintWind(g);

    int nDir;
    for (byte i=0; i<m_aPlayers.length; i++)
    {
      nDir = (m_aPlayers[i].isHuman() ? 0 : 1);
      for (j=0; j<m_aPlayers[i].getInHandCount(); j++)
      {
        ImgUtil.drawImage(
          g, (i == m_btHou ?
             getHTileImg(m_aPlayers[i].getTileAt(j)) :
             getHCoverImg()),
          INHAND_X[nDir] +
            (m_aPlayers[i].isHuman() ? 1 : -1)
                * j * 9,
          INHAND_Y[nDir]);
      }
    }
    super.paintDiscard(g);
    super.paintMelded(g);
    super.paintTen(g);

    nDir = m_aPlayers[m_btHou].isHuman() ? 0 : 1;
    int nSign = m_aPlayers[m_btHou].isHuman() ? 1 : -1;
    // The extra tile sits one pixel past the end of the hand: it is the picked tile when m_btHou
    // equals m_btTurn % 2, and otherwise the last discard of player m_btTurn % 2.
    ImgUtil.drawImage(
      g, getHTileImg(m_btHou == m_btTurn % 2 ?
        m_aPlayers[m_btHou].getPickedTile() :
        m_aPlayers[m_btTurn % 2].getLastDiscarded()),
      INHAND_X[nDir] +
        nSign
        * m_aPlayers[m_btHou]
            .getInHandCount() * 9
        + nSign, INHAND_Y[nDir]);
	}

}
