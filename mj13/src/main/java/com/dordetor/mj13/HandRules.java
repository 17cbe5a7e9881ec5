/*
 * Decides whether a set of tiles is complete or one tile short, which tile to throw away, and
 * which melds another player's tile allows. The hand tests are greedy walks over a marks array
 * kept parallel to the tiles, tagging each index as sequence, triplet, pair or leftover. There are
 * four strategies, set by scan direction and by whether sequences or triplets are tried first. A
 * test passes if any strategy succeeds. The searches stop at the first larger or smaller value, so
 * they expect the tiles sorted ascending.
 */
package com.dordetor.mj13;

import com.dordetor.bytes.ByteArrays;

import java.util.Random;

/**
 * Analyzes a Mahjong hand: ready and winning shapes, the discard to choose and the claims.
 */
public class HandRules {
    /**
     * Codes 10 to 15 double as the meld codes PlayerHand records and BonusTileCalculator expands.
     * 10, 11 and 12 are runs that start, centre or end on the tile, 13 stands for three copies, and
     * 14 and 15 for four.
     */
    public static final byte CHOW_LOW = 10;
    public static final byte CHOW_HIGH = 12;
    public static final byte CHOW_MIDDLE = 11;
    public static final byte CONCEALED_KONG = 15;
    public static final byte KONG = 14;
    /**
     * The tags from 0 to 4 are written into a marks array, one per hand index. A pair tags two
     * indices, so the pair counts below are counts of tagged indices, twice the number of pairs.
     */
    public static final byte PAIR_TAG = 3;
    public static final byte PONG = 13;
    public static final byte SEQUENCE_TAG = 1;
    public static final byte TRIPLET_TAG = 2;
    public static final byte UNTAGGED = 0;
    public static final byte LEFTOVER_TAG = 4;
    /**
     * This is the very array PlayerHand.getHand returned at construction. In-place sorts in
     * PlayerHand show here, but PlayerHand methods that assign a new array leave this one
     * describing the old hand.
     */
    private byte[] tiles;

    public HandRules(PlayerHand playerHand) {
        tiles = playerHand.getHand();
    }

