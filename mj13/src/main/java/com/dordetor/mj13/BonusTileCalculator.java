/*
 * Builds its tile list once, in the constructor, and countBonusTiles only compares it with a
 * rebuilt hand. The constructor works in three steps. First it reads the wall positions and shifts
 * each tile by one. Then it rebuilds the hand from the concealed tiles plus each recorded meld,
 * expanded back to its tiles. Last, it appends the given tile and sorts.
 */
package com.dordetor.mj13;

import com.dordetor.bytes.ByteArrays;

/**
 * Derives tiles from wall positions and counts how many of them a player's
 * full hand, including melds and the given tile, contains.
 */
public class BonusTileCalculator {
    private byte[] bonusTiles = new byte[0];
    private byte[] handTiles;

    /**
     * Reads wall positions from 131 downward, two per draw; drawCount 1 covers 131 to 128. Even
     * positions count only once the player declared ready. Each tile is stepped up by one, with 9,
     * 19, 29, 34 and 43 wrapping to 1, 11, 21, 31 and 41.
     */
    public BonusTileCalculator(TileWall tileWall, PlayerHand playerHand,
                                byte newTile) {
        // The lower bound drops by two per draw. drawCount 2 covers positions 131 down to 126, and
        // drawCount 0 still reads 131 and 130.
        for (short position = 131; position > 129 - 2 * tileWall
            .getDrawCount(); --position) {
            if (!playerHand.isReadyDeclared() && position % 2 == 0) {
                continue;
            }
            bonusTiles = ByteArrays
                .append(bonusTiles, tileWall.tileAt(position) != 9 ? (tileWall
                    .tileAt(position) != 19 
                        ? (tileWall.tileAt(position) != 29 
                                ? (tileWall.tileAt(position) != 34 
                                        ? (tileWall.tileAt(position) != 43 
                                                ? (byte) (1 + tileWall.tileAt(position)) 
                                                : (byte) 41) 
                                            : (byte) 31) 
                                            : (byte) 21) : (byte) 11) : (byte) 1);
        }
        byte[] baseHand = playerHand.getHand();

        // Each meld is stored as one tile and a code, so the loop restores its tiles. CHOW_LOW on
        // 4 adds 4, 5 and 6, and CHOW_MIDDLE on 4 adds 4, 3 and 5. PONG yields three copies and
        // either kong four, while a code outside the switch adds only the one tile.
        for (byte i = 0; i < playerHand.getActionCount(); ++i) {
            byte actionType = playerHand.getActionCode(i);
            byte actionTile = playerHand.getActionTile(i);

            baseHand = ByteArrays.append(baseHand, actionTile);
            switch (actionType) {
                case HandRules.CHOW_LOW:
                    baseHand = ByteArrays.append(
                        ByteArrays.append(baseHand, (byte) (actionTile + 1)),
                        (byte) (actionTile + 2));
                    break;
                case HandRules.CHOW_MIDDLE:
                    baseHand = ByteArrays.append(
                        ByteArrays.append(baseHand, (byte) (actionTile - 1)),
                        (byte) (actionTile + 1));
                    break;
                case HandRules.CHOW_HIGH:
                    baseHand = ByteArrays.append(
                        ByteArrays.append(baseHand, (byte) (actionTile - 2)),
                        (byte) (actionTile - 1));
                    break;
                case HandRules.PONG:
                    for (byte j = 0; j < 2; ++j) {
                        baseHand = ByteArrays.append(baseHand, actionTile);
                    }
                    break;
                case HandRules.KONG:
                case HandRules.CONCEALED_KONG:
                    for (byte j = 0; j < 3; ++j) {
                        baseHand = ByteArrays.append(baseHand, actionTile);
                    }
                    break;
            }
        }
        // The sort only orders the array; countBonusTiles gives the same count in any order.
        handTiles = ByteArrays.append(baseHand, newTile);
        ByteArrays.sort(handTiles);
    }

    /**
     * Every matching pair of entries counts, so duplicates multiply. Two 5s in hand against one 5
     * in bonusTiles give 2, and against two 5s give 4.
     */
    public byte countBonusTiles() {
        byte result = 0;
        for (byte i = 0; i < handTiles.length; ++i) {
            for (byte j = 0; j < bonusTiles.length; ++j) {
                if (handTiles[i] == bonusTiles[j]) {
                    ++result;
                }
            }
        }
        return result;
    }

    public byte[] getBonusTiles() {
        return bonusTiles;
    }
}
