/*
 * Holds one player's concealed tiles, a separately held extra tile, the discard pile, and parallel
 * lists of meld codes and meld tiles. A new extra tile arrives through setLastTile or applyAction,
 * the cursor picks a slot, and discardAtCursor discards that tile and folds the extra tile into
 * the hand. Cursor values 0 to length-1 point into handTiles, and the value length points at
 * lastTile.
 */
package com.dordetor.mj13;

import com.dordetor.bytes.ByteArrays;

/**
 * Manages the state of a player's hand, including tiles, melds, and actions.
 */
public class PlayerHand {
    private byte cursor;
    private byte[] discardPile;
    private boolean readyDeclared;
    /**
     * Entry i of actionCodes and entry i of actionTiles describe the same meld. applySelfKong
     * reads and changes them by that index.
     */
    private byte[] actionCodes;
    private byte[] actionTiles;
    private byte[] handTiles;
    private boolean concealed = true;
    private boolean isHuman;
    /**
     * True while lastTile waits to be discarded. setLastTile and loadHand set it; discardAtCursor
     * and reset clear it.
     */
    private boolean pendingSelection = false;
    private byte lastTile;
    private int score;
    private boolean readyPending = false;

    public PlayerHand(boolean isHuman, int score) {
        this.readyDeclared = false;
        this.cursor = 13;
        this.discardPile = new byte[0];
        this.handTiles = new byte[0];
        this.actionCodes = new byte[0];
        this.actionTiles = new byte[0];
        this.isHuman = isHuman;
        this.score = score;
    }

    private void recordAction(byte actionCode, byte tile) {
        this.actionCodes = ByteArrays.append(this.actionCodes, actionCode);
        this.actionTiles = ByteArrays.append(this.actionTiles, tile);
    }

    /**
     * After a claim, the last tile of the array becomes lastTile. A pong on 13 held tiles leaves
     * 11, that is 10 in the hand plus lastTile, with pendingSelection set as after a draw.
     */
    private void loadHand(byte[] tiles) {
        this.lastTile = tiles[tiles.length - 1];
        this.pendingSelection = true;
        this.handTiles = ByteArrays.removeLast(tiles);
        this.cursor = (byte) this.handTiles.length;
    }

    public void addHandTile(byte tile) {
        this.handTiles = ByteArrays.append(this.handTiles, tile);
    }

    /**
     * Discards the tile at the current cursor position.
     */
    public void discardAtCursor() {
        this.pendingSelection = false;
        // Example: with hand 3,5,7, lastTile 4 and cursor 1, the call discards 5 and leaves 3,4,7.
        // lastTile keeps its old value afterwards.
        if (this.cursor == this.handTiles.length) {
            this.discardPile = ByteArrays.append(this.discardPile, this.lastTile);
        } else {
            this.discardPile = ByteArrays.append(this.discardPile,
                                            this.handTiles[this.cursor]);
            this.handTiles[this.cursor] = this.lastTile;
            ByteArrays.sort(this.handTiles);
        }
        this.cursor = (byte) this.handTiles.length;
    }

    /**
     * Returns the first index holding tile, or the hand length when the tile is absent; an empty
     * hand throws on the first read.
     */
    public byte indexOfHandTile(byte tile) {
        byte result = 0;
        while (tile != this.handTiles[result]) {
            ++result;
            if (result >= this.handTiles.length) {
                break;
            }
        }
        return result;
    }

    public byte getCursor() {
        return this.cursor;
    }

    public byte getDiscard(byte index) {
        return this.discardPile[index];
    }

    public byte getDiscardCount() {
        return (byte) this.discardPile.length;
    }

    /**
     * Returns the live array, so callers see later in-place sorts but not arrays assigned
     * afterwards.
     */
    public byte[] getHand() {
        return this.handTiles;
    }

    public byte getHandSize() {
        return this.handTiles != null ? (byte) this.handTiles.length : 0;
    }

    public byte getLastDiscard() {
        return this.discardPile[this.discardPile.length - 1];
    }