    /**
     * Takes the lowest unmarked index and tries a sequence upward, then a triplet, then a pair; a
     * tile that fits none becomes a leftover and ends the walk as a failure. Example: 1,1,1,2,3
     * tags indices 0, 3 and 4 as a run, then pairs indices 1 and 2, leaving one pair and no
     * leftovers.
     */
    private boolean tryDecompositionA(byte[] hand) {
        byte[] marks = new byte[hand.length];
        while (countLeftovers(marks) == 0 && countUnmarked(marks) != 0) {
            byte idx = findFirstUnmarked(marks);
            if (markSequenceUp(hand, marks, idx)
                || markTripletForward(hand, marks, idx)
                || markPairForward(hand, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
        }
        return isFullyDecomposed(marks);
    }

    /**
     * Mirror of A. It starts from the highest unmarked index and searches downward, so each run
     * ends on the chosen tile.
     */
    private boolean tryDecompositionB(byte[] hand) {
        byte[] marks = new byte[hand.length];
        while (countLeftovers(marks) == 0 && countUnmarked(marks) != 0) {
            byte idx = findLastUnmarked(marks);
            if (markSequenceDown(hand, marks, idx)
                || markTripletBackward(hand, marks, idx)
                || markPairBackward(hand, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
        }
        return isFullyDecomposed(marks);
    }

    /**
     * Like A, but tries a triplet and a pair before a sequence, so 1,1,1 stays together where A
     * would start a run with the first 1.
     */
    private boolean tryDecompositionC(byte[] hand) {
        byte[] marks = new byte[hand.length];
        while (countLeftovers(marks) == 0 && countUnmarked(marks) != 0) {
            byte idx = findFirstUnmarked(marks);
            if (markTripletForward(hand, marks, idx)
                || markPairForward(hand, marks, idx)
                || markSequenceUp(hand, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
        }
        return isFullyDecomposed(marks);
    }

    /**
     * Mirror of C, scanning down from the highest unmarked index.
     */
    private boolean tryDecompositionD(byte[] hand) {
        byte[] marks = new byte[hand.length];
        while (countLeftovers(marks) == 0 && countUnmarked(marks) != 0) {
            byte idx = findLastUnmarked(marks);
            if (markTripletBackward(hand, marks, idx)
                || markPairBackward(hand, marks, idx)
                || markSequenceDown(hand, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
        }
        return isFullyDecomposed(marks);
    }

    /**
     * Same walk as tryDecompositionA over the held tiles, except that it tolerates up to three
     * leftovers before stopping. It collects their values for isValidDecomposition.
     */
    private boolean checkReadyA() {
        byte[] marks = new byte[tiles.length];
        byte[] leftover = new byte[0];
        while (countLeftovers(marks) < 3 && countUnmarked(marks) != 0) {
            byte idx = findFirstUnmarked(marks);
            if (markSequenceUp(tiles, marks, idx)
                || markTripletForward(tiles, marks, idx)
                || markPairForward(tiles, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
            leftover = ByteArrays.append(leftover, tiles[idx]);
        }
        return isValidDecomposition(marks, leftover);
    }

    private boolean checkReadyB() {
        byte[] marks = new byte[tiles.length];
        byte[] leftover = new byte[0];
        while (countLeftovers(marks) < 3 && countUnmarked(marks) != 0) {
            byte idx = findLastUnmarked(marks);
            if (markSequenceDown(tiles, marks, idx)
                || markTripletBackward(tiles, marks, idx)
                || markPairBackward(tiles, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
            leftover = ByteArrays.append(leftover, tiles[idx]);
        }
        return isValidDecomposition(marks, leftover);
    }

    private boolean checkReadyC() {
        byte[] marks = new byte[tiles.length];
        byte[] leftover = new byte[0];
        while (countLeftovers(marks) < 3 && countUnmarked(marks) != 0) {
            byte idx = findFirstUnmarked(marks);
            if (markTripletForward(tiles, marks, idx)
                || markPairForward(tiles, marks, idx)
                || markSequenceUp(tiles, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
            leftover = ByteArrays.append(leftover, tiles[idx]);
        }
        return isValidDecomposition(marks, leftover);
    }

    private boolean checkReadyD() {
        byte[] marks = new byte[tiles.length];
        byte[] leftover = new byte[0];
        while (countLeftovers(marks) < 3 && countUnmarked(marks) != 0) {
            byte idx = findLastUnmarked(marks);
            if (markTripletBackward(tiles, marks, idx)
                || markPairBackward(tiles, marks, idx)
                || markSequenceDown(tiles, marks, idx)) {
                continue;
            }
            marks[idx] = LEFTOVER_TAG;
            leftover = ByteArrays.append(leftover, tiles[idx]);
        }
        return isValidDecomposition(marks, leftover);
    }

    /**
     * Returns an index into tiles, not a tile value. A tile is a candidate when neither sorted
     * neighbour equals it or, below 30, lies one away, or two away where the last digit allows.
     * Example: in 1,2,5,9 both 5 and 9 are candidates, but 1 and 2, which touch each other, are
     * not.
     */
    public byte chooseDiscard(byte drawnTile) {
        byte result = 0;
        byte[] candidates = new byte[0];
        for (byte i = 0; i < tiles.length; i++) {
            // Tile is not equal or close to the next tile
            if ((i >= tiles.length - 1
                 || (tiles[i] != tiles[i + 1]
                     && (tiles[i] >= 30
                         || (tiles[i] + 1 != tiles[i + 1]
                             && (tiles[i] % 10 >= 8 || tiles[i] + 2 != tiles[i + 1])))))
                // Tile is not equal or close to the previous tile
                && (i <= 0
                    || (tiles[i] != tiles[i - 1]
                        && (tiles[i] >= 30
                            || (tiles[i] - 1 != tiles[i - 1]
                                && (tiles[i] % 10 <= 2 || tiles[i] - 2 != tiles[i - 1])))))) {
                // Isolated tile, a discard candidate
                candidates = ByteArrays.append(candidates, i);
            }
        }
        // With no candidate, an index is picked at random; an empty hand makes the modulo divide
        // by zero and throw ArithmeticException.
        if (candidates.length == 0) {
            result = (byte) (Math.abs(new Random().nextInt()) % tiles.length);
        } else if (candidates.length == 1) {
            result = candidates[0];
        } else {
            // Scans the candidates in ascending order and returns the first not equal to drawnTile
            // nor, below 30, one from it. Example: candidates 5 and 9 with drawnTile 6 skip 5 and
            // return the index of 9. If every candidate is skipped, result stays 0.
            for (byte i = 0; i < candidates.length; i++) {
                // Skip candidates equal or adjacent to the given tile
                if (drawnTile == tiles[candidates[i]]
                    || (drawnTile < 30 && Math.abs(drawnTile - tiles[candidates[i]]) == 1)) {
                    continue;
                }
                return candidates[i];
            }
        }
        return result;
    }

    /**
     * Returns marks.length when every index is tagged; each caller checks countUnmarked first, so
     * that value is not reached.
     */
    protected byte findFirstUnmarked(byte[] marks) {
        byte i;
        for (i = 0; i < marks.length; i++) {
            if (marks[i] == UNTAGGED) {
                break;
            }
        }
        return i;
    }

    /**
     * Returns -1 when every index is tagged.
     */
    protected byte findLastUnmarked(byte[] marks) {
        byte i;
        for (i = (byte) (marks.length - 1); i >= 0; i--) {
            if (marks[i] == UNTAGGED) {
                break;
            }
        }
        return i;
    }

    /**
     * Counts tagged indices, so one pair gives 2 and seven pairs give 14.
     */
    private byte countPairs(byte[] marks) {
        return this.countOccurrences(marks, PAIR_TAG);
    }

    private byte countOccurrences(byte[] marks, byte tag) {
        byte count = 0;
        for (byte i = 0; i < marks.length; i++) {
            if (marks[i] == tag) {
                ++count;
            }
        }
        return count;
    }

    private byte countValueOccurrences(byte[] dest, byte tile) {
        byte count = 0;
        for (byte i = 0; i < dest.length; i++) {
            if (dest[i] == tile) {
                ++count;
            }
        }
        return count;
    }

    protected byte countUnmarked(byte[] marks) {
        return this.countOccurrences(marks, UNTAGGED);
    }

    protected byte countLeftovers(byte[] marks) {
        return this.countOccurrences(marks, LEFTOVER_TAG);
    }

    /**
     * Claim checks read the held tiles without marks. The tile must be below 30 with a last digit
     * of at most 7, and tile+1 and tile+2 must be held, so 7 needs 8 and 9.
     */
    private boolean canStartChow(byte tile) {
        return tile < 30
            && tile % 10 < 8
            && this.containsTile(tiles, (byte) (tile + 1))
            && this.containsTile(tiles, (byte) (tile + 2));
    }

    private boolean canEndChow(byte tile) {
        return tile < 30
            && tile % 10 > 2
            && this.containsTile(tiles, (byte) (tile - 1))
            && this.containsTile(tiles, (byte) (tile - 2));
    }

    private boolean canMiddleChow(byte tile) {
        return tile < 30
            && tile % 10 > 1
            && tile % 10 < 9
            && this.containsTile(tiles, (byte) (tile - 1))
            && this.containsTile(tiles, (byte) (tile + 1));
    }

    /**
     * The added tile is sorted in because the mark searches need ascending order. The strategies
     * run in the order A, C, B, D and stop at the first success.
     */
    public boolean isWinningWith(byte tile) {
        byte[] hand = ByteArrays.append(tiles, tile);
        ByteArrays.sort(hand);
        return this.tryDecompositionA(hand)
            || this.tryDecompositionC(hand)
            || this.tryDecompositionB(hand)
            || this.tryDecompositionD(hand);
    }

    /**
     * Exactly three copies; with four held, getClaimTypes offers no KONG.
     */
    private boolean hasThreeOf(byte tile) {
        return this.countValueOccurrences(tiles, tile) == 3;
    }

    /**
     * Lists every way the tile could be claimed. A tile held three times yields both PONG and
     * KONG, since hasPairOf is true for any count above one.
     */
    public byte[] getClaimTypes(byte tile) {
        byte[] result = new byte[0];
        if (this.canStartChow(tile)) {
            result = ByteArrays.append(result, CHOW_LOW);
        }
        if (this.canMiddleChow(tile)) {
            result = ByteArrays.append(result, CHOW_MIDDLE);
        }
        if (this.canEndChow(tile)) {
            result = ByteArrays.append(result, CHOW_HIGH);
        }
        if (this.hasPairOf(tile)) {
            result = ByteArrays.append(result, PONG);
        }
        if (this.hasThreeOf(tile)) {
            result = ByteArrays.append(result, KONG);
        }
        return result;
    }

    private boolean hasPairOf(byte tile) {
        return this.countValueOccurrences(tiles, tile) > 1;
    }

    private boolean containsTile(byte[] source, byte target) {
        boolean found = false;
        for (byte i = 0; !found && i < source.length; i++) {
            if (source[i] == target) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Pairs the tile at start with the next equal unmarked tile after it; if none exists, marks
     * are left unchanged.
     */
    private boolean markPairForward(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        byte partner = this.findSameValueUnmarked(hand, hand[start], marks,
                                                  (byte) (start + 1));
        if (partner != -1) {
            marks[start] = PAIR_TAG;
            marks[partner] = PAIR_TAG;
            success = true;
        }
        return success;
    }

    private boolean markPairBackward(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        byte partner = this
                .findSameValueUnmarkedBackward(hand, hand[start], marks,
                                               (byte) (start - 1));
        if (partner != -1) {
            marks[start] = PAIR_TAG;
            marks[partner] = PAIR_TAG;
            success = true;
        }
        return success;
    }

    /**
     * Searches for the middle tile from start+1 and for the top tile from just past the middle
     * one. Marks change only when both are found, so a failed try leaves no partial tags.
     */
    private boolean markSequenceUp(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        if (hand[start] <= 30 && hand[start] % 10 <= 7) {
            byte first = this.findSameValueUnmarked(hand,
                                                    (byte) (hand[start] + 1),
                                                    marks, (byte) (start + 1));
            if (first != -1) {
                byte second = this.findSameValueUnmarked(
                    hand, (byte) (hand[start] + 2), marks, (byte) (first + 1));
                if (second != -1) {
                    marks[start] = SEQUENCE_TAG;
                    marks[first] = SEQUENCE_TAG;
                    marks[second] = SEQUENCE_TAG;
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Needs a last digit of at least 3, then searches below start for value-1 and below that index
     * for value-2.
     */
    private boolean markSequenceDown(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        if (hand[start] <= 30 && hand[start] % 10 >= 3) {
            byte first = this.findSameValueUnmarkedBackward(
                hand, (byte) (hand[start] - 1), marks, (byte) (start - 1));
            if (first != -1) {
                byte second = this.findSameValueUnmarkedBackward(
                    hand, (byte) (hand[start] - 2), marks, (byte) (first - 1));
                if (second != -1) {
                    marks[start] = SEQUENCE_TAG;
                    marks[first] = SEQUENCE_TAG;
                    marks[second] = SEQUENCE_TAG;
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Runs the four ready walks in the same A, C, B, D order as isWinningWith, on the held tiles
     * as they stand.
     */
    public boolean isReady() {
        return this.checkReadyA()
            || this.checkReadyC()
            || this.checkReadyB()
            || this.checkReadyD();
    }

    /**
     * With four equal tiles, only the first three found are tagged, and the fourth is left for a
     * later pair or leftover.
     */
    private boolean markTripletForward(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        byte first = this.findSameValueUnmarked(hand, hand[start], marks,
                                                (byte) (start + 1));
        if (first != -1) {
            byte second = this.findSameValueUnmarked(hand, hand[start], marks,
                                                     (byte) (first + 1));
            if (second != -1) {
                marks[start] = TRIPLET_TAG;
                marks[first] = TRIPLET_TAG;
                marks[second] = TRIPLET_TAG;
                success = true;
            }
        }
        return success;
    }

    private boolean markTripletBackward(byte[] hand, byte[] marks, byte start) {
        boolean success = false;
        byte first = this.findSameValueUnmarkedBackward(hand, hand[start], marks,
                                            (byte) (start - 1));
        if (first != -1) {
            byte second = this.findSameValueUnmarkedBackward(hand, hand[start],
                                                 marks, (byte) (first - 1));
            if (second != -1) {
                marks[start] = TRIPLET_TAG;
                marks[first] = TRIPLET_TAG;
                marks[second] = TRIPLET_TAG;
                success = true;
            }
        }
        return success;
    }

    /**
     * Passes with no leftovers and a pair-tag count of 2 (one pair among sets) or 14 (seven
     * pairs).
     */
    protected boolean isFullyDecomposed(byte[] marks) {
        boolean result = false;
        if (this.countLeftovers(marks) == 0) {
            byte pairCount = this.countPairs(marks);
            if (pairCount == 2 || pairCount == 14) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Accepts 12 pair tags with any leftovers, 4 pair tags with none left, one leftover and no
     * pairs, or one pair plus two leftovers that form a partial run.
     */
    private boolean isValidDecomposition(byte[] marks, byte[] leftover) {
        boolean result = false;
        byte pairs = this.countPairs(marks);
        ByteArrays.sort(leftover);
        if (pairs == 12 || (pairs == 4 && leftover.length == 0)
            || (pairs == 0 && leftover.length == 1)) {
            result = true;
        } else if (leftover.length == 2 && pairs == 2) {
            result = leftover[0] < 30
                && ((leftover[0] % 10 != 9 && leftover[0] + 1 == leftover[1])
                    || (leftover[0] % 10 < 8 && leftover[0] + 2 == leftover[1]));
        }
        return result;
    }

    /**
     * Walks upward from start for an unmarked tile equal to value, stopping at the first larger
     * tile, and returns -1 if none is found.
     */
    protected byte findSameValueUnmarked(byte[] hand, byte value, byte[] marks,
                                         byte start) {
        byte found = (byte) -1;
        while (found == -1 && start < hand.length && hand[start] <= value) {
            if (hand[start] == value && marks[start] == 0) {
                found = start;
            }
            ++start;
        }
        return found;
    }

    /**
     * Downward twin of findSameValueUnmarked, stopping at the first smaller tile.
     */
    protected byte findSameValueUnmarkedBackward(byte[] hand, byte value,
                                                 byte[] marks, byte start) {
        byte found = (byte) -1;
        while (found == -1 && start >= 0 && hand[start] >= value) {
            if (hand[start] == value && marks[start] == 0) {
                found = start;
            }
            start--;
        }
        return found;
    }
}
