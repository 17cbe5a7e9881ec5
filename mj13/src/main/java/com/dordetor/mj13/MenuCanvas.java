/*
 * Shows a title screen, then a five-item main menu, and opens the screen that matches the chosen
 * item. The first key press of any kind only leaves the title; after that, UP and DOWN move a
 * wrapping selection and FIRE acts on it. New Game overwrites the stored round state with defaults
 * and saves before opening DealCanvas. Continue writes those defaults only when no wind is stored.
 * The settings store is passed to every screen opened from here, and the constructor starts title
 * music unless sound is switched off.
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;
import com.dordetor.ui.RecordStorage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends Canvas {
    public static final String HUMAN_KEY = "HUMAN";
    public static final String BANKER_KEY = "BANKER";
    public static final String WIND_KEY = "WIND";
    public static final String HUMAN_SCORE_KEY = "HUMAN_SCORE";
    public static final String HANDHELD_SCORE_KEY = "HANDHELD_SCORE";
    public static final String SOUND_SWITCH_KEY = "SOUND_SWITCH";

    public static final String COPYRIGHT_TEXT = "(C)2002 EXAMPLE GAMES";

    private int canvasWidth;
    private int canvasHeight;

    private MJ13MIDlet midlet;
    // -1 while only the title screen is shown
    private byte selectedItem = -1;

    private RecordStorage settings;

    /**
     * Loaded once per canvas. It is drawn centered on the title screen and top-centered above the
     * menu.
     */
    private Image titleImage = GraphicsUtil.loadImage("/imgs/title.png");

    /**
     * The settings argument replaces the store opened on the line before, so startMusic and every
     * menu action use the caller's store.
     */
    public MenuCanvas(MJ13MIDlet midlet, RecordStorage settings) {
        this.settings = RecordStorage.open("MJ13");
        this.midlet = midlet;
        this.settings = settings;
        startMusic();
        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();
    }

    /**
     * Settings come from the store opened under the name "MJ13", and startMusic reads it right
     * away.
     */
    public MenuCanvas(MJ13MIDlet midlet) {
        this.settings = RecordStorage.open("MJ13");
        this.midlet = midlet;
        startMusic();
        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();
    }

    /**
     * Selections 0 to 4 are New Game, Continue, Setting, Help and Exit. UP from 0 wraps to 4 and
     * DOWN from 4 wraps to 0.
     */
    public void keyPressed(int keyCode) {
        if (this.selectedItem == -1) {
            this.selectedItem = 0;
            repaint();
        } else if (super.getGameAction(keyCode) == Canvas.UP) {
            if (selectedItem == 0) {
                selectedItem = 4;
            } else {
                selectedItem--;
            }
            repaint();
        } else if (super.getGameAction(keyCode) == Canvas.DOWN) {
            if (selectedItem == 4) {
                selectedItem = 0;
            } else {
                selectedItem++;
            }
            repaint();
        } else if (super.getGameAction(keyCode) == Canvas.FIRE) {
            // New Game sets wind 0, makes the human the banker and gives both sides 40000 points.
            // It saves these before the deal screen reads them.
            if (selectedItem == 0) {
                settings.put(WIND_KEY, "0");
                settings.put(BANKER_KEY, HUMAN_KEY);
                settings.put(HUMAN_SCORE_KEY, "40000");
                settings.put(HANDHELD_SCORE_KEY, "40000");
                settings.save();
                Display.getDisplay(midlet).setCurrent(new DealCanvas(this.midlet, settings));
            } else if (selectedItem == 1) {
                // A missing wind entry means no round was stored, so the same defaults are
                // written. Otherwise the stored round is continued unchanged.
                if (settings.get(WIND_KEY) == null) {
                    settings.put(WIND_KEY, "0");
                    settings.put(BANKER_KEY, HUMAN_KEY);
                    settings.put(HUMAN_SCORE_KEY, "40000");
                    settings.put(HANDHELD_SCORE_KEY, "40000");
                    settings.save();
                }
                Display.getDisplay(midlet).setCurrent(new DealCanvas(this.midlet, settings));
            } else if (selectedItem == 2) {
                Display.getDisplay(midlet).setCurrent(new SoundSettingScreen(this.midlet, settings));
            } else if (selectedItem == 3) {
                // The help Form's Back command returns to this same canvas instance, so the
                // current selection is kept.
                Form form = new Form("MJ13 Help");
                StringBuffer buffer = new StringBuffer("When selecting ");
                buffer.append("characters:\nnumeric key 2: To move icon");
                buffer.append(" up\nnumeric key 4: To move icon left\nn");
                buffer.append("umeric key 6: To move icon right\nnumeri");
                buffer.append("c key 8: To move icon down\nnumeric key ");
                buffer.append("5: Select\n\nAfter the game starts:\nnum");
                buffer.append("eric key 4: Move Left to select tiles\nn");
                buffer.append("umeric key 6: Move Right to select tiles\n");
                buffer.append("numeric key 2: To enter selection mode\n");
                buffer.append("numeric key 8: To exit selection mode\nn");
                buffer.append("umeric key 5: Select");
                form.append(buffer.toString());
                form.addCommand(new Command("Back", Command.BACK, 0));
                form.setCommandListener(new CommandListener() {
                    public void commandAction(Command command, Displayable displayable) {
                        Display.getDisplay(midlet).setCurrent(MenuCanvas.this);
                    }
                });
                Display.getDisplay(midlet).setCurrent(form);
            } else if (selectedItem == 4) {
                this.midlet.notifyDestroyed();
            }
        }
    }

    /**
     * Music plays when the sound switch has never been stored or holds "true"; any other stored
     * value keeps the menu silent.
     */
    private void startMusic() {
        String type = settings.get(SOUND_SWITCH_KEY);
        if (type == null || type.equals("true")) {
            new OpenOTT().play();
        }
    }

    protected void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setColor(0);
        GraphicsUtil.drawStringTopCenter(g, COPYRIGHT_TEXT, canvasWidth / 2, canvasHeight - 14);
        if (this.selectedItem != -1) {
            GraphicsUtil.drawImage(g, this.titleImage, (this.getWidth() - this.titleImage.getWidth()) / 2, 0);

            String[] menuItems = {"New Game", "Continue", "Setting", "Help", "Exit"};

            int maxWidth = 0;
            for (int i = 0; i < menuItems.length; i++) {
                maxWidth = Math.max(maxWidth, g.getFont().stringWidth(menuItems[i]));
            }
            // Each menu box is the widest label plus 5 pixels of padding on each side.
            maxWidth += 5 + 5;

            int height = g.getFont().getHeight();

            int marginX = (canvasWidth - maxWidth) / 2;
            int marginY = canvasHeight - menuItems.length * (height + 3) - 14;
            if (marginY > this.titleImage.getHeight()) {
                for (int i = 0; i < menuItems.length; i++) {
                    if (this.selectedItem == i) {
                        g.setColor(0, 0, 255);
                    } else {
                        g.setColor(0, 0, 0);
                    }
                    g.fillRect(marginX, marginY + i * (height + 3), maxWidth, height);
                    g.setColor(255, 255, 0);
                    g.drawRect(marginX, marginY + i * (height + 3), maxWidth, height);
                    g.setColor(255, 255, 255);
                    GraphicsUtil.drawStringTopCenter(g, menuItems[i], canvasWidth / 2, marginY + i * (height + 3));
                }
            } else {
                // Not enough room for the full list: show only the selected item below the title
                marginY = (canvasHeight - 14 - this.titleImage.getHeight() - height - 3) / 2 + this.titleImage.getHeight();
                g.setColor(0, 0, 0);
                GraphicsUtil.drawStringTopCenter(g, menuItems[this.selectedItem], canvasWidth / 2, marginY);
                GraphicsUtil.drawStringTopCenter(g, menuItems[this.selectedItem], canvasWidth / 2, marginY + 1);
            }
        } else {
            GraphicsUtil.drawImageCentered(g, this.titleImage, canvasWidth / 2, canvasHeight / 2);
        }
    }
}
