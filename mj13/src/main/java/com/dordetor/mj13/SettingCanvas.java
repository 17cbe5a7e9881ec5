/*
 * Shows a single sound on/off option, loaded from and saved to RichRMS under SOUND_SWITCH, and
 * returns to a new TitleCanvas when left. The choice lives only in m_bSoundSwitch until confirmed,
 * so only the confirming keys persist a change.
 */
package com.dordetor.mj13;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.util.midp.ImgUtil;
import com.dordetor.util.midp.RichRMS;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SettingCanvas extends FullCanvas
{
  public static final String ON = "On";
  public static final String OFF = "Off";
  public static final String OK = "OK";
  public static final String CANCEL = "Cancel";
  public static final String SOUND_SETTING = "Sound Setting";

  private Image m_iSound = ImgUtil.createImage("/imgs/sound.png");

  private boolean m_bSoundSwitch = true;

  private MJ13MIDlet m_MJ13MIDlet;
  private RichRMS m_RichRMS;

  public SettingCanvas(
    MJ13MIDlet mj13MIDlet,
    RichRMS richRMS) {
    m_MJ13MIDlet = mj13MIDlet;
    m_RichRMS = richRMS;

    String sSettingSound = m_RichRMS.get("SOUND_SWITCH");
    // A missing entry counts as on, as does the text "true"; anything else is off.
    m_bSoundSwitch =
      sSettingSound == null || sSettingSound.equals("true") ?
        true : false;
  }

  public void keyPressed(int keyCode)
  {
    // Key code -6 or FIRE stores the switch as "true" or "false" and leaves; -7 leaves without
    // saving, dropping the change.
    if (keyCode == -6 || getGameAction(keyCode) == Canvas.FIRE) {
      m_RichRMS.put("SOUND_SWITCH", "" + m_bSoundSwitch);
      m_RichRMS.save();
      Display.getDisplay(m_MJ13MIDlet).setCurrent(
        new TitleCanvas(m_MJ13MIDlet, m_RichRMS));
    }
    else if (keyCode == -7) { // cancel
      Display.getDisplay(m_MJ13MIDlet).setCurrent(
        new TitleCanvas(m_MJ13MIDlet, m_RichRMS));
    }
    else if (getGameAction(keyCode) == Canvas.LEFT ||
             getGameAction(keyCode) == Canvas.DOWN) {
      // Repaints only when the value actually flips.
      if (m_bSoundSwitch) {
        m_bSoundSwitch = false;
        repaint();
      }
    }
    else if (getGameAction(keyCode) == Canvas.RIGHT ||
             getGameAction(keyCode) == Canvas.UP) {
      if (!m_bSoundSwitch) {
        m_bSoundSwitch = true;
        repaint();
      }
    }
  }

	protected void paint(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0,getWidth(), getHeight());

    ImgUtil.drawOutlineString(
      g, SOUND_SETTING,
      (getWidth() - g.getFont().stringWidth(SOUND_SETTING))/2, 3,
      0, 0, 255,
      255, 255, 255);

    g.setColor(110,185,110);
    // The panel starts below the title, and its height leaves two font lines plus margins for the
    // title and the OK/Cancel labels; with height 128 and font height 12 it spans y 20 to 110.
    int nStartY = 8 + g.getFont().getHeight();
    g.fillRoundRect(5, nStartY,
                    getWidth() - 10,
                    getHeight() - 14 - g.getFont().getHeight() * 2,
                    10, 10);

    // Centers the sound icon vertically inside the panel.
    ImgUtil.drawImage(
      g, m_iSound, 20,
      nStartY +
        (getHeight() - 14 - g.getFont().getHeight() * 2 - m_iSound.getHeight())/2);

    g.setColor(0, 0, 0);
    ImgUtil.drawString(
      g, (m_bSoundSwitch ? ON : OFF),
      60, 60);

    g.setColor(0, 0, 0);
    ImgUtil.drawString(g, OK, 0, getHeight() - g.getFont().getHeight());
    ImgUtil.drawString(
      g, CANCEL,
      getWidth() - g.getFont().stringWidth(CANCEL), getHeight() - g.getFont().getHeight());
	}

}
