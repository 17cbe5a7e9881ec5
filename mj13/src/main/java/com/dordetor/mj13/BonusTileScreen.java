package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BonusTileScreen extends BoardCanvas implements Callback {
    private Timer timer;
    private CallbackTask task = new CallbackTask(this);

    /**
     * Sound plays unless SOUND_SWITCH holds something other than "true"; an unset value counts as
     * on.
     */
    public BonusTileScreen() {
        timer = new Timer();
        String soundSwitch = super.settings.get("SOUND_SWITCH");
        if (soundSwitch == null || soundSwitch.equals("true")) {
            new HouOTT().play();
        }
        timer.schedule(task, 3000L);
    }

    public void keyPressed(int keycode) {
        // FIRE counts only while the task has not run, so the round is scored once; cancelling the
        // timer drops the pending task.
        if (this.getGameAction(keycode) == FIRE && task.cancel()) {
            timer.cancel();
            this.onTimer();
        }
    }

    public void onTimer() {
        // Ends the timer's thread when the task runs on time.
        timer.cancel();
        Display.getDisplay(midlet).setCurrent(new RoundScreen());
    }

    /**
     * The frame is drawn off-screen and copied once.
     */
    protected void paint(Graphics g) {
        Image image = Image.createImage(this.getWidth(), this.getHeight());
        Graphics g2 = image.getGraphics();
        super.paintBackground(g2);
        byte i;
        // Two rows of seven wall tiles: row 0 reads positions 135, 133, … 123 and row 1 reads 134,
        // 132, … 122. One slot is skipped: for drawCount 3 it is slot 8 (3/2+7), and for drawCount
        // 4 it is slot 1 (4/2-1). No slot is skipped when drawCount is 0.
        for (i = 0; i < 14; ++i) {
            if (super.wall.getDrawCount() <= 0
                || super.wall.getDrawCount() / 2 + (super.wall.getDrawCount() % 2 != 1 ? -1 : 7) != i) {
                byte b = (byte) ((i < 2 || (i > 2 + super.wall.getDrawCount() && i < 9) || i > 9 + super.wall
                    .getDrawCount()) ? 1 : 0);
                GraphicsUtil.drawImage(g2,
                    (b == 0 && (i <= 8 || i >= 10 + super.wall.getDrawCount() || super.players[super.winner]
                        .isReadyDeclared())) ? this.buildTileImage(super.wall
                        .tileAt(i >= 7 ? (short) (134 - (i - 7) * 2) : (short) (135 - i * 2)))
                        : this.getHandCover(),
                    wallX + i % 7 * super.tileSpacing, wallY + (b != 0 ? i / 7 * -5
                        : (i >= 7 ? 5 : -7)));
            }
        }
        super.paintWindIndicator(g2);
        // Only the hand at winner is face up. Human hands run rightward from handX[0], others
        // leftward from handX[1].
        for (i = 0; i < super.players.length; ++i) {
            byte b = (byte) (super.players[i].isHuman() ? 0 : 1);
            for (byte j = 0; j < super.players[i].getHandSize(); ++j) {
                GraphicsUtil.drawImage(
                    g2,
                    i == super.winner ? this.buildTileImage(super.players[i]
                        .getHandTile(j)) : this.getHandCover(),
                    super.handX[b]
                        + (super.players[i].isHuman() ? 1 : -1) * j
                        * super.tileSpacing, super.handY[b]);
            }
        }
        super.paintDiscards(g2);
        super.paintAllMelds(g2);
        super.paintTenMarks(g2);
        byte b2 = (byte) (super.players[super.winner].isHuman() ? 0 : 1);
        byte b3 = (byte) (super.players[super.winner].isHuman() ? 1 : -1);
        // The extra tile sits one slot plus one pixel past the hand end. It is the last discard of
        // player turn % 2 when that is not winner, else that player's getLastTile.
        GraphicsUtil
            .drawImage(
                g2,
                this.buildTileImage((byte) (super.winner != super.turn % 2 ? super.players[super.turn % 2]
                    .getLastDiscard()
                    : super.players[super.winner].getLastTile())),
                super.handX[b2]
                    + b3
                    * super.players[super.winner].getHandSize()
                    * super.tileSpacing + b3, super.handY[b2]);
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
