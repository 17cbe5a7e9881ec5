package com.dordetor.mj13;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen showing a centred logo on the background colour. It hands over through mjTask
 * after two seconds, or at once on FIRE.
 */
public abstract class LogoCanvas extends FullCanvas implements MJObject {

	protected short m_shBgR = 255, m_shBgG = 255, m_shBgB = 255;
	protected static MJ13MIDlet m_MJ13MIDlet;
	protected Image m_iLogo;
	private Timer m_Timer = new Timer();
	// Hands over once, on time or on FIRE, and ends the timer's thread with it.
	private TimerTask m_Task = new TimerTask() {
		public void run() {
			m_Timer.cancel();
			mjTask();
		}
	};

	public LogoCanvas(String szLogoFileName) {
		m_iLogo = ImgUtil.createImage(szLogoFileName);
		m_Timer.schedule(m_Task, 2000);
	}

	public abstract void mjTask();

	public void keyPressed(int iKeyCode) {
		if (getGameAction(iKeyCode) == FIRE && m_Task.cancel()) {
			// FIRE counts only while the task has not run. Cancel first so the pending task cannot
			// run mjTask a second time.
			m_Timer.cancel();
			mjTask();
		}
	}

	protected void paint(Graphics g) {
		g.setColor(m_shBgR, m_shBgG, m_shBgB);
		g.fillRect(0, 0, getWidth(), getHeight());
		ImgUtil.drawImage(g, m_iLogo, (getWidth() - m_iLogo.getWidth()) / 2,
				(getHeight() - m_iLogo.getHeight()) / 2);
	}

}
