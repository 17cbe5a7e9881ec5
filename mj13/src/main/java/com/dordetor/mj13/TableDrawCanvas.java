/*
 * Paints the table with every player's hand face up and a centered "Draw" banner. FIRE drops the
 * cached tile images and starts a new table through TableInitCanvas.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableDrawCanvas extends TablePrototypeCanvas
{
  private Image m_iDraw = ImgUtil.createImage("/imgs/draw.png");

  public void keyPressed(int keyCode)
  {
    if (getGameAction(keyCode) == Canvas.FIRE)
    {
      // Drops this canvas's references to the cached tile images before System.gc() runs.
      m_hHTileImgs = new Hashtable();
      m_hHTileImgs = new Hashtable();
      System.gc();

      Display.getDisplay(m_MJ13MIDlet).setCurrent(
        new TableInitCanvas(true));
    }
  }

  public void paint(Graphics g)
  {
    super.paintTable(g);
    super.paintHaidi(g);
    super.paintWind(g);

    byte j;
    int nDir;
    for (byte i=0; i<m_aPlayers.length; i++)
    {
      // The human hand runs right from INHAND_X[0]; other hands run left from INHAND_X[1], 9
      // pixels per tile.
      nDir = (m_aPlayers[i].isHuman() ? 0 : 1);
      for (j=0; j<m_aPlayers[i].getInHandCount(); j++)
      {
        ImgUtil.drawImage(
          g, getHTileImg(m_aPlayers[i].getTileAt(j)),
          INHAND_X[nDir] +
            (m_aPlayers[i].isHuman() ? 1 : -1)
                * j * 9,
          INHAND_Y[nDir]);
      }
    }
    super.paintDiscard(g);
    super.paintMelded(g);
    super.paintTen(g);

    ImgUtil.drawImage(
      g, m_iDraw,
      (getWidth() - m_iDraw.getWidth())/2,
      (getHeight() - m_iDraw.getHeight())/2);

    g.setColor(0, 0, 0);
    ImgUtil.drawString(
      g, "Draw",
      (getWidth() - g.getFont().stringWidth("Draw"))/2,
      (getHeight() - g.getFont().getHeight())/2);
  }
}
