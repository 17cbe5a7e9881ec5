/*
 * Shows the board during a self-kong choice, raising the current player's tiles that belong to the
 * selected candidate. LEFT and RIGHT step through the candidates, and FIRE applies the chosen one
 * through applySelfKong, then returns to GameScreen. DOWN opens SelfKongOfferScreen with the same
 * candidate table. Players, turn and layout positions come from BoardCanvas, and the current
 * player is players[turn % 2].
 */
package com.dordetor.mj13;

import com.dordetor.ui.GraphicsUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lets the player pick one of several candidates: kongOptions[0] holds a choice code per candidate
 * and kongOptions[1] the matching operand, indexed by cursor.
 */
public class TileChoiceCanvas extends BoardCanvas {
    private byte[][] kongOptions;
    private byte cursor = 0;

    public TileChoiceCanvas(byte[][] kongOptions) {
        this.kongOptions = kongOptions;
    }

    /**
     * Codes LAST_TILE_TRIPLE and FOUR_OF_A_KIND carry a tile value as operand. ACTION_ON_LAST_TILE
     * and ACTION_IN_HAND carry an action index, which getActionTile turns into a tile. Any other
     * code matches nothing.
     */
    private boolean isTileMatch(byte tile) {
        boolean match = false;
        switch (kongOptions[0][cursor]) {
            case SelfKongAnalyzer.LAST_TILE_TRIPLE:
            case SelfKongAnalyzer.FOUR_OF_A_KIND:
                match = tile == kongOptions[1][cursor];
                break;
            case SelfKongAnalyzer.ACTION_ON_LAST_TILE:
            case SelfKongAnalyzer.ACTION_IN_HAND:
                match = tile == players[turn % 2].getActionTile(kongOptions[1][cursor]);
                break;
            default:
                break;
        }
        return match;
    }

    /**
     * The cursor wraps: with three candidates, RIGHT from 2 goes to 0 and LEFT from 0 goes to 2.
     * With a single candidate both keys are ignored.
     */
    public void keyPressed(int keyCode) {
        if (super.getGameAction(keyCode) == Canvas.RIGHT) {
            if (kongOptions[0].length != 1) {
                cursor++;
                if (cursor == kongOptions[0].length) {
                    cursor = 0;
                }
                repaint();
            }
        } else if (super.getGameAction(keyCode) == Canvas.LEFT) {
            if (kongOptions[0].length != 1) {
                cursor--;
                if (cursor == -1) {
                    cursor = (byte) (kongOptions[0].length - 1);
                }
                repaint();
            }
        } else if (this.getGameAction(keyCode) == Canvas.DOWN) {
            // DOWN passes the same candidate table on to SelfKongOfferScreen.
            Display.getDisplay(midlet).setCurrent(new SelfKongOfferScreen(kongOptions));
        } else if (this.getGameAction(keyCode) == Canvas.FIRE) {
            players[turn % 2].applySelfKong(kongOptions[0][cursor], kongOptions[1][cursor]);
            Display.getDisplay(midlet).setCurrent(new GameScreen(false));
        }
    }

    public void paint(Graphics g) {
        // The whole frame is drawn into an off-screen image and copied to the screen in one call.
        Image canvas = Image.createImage(getWidth(), getHeight());
        Graphics buffer = canvas.getGraphics();
        super.paintBackground(buffer);
        super.paintWall(buffer);
        super.paintWindIndicator(buffer);
        for (byte i = 0; i < players.length; i++) {
            // The human hand runs rightward from its anchor and the other hand leftward, and only
            // the human's tiles are drawn face up.
            int side = players[i].isHuman() ? 0 : 1;
            for (byte j = 0; j < players[i].getHandSize(); j++) {
                // Tiles that belong to the selected choice are raised by two pixels
                GraphicsUtil.drawImage(buffer,
                        players[i].isHuman() ? buildSideTileImage(players[i].getHandTile(j)) : getVerticalCover(),
                        handX[side] + ((players[i].isHuman()) ? 1 : -1) * j * tileSpacing,
                        handY[side] - ((players[i].isHuman() && isTileMatch(players[i].getHandTile(j))) ? 2 : 0));
            }
        }
        super.paintDiscards(buffer);
        super.paintAllMelds(buffer);
        super.paintTenMarks(buffer);
        int side = players[turn % 2].isHuman() ? 0 : 1;
        byte mult = (byte) (players[turn % 2].isHuman() ? 1 : -1);
        // The last drawn tile sits one pixel past the end of the hand. It is raised only when the
        // selected candidate's code refers to that tile.
        GraphicsUtil.drawImage(buffer, buildSideTileImage(players[turn % 2].getLastTile()),
                handX[side] + mult * players[turn % 2].getHandSize() * tileSpacing + mult,
                handY[side] - ((kongOptions[0][cursor] == SelfKongAnalyzer.LAST_TILE_TRIPLE
                        || kongOptions[0][cursor] == SelfKongAnalyzer.ACTION_ON_LAST_TILE) ? 2 : 0));
        g.drawImage(canvas, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