    public byte getActionTile(byte index) {
        return this.actionTiles[index];
    }

    public byte getActionCount() {
        return (byte) this.actionCodes.length;
    }

    public byte getActionCode(byte index) {
        return this.actionCodes[index];
    }

    public byte getLastTile() {
        return this.lastTile;
    }

    public int getScore() {
        return this.score;
    }

    public byte getHandTile(byte index) {
        return this.handTiles[index];
    }

    /**
     * Keeps isHuman, score and lastTile, and puts the cursor back to 13 as the constructor does.
     */
    public void reset() {
        this.discardPile = new byte[0];
        this.handTiles = new byte[0];
        this.actionCodes = new byte[0];
        this.actionTiles = new byte[0];
        this.pendingSelection = false;
        this.concealed = true;
        this.readyDeclared = false;
        this.readyPending = false;
        this.cursor = 13;
    }

    public boolean isConcealed() {
        return this.concealed;
    }

    public boolean isHuman() {
        return this.isHuman;
    }

    public boolean hasPendingSelection() {
        return this.pendingSelection;
    }

    public boolean isReadyDeclared() {
        return this.readyDeclared;
    }

    public boolean isReadyPending() {
        return this.readyPending;
    }

    public void removeLastDiscard() {
        this.discardPile = ByteArrays.removeLast(this.discardPile);
    }

    /**
     * Applies a game action (Chow, Kong, Pong) to the hand.
     * Removes the used tiles from the hand and records the action.
     * 
     * @param actionCode The type of action (Chow, Kong, Pong)
     * @param tile The tile involved in the action
     */
    public void applyAction(byte actionCode, byte tile) {
        // Any claimed meld marks the hand as no longer concealed.
        this.concealed = false;
        // newHand has room for two removed tiles, as a chow or pong drops; a kong makes room for
        // three.
        byte[] newHand = new byte[this.handTiles.length - 2];
        byte index = 0;
        if (actionCode != HandRules.CHOW_LOW && actionCode != HandRules.CHOW_MIDDLE
            && actionCode != HandRules.CHOW_HIGH) {
            if (actionCode == HandRules.PONG) {
                // Drops the first two copies of tile, so any third copy stays in the hand.
                byte count = 0;
                for (byte i = 0; i < this.handTiles.length; ++i) {
                    if (this.handTiles[i] != tile || count >= 2) {
                        newHand[index++] = this.handTiles[i];
                    } else {
                        ++count;
                    }
                }
                this.loadHand(newHand);
            } else {
                // Drops every copy: the three held for a kong.
                newHand = new byte[this.handTiles.length - 3];
                for (byte i = 0; i < this.handTiles.length; ++i) {
                    if (this.handTiles[i] != tile) {
                        newHand[index++] = this.handTiles[i];
                    }
                }
                // This branch sets no lastTile and leaves pendingSelection as it was.
                this.handTiles = newHand;
                this.cursor = (byte) this.handTiles.length;
            }
        } else {
            // Removes one copy of each partner value: LOW on 4 drops 5 and 6, MIDDLE drops 3 and
            // 5, and HIGH drops 2 and 3. Later copies stay because indexOfHandTile returns the
            // first index. Example: from 5,5,6, LOW on 4 drops index 0 and index 2 and keeps the
            // second 5.
            for (byte i = 0; i < this.handTiles.length; ++i) {
                if (this.handTiles[i] != tile + (actionCode == HandRules.CHOW_LOW ? 1
                    : (actionCode == HandRules.CHOW_MIDDLE ? -1 : -2))
                    && this.handTiles[i] != tile
                        + (actionCode == HandRules.CHOW_LOW ? 2
                            : (actionCode == HandRules.CHOW_MIDDLE ? 1 : -1))
                    || (this.indexOfHandTile(this.handTiles[i]) != i)) {
                    newHand[index++] = this.handTiles[i];
                }
            }
            this.loadHand(newHand);
        }
        this.recordAction(actionCode, tile);
    }

