/*
 * Shows the game's title screen and main menu on a full-screen canvas and sends the player on to
 * the next screen. It starts in a splash state with the title image centred. The first key press
 * reveals a five-row menu, UP and DOWN move a wrapping selection, and FIRE acts on the selected
 * row. Game state lives in a shared RichRMS key-value store whose keys are the constants below.
 * New game and continue seed that store with defaults and hand it to TableInitCanvas, and settings
 * hands the same store to SettingCanvas.
 */
package com.dordetor.mj13;

import com.nokia.mid.ui.FullCanvas;
import com.dordetor.util.midp.ImgUtil;
import com.dordetor.util.midp.RichRMS;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleCanvas extends FullCanvas
{
    private MJ13MIDlet m_MJ13MIDlet;
    /**
     * Selected menu row: -1 is the splash state with no menu drawn, and 0 to 4 index both the
     * labels in paint's menu array and the FIRE branches in keyPressed, so the two must stay in
     * the same order.
     */
    private byte m_btSelected = -1;
    /**
     * Loaded once per instance; ImgUtil.createImage yields null if the resource cannot be read.
     */
    private Image m_iTitle = ImgUtil.createImage("/imgs/title.png");
    /**
     * Field initializers run before either constructor body, so the "MJ13" store is opened
     * whichever constructor is used.
     */
    private RichRMS m_RichRMS = RichRMS.openRichRMS("MJ13");

    /**
     * Plays the opening tune unless sound is switched off: a missing SOUND_SWITCH entry counts as
     * on, and any value other than "true" silences it.
     */
    private void openingSound()
    {
	String strSound = m_RichRMS.get(SOUND_SWITCH);
	if ((strSound == null) || (strSound.equals("true")))
	{
	    new OpenOTT().play();
	}
    }

    // Record Store RecordID
    public final static String SOUND_SWITCH = "SOUND_SWITCH";
    /**
     * All values are stored as strings; a new game writes WIND "0", sets BANKER to the text of the
     * HUMAN key name itself, and sets both scores to "40000".
     */
    public final static String WIND = "WIND";
    public final static String BANKER = "BANKER";
    public final static String HUMAN = "HUMAN";
    public final static String HUMAN_SCORE = "HUMAN_SCORE";
    public final static String HANDHELD_SCORE = "HANDHELD_SCORE";

    public final static String COPY_RIGHT = "(C)2002 DORDETOR";

    public TitleCanvas(MJ13MIDlet mj13)
    {
	m_MJ13MIDlet = mj13;
	openingSound();
    }

    /**
     * The caller's store replaces the one opened by the field initializer, so this canvas shares
     * the caller's store; the initializer's open has still run before this assignment.
     */
    public TitleCanvas(MJ13MIDlet mj13, RichRMS richRMS)
    {
	m_MJ13MIDlet = mj13;
	m_RichRMS = richRMS;
	openingSound();
    }

    public void keyPressed(int iKeyCode)
    {
        // The first key press of any kind only leaves the splash state, showing the menu with row
        // 0 highlighted; that key is not otherwise acted on.
        if (m_btSelected == -1) // -1 == Init
        {
            m_btSelected = 0;
            repaint();
        }
        else if (getGameAction(iKeyCode) == Canvas.UP)
        {
            // Selection wraps: UP from row 0 goes to row 4 and DOWN from row 4 goes to row 0, so
            // the bound 4 must match the five labels drawn in paint.
            if (m_btSelected == 0)
            {
                m_btSelected = 4;
            }
            else
            {
                m_btSelected--;
            }
            repaint();
        }
        else if (getGameAction(iKeyCode) == Canvas.DOWN)
        {
            if (m_btSelected == 4)
            {
                m_btSelected = 0;
            }
            else
            {
                m_btSelected++;
            }
            repaint();
        }
        else if (getGameAction(iKeyCode) == Canvas.FIRE)
        {
            // Any saved game is overwritten with the starting wind, banker and scores and saved
            // before the screen switch, so TableInitCanvas reads the fresh values from the store.
            if (m_btSelected == 0) // new game
            {
                // init
                m_RichRMS.put(WIND, "0");
                m_RichRMS.put(BANKER, HUMAN);
                m_RichRMS.put(HUMAN_SCORE, "40000");
                m_RichRMS.put(HANDHELD_SCORE, "40000");

                m_RichRMS.save();
                Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableInitCanvas(m_MJ13MIDlet, m_RichRMS));
            }
            else if (m_btSelected == 1) // continue
            {
                // Continue seeds the same defaults only when no WIND entry exists, so a store that
                // was never initialised still gives a playable state; otherwise the saved values
                // are kept untouched.
                String strWind = m_RichRMS.get(WIND);
                if (strWind == null) // 首次啟動
                {
                    // init
                    m_RichRMS.put(WIND, "0");
                    m_RichRMS.put(BANKER, HUMAN);
                    m_RichRMS.put(HUMAN_SCORE, "40000");
                    m_RichRMS.put(HANDHELD_SCORE, "40000");

                    m_RichRMS.save();
                }

                Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableInitCanvas(m_MJ13MIDlet, m_RichRMS));
            }
            else if (m_btSelected == 2) // setting
            {
                Display.getDisplay(m_MJ13MIDlet).setCurrent(new SettingCanvas(m_MJ13MIDlet, m_RichRMS));
            }
	    else if (m_btSelected == 3) // help
	    {
		// Help is a plain form; its Back command puts this same canvas instance back on screen, so
		// the current menu selection is preserved.
		Form form = new Form("MJ13 Help");
		StringBuffer sbFormString = new StringBuffer("When selecting characters:\n");
		sbFormString.append("numeric key 2: To move icon up\n");
		sbFormString.append("numeric key 4: To move icon left\n");
		sbFormString.append("numeric key 6: To move icon right\n");
		sbFormString.append("numeric key 8: To move icon down\n");
		sbFormString.append("numeric key 5: Select\n\n");

		sbFormString.append("After the game starts:\n");
		sbFormString.append("numeric key 4: Move Left to select tiles\n");
		sbFormString.append("numeric key 6: Move Right to select tiles\n");
		sbFormString.append("numeric key 2: To enter selection mode\n");
		sbFormString.append("numeric key 8: To exit selection mode\n");
		sbFormString.append("numeric key 5: Select");
		form.append(sbFormString.toString());

		form.addCommand(new Command("Back", Command.BACK, 0));
		form.setCommandListener(new CommandListener(){
		    public void commandAction(Command c, Displayable s) {
			Display.getDisplay(m_MJ13MIDlet).setCurrent(TitleCanvas.this);
		    }
		});
		Display.getDisplay(m_MJ13MIDlet).setCurrent(form);
	    }
	    else if (m_btSelected == 4) // exit
            {
                m_MJ13MIDlet.notifyDestroyed();
            }
        }
    }

    protected void paint(Graphics grpGraphics)
    {
        // clear the screen, so the centered title does not stay behind the menu
        grpGraphics.setColor(255, 255, 255);
        grpGraphics.fillRect(0, 0, getWidth(), getHeight());
        grpGraphics.setColor(0, 0, 0);
        // draw copy right
        ImgUtil.drawString(grpGraphics, COPY_RIGHT, (getWidth() - grpGraphics.getFont().stringWidth(COPY_RIGHT)) / 2, getHeight() - 14);

        if (m_btSelected != -1)
        {
            // With the menu showing, the title moves to the top edge so the menu can fill the
            // lower part of the screen.
            ImgUtil.drawImage(grpGraphics, m_iTitle, (getWidth() - m_iTitle.getWidth()) / 2, 0);

            String[] strMenu = {"New Game", "Continue", "Setting", "Help", "Exit"};

            // calculate menu width
            byte bMax = 0;
            for (byte i = 0; i < strMenu.length; i++)
            {
                // bMax is the widest label in pixels; each box is bMax + 10 wide and centred, and
                // each label is centred on its own, so the labels sit centred inside the boxes.
                bMax = (byte)Math.max(bMax, grpGraphics.getFont().stringWidth(strMenu[i]));
            }

            // starting point
            byte bStartX = (byte)((getWidth() - (bMax + 10)) / 2);
            // Rows are font height + 3 apart and stacked up from the bottom: with a 128-pixel
            // screen and a 12-pixel font, the top is 128 - 5 × 15 = 53 and the rows start at 53,
            // 68, 83, 98 and 113.
            int nMenuHeight = getHeight() - strMenu.length * (grpGraphics.getFont().getHeight() + 3);

            for (byte i = 0; i < strMenu.length; i++)
            {
                // The selected row is filled blue and the others black; each row then gets a
                // yellow border and white text drawn over the fill, so this colour order matters.
                if (m_btSelected == i)
                {
                    grpGraphics.setColor(0, 0, 255);
                }
                else
                {
                    grpGraphics.setColor(0, 0, 0);
                }
                grpGraphics.fillRect(bStartX, nMenuHeight + i * (grpGraphics.getFont().getHeight() + 3), bMax + 10, grpGraphics.getFont().getHeight());

                grpGraphics.setColor(255, 255, 0);
                grpGraphics.drawRect(bStartX, nMenuHeight + i * (grpGraphics.getFont().getHeight() + 3), bMax + 10, grpGraphics.getFont().getHeight());

                grpGraphics.setColor(255, 255, 255);
                ImgUtil.drawString(grpGraphics, strMenu[i], (getWidth() - grpGraphics.getFont().stringWidth(strMenu[i])) / 2, nMenuHeight + i * (grpGraphics.getFont().getHeight() + 3));
            }
        }
        else
        {
            // In the splash state the title image is centred both horizontally and vertically.
            ImgUtil.drawImage(grpGraphics, m_iTitle, (getWidth() - m_iTitle.getWidth()) / 2, (getHeight() - m_iTitle.getHeight()) / 2);
        }
    }
}
