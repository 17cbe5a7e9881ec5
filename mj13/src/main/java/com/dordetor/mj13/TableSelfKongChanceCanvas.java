/*
 * Offers a self-kong by blinking an arrow where the picked tile sits. A Timer task flips m_bChance
 * every 500 ms and reschedules itself, and paint shows the arrow in place of the picked tile while
 * the flag is set. UP opens the choice screen with the same chances, FIRE declines, and LEFT moves
 * the hand cursor before returning to the picked-tile screen.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TableSelfKongChanceCanvas extends TablePrototypeCanvas implements MJObject {
	private Image m_iArrow = ImgUtil.createImage("/imgs/ared.png");
	private Timer m_Timer = new Timer();
	private boolean m_bChance;
	private byte[][] m_abtChances;

	public TableSelfKongChanceCanvas(byte[][] abtChances) {
		m_abtChances = abtChances;
		m_Timer.schedule(new MJTask(this), 500);
	}

	public void mjTask() {
		m_bChance = !m_bChance;
		repaint();
		// Each tick schedules the next one, so the blink runs until a key cancels the Timer.
		m_Timer.schedule(new MJTask(this), 500);
	}

	public void keyPressed(int keyCode) {
		// Each key that leaves the offer cancels its blink.
		if (getGameAction(keyCode) == Canvas.UP) {
			m_Timer.cancel();
			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableSelfKongChoiceCanvas(m_abtChances));
		} else if (getGameAction(keyCode) == Canvas.FIRE) {
			m_Timer.cancel();
			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TablePickedCanvas());
		} else if (getGameAction(keyCode) == Canvas.LEFT) {
			m_Timer.cancel();
			m_aPlayers[m_btTurn % 2].moveLeft();
			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TablePickedCanvas(true));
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
		if (m_bChance) {
			// The arrow sits 2 px past the human's last in-hand tile, on row 0 whichever index the
			// human holds.
			ImgUtil.drawImage(g, m_iArrow, INHAND_X[0] + m_aPlayers[m_aPlayers[0].isHuman() ? 0 : 1].getInHandCount() * 9 + 2, INHAND_Y[0] + 2);
		} else {
			super.paintPicked(g);
		}
	}
}