    /**
     * The cursor cycles through length+1 slots, the last being lastTile; from 0 it wraps to
     * length, and moveCursorForward wraps back to 0.
     */
    public void moveCursorBack() {
        this.cursor = (this.cursor != 0) ? (byte) (this.cursor - 1)
            : (byte) this.handTiles.length;
    }

    public void moveCursorForward() {
        this.cursor = (this.cursor != this.handTiles.length)
            ? (byte) (1 + this.cursor) : 0;
    }

    public void setLastTile(byte tile) {
        this.pendingSelection = true;
        this.lastTile = tile;
        this.cursor = (byte) (this.handTiles.length);
    }

    /**
     * The tile argument is a tile value for FOUR_OF_A_KIND and a meld index for
     * ACTION_ON_LAST_TILE and ACTION_IN_HAND; LAST_TILE_TRIPLE ignores it. None of the cases moves
     * the cursor or clears pendingSelection.
     */
    public void applySelfKong(byte action, byte tile) {
        byte count;
        // concealed is only ever cleared here: once false it stays false until reset, and only
        // actions 0 and 2 keep it true.
        if (this.concealed) {
            this.concealed = action == SelfKongAnalyzer.LAST_TILE_TRIPLE
                || action == SelfKongAnalyzer.FOUR_OF_A_KIND;
        }
        switch (action) {
            // The three held copies of lastTile leave the hand, while lastTile stays as the held
            // tile.
            case SelfKongAnalyzer.LAST_TILE_TRIPLE : {
                byte[] newHand = new byte[this.handTiles.length - 3];
                count = 0;
                for (byte i = 0; i < this.handTiles.length; ++i) {
                    if (this.handTiles[i] != this.lastTile) {
                        newHand[count++] = this.handTiles[i];
                    }
                }
                this.actionCodes = ByteArrays.append(this.actionCodes, HandRules.CONCEALED_KONG);
                this.actionTiles = ByteArrays.append(this.actionTiles, this.lastTile);
                this.handTiles = newHand;
                break;
            }
            // Upgrades the meld at index tile to KONG and leaves the hand untouched.
            case SelfKongAnalyzer.ACTION_ON_LAST_TILE : {
                this.actionCodes[tile] = HandRules.KONG;
                break;
            }
            // Removes four held copies, then moves lastTile into the hand and re-sorts, so the
            // hand shrinks by three.
            case SelfKongAnalyzer.FOUR_OF_A_KIND : {
                byte[] newHand = new byte[this.handTiles.length - 4];
                count = 0;
                for (byte i = 0; i < this.handTiles.length; ++i) {
                    if (this.handTiles[i] != tile) {
                        newHand[count++] = this.handTiles[i];
                    }
                }
                this.actionCodes = ByteArrays.append(this.actionCodes, HandRules.CONCEALED_KONG);
                this.actionTiles = ByteArrays.append(this.actionTiles, tile);
                this.handTiles = ByteArrays.append(newHand, this.lastTile);
                ByteArrays.sort(this.handTiles);
                break;
            }
            // Drops the one held copy of the upgraded meld's tile and adds lastTile, so the hand
            // size stays the same.
            case SelfKongAnalyzer.ACTION_IN_HAND : {
                this.actionCodes[tile] = HandRules.KONG;
                byte[] newHand = new byte[this.handTiles.length - 1];
                count = 0;
                for (byte i = 0; i < this.handTiles.length; ++i) {
                    if (this.handTiles[i] != this.actionTiles[tile]) {
                        newHand[count++] = this.handTiles[i];
                    }
                }
                this.handTiles = ByteArrays.append(newHand, this.lastTile);
                ByteArrays.sort(this.handTiles);
                break;
            }
        }
    }

    public void setCursor(byte val) {
        this.cursor = val;
    }

    public void setScore(int val) {
        this.score = val;
    }

    public void sortHand() {
        ByteArrays.sort(this.handTiles);
    }

    public void setReadyDeclared() {
        this.readyDeclared = true;
    }

    public void setReadyPending() {
        this.readyPending = true;
    }

    public void clearReadyPending() {
        this.readyPending = false;
    }
}
