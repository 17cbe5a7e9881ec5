/*
 * Splits a winning hand into melds and scores them. The constructor adds the winning tile to the
 * player's concealed tiles, sorts them, and tries four greedy decompositions in turn. Each
 * decomposition rebuilds melds from scratch, and the first that accounts for every tile keeps its
 * rows. Declared actions are then appended and the rows sorted by kind. countFan and hasAnyYaku
 * query these rows through the has/is checks, which read a tile value's tens digit as its suit and
 * its units digit as its rank, and treat values above 30 as honors. The two flush checks reorder
 * melds by tile value as a side effect.
 */
package com.dordetor.mj13;

import com.dordetor.bytes.ByteArrays;

import java.util.Vector;

public class HandEvaluator extends HandRules {
    public static final byte RED_DRAGON = 41;
    public static final byte WHITE_DRAGON = 43;
    public static final byte GREEN_DRAGON = 42;
    public static final byte KIND_NONE = 0;
    public static final byte KIND_SEQUENCE = 1;

    // Each row: {kind (1 sequence, 2 triplet, 3 pair), first tile, 1 if from a declared action else 0}
    private byte[][] melds = new byte[0][];
    private PlayerHand player;
    /**
     * Tile value of the seat wind: 31 plus the seat index, so index 0 gives 31. hasSeatWindTriplet
     * looks for a triplet of this value.
     */
    private byte seatWind;

    /**
     * The analyzers run in the order A, C, B, D, and short-circuit evaluation skips every later
     * one once one succeeds. Each analyzer resets melds, so the rows that survive come from the
     * successful analyzer alone.
     */
    public HandEvaluator(PlayerHand player, byte winTile, byte selfWindIndex) {
        super(player);
        this.player = player;
        seatWind = (byte) (31 + selfWindIndex);
        // The winning tile is appended before sorting because the forward and backward searches
        // look for higher values after a position and lower values before it, which only holds in
        // ascending order.
        byte[] hand = ByteArrays.append(this.player.getHand(), winTile);
        ByteArrays.sort(hand);

        // Example: 11 11 11 12 12 12 13 13 fails A, whose two sequences leave one 11 and one 12
        // that fit nothing. C then succeeds with triplets 11 and 12 and pair 13. If all four fail,
        // the constructor returns before declared actions are added.
        if (!analyzeHandA(hand) && !analyzeHandC(hand) &&
                !analyzeHandB(hand) && !analyzeHandD(hand))
            return;

        // Declared actions are added with flag 1. Codes 10, 11 and 12 become sequences starting at
        // the action tile minus 0, 1 and 2; every other code becomes kind 2 at the action tile.
        for (byte x = 0; x < this.player.getActionCount(); x++) {
            // Example: a CHOW_MIDDLE action on tile 15 becomes row {1, 14, 1}, the first-tile form
            // the sequence checks expect. A declared action of any other code on tile 42 becomes
            // {2, 42, 1}.
            melds = ByteArrays.appendRow(melds,
                    new byte[]{(byte) ((this.player.getActionCode(x) == CHOW_LOW ||
                            this.player.getActionCode(x) == CHOW_MIDDLE ||
                            this.player.getActionCode(x) == CHOW_HIGH) ? 1 : 2),
                            (byte) (this.player.getActionTile(x) +
                                    ((this.player.getActionCode(x) == CHOW_LOW) ? 0 :
                                            (this.player.getActionCode(x) == CHOW_MIDDLE) ?
                                                    -1 : (this.player.getActionCode(x) == CHOW_HIGH) ? -2 : 0)), (byte) 1});
        }
        // Groups the rows by kind, with sequences first, then triplets, then pairs.
        ByteArrays.sortByColumn(melds,
                (byte) 0);
    }

    /**
     * Adds one fan for each small check and more for the larger ones. For example, with justDrawn
     * true, a concealed hand of only simples scores 1 + 1 + 1 = 3. The checks are independent, so
     * they can overlap: three dragon triplets give 1 for each dragon plus 6 for
     * hasBigThreeDragons, for 9.
     */
    public byte countFan(boolean justDrawn) {
        byte fan = 0;
        if (justDrawn) fan++;
        if (this.player.isConcealed()) fan++;
        if (hasSeatWindTriplet()) fan++;
        if (hasWhiteDragon()) fan++;
        if (hasGreenDragon()) fan++;
        if (hasRedDragon()) fan++;
        if (hasSinglePair()) fan++;
        if (isAllSimples()) fan++;
        if (hasIdenticalSequences()) fan++;
        if (hasPureStraights()) fan++;
        if (isAllTerminalsOrHonors()) fan++;
        if (hasThreeConcealedTriplets()) fan += 2;
        if (isAllTriplets()) fan += 3;
        if (hasDragonCombo()) fan += 3;
        if (hasSevenPairs()) fan += 2;
        if (isHalfFlush()) fan += 3;
        if (isAllTerminalTriplets()) fan += 3;
        if (isFullFlush()) fan += 6;
        if (hasBigThreeDragons()) fan += 6;
        return fan;
    }

    private byte countPairs() {
        return countKind((byte) 3);
    }

    private byte countTriplets() {
        return countKind((byte) 2);
    }

    /**
     * Counts rows whose kind column equals the argument. Declared actions mapped to kind 2 are
     * counted as triplets too.
     */
    private byte countKind(byte kind) {
        byte count = 0;
        for (byte i = 0; i < melds.length; i++) {
            if (melds[i][0] == kind)
                count++;
        }
        return count;
    }

    /**
     * Keeps only kind 2 rows with flag 0, the triplets formed from the player's own tiles, so
     * declared triplets are excluded. Three or more are needed.
     */
    private boolean hasThreeConcealedTriplets() {
        byte[][] triplets = new byte[0][];
        for (byte i = 0; i < melds.length; i++) {
            if (melds[i][0] == 2 &&
                    melds[i][2] == 0)

                triplets = ByteArrays.appendRow(triplets, melds[i]);
        }
        return triplets.length > 2;
    }

    private boolean hasRedDragon() {
        return hasMeldOf(RED_DRAGON);
    }

    private boolean hasWhiteDragon() {
        return hasMeldOf(WHITE_DRAGON);
    }

    /**
     * Collects sequences whose first tile has rank 1, 4 or 7 (rank % 3 == 1). It then reports
     * whether one suit has all three starts, e.g. 21, 24 and 27, which cover 21 through 29.
     */
    private boolean hasPureStraights() {
        boolean pureStraights = false;
        byte[][] sequences = new byte[0][];
        for (byte i = 0; i < melds.length; i++) {
            if (melds[i][0] == KIND_SEQUENCE &&
                    melds[i][1] % 10 % 3 == 1) {

                sequences = ByteArrays.appendRow(sequences, melds[i]);
            }
        }
        // Fewer than three such sequences cannot cover all three starts, so the lookup is skipped
        // and the result stays false.
        if (sequences.length >= 3) {
            ByteArrays.sortByColumn(sequences, (byte) 1);

            Vector tocomp = new Vector();
            byte i = 0;
            while (i < sequences.length) {
                byte y = i;
                i++;
                tocomp.addElement(new Byte(sequences[y][1]));
            }
            pureStraights = (tocomp.contains(new Byte((byte) 1)) &&
                    tocomp.contains(new Byte((byte) 4)) &&
                    tocomp.contains(new Byte((byte) 7))) ||

                    (tocomp.contains(new Byte((byte) 11)) &&
                            tocomp.contains(new Byte((byte) 14)) &&
                            tocomp.contains(new Byte((byte) 17))) ||

                    (tocomp.contains(new Byte((byte) 21)) &&
                            tocomp.contains(new Byte((byte) 24)) &&
                            tocomp.contains(new Byte((byte) 27)));
        }
        return pureStraights;
    }

    private boolean hasGreenDragon() {
        return hasMeldOf(GREEN_DRAGON);
    }

    /**
     * Uses the same checks as countFan but leaves out the justDrawn bonus. A hand whose only point
     * would come from being just drawn therefore reports false.
     */
    public boolean hasAnyYaku() {
        return this.player.isConcealed() || hasSeatWindTriplet() || hasWhiteDragon() || hasGreenDragon() || hasRedDragon() || hasSinglePair() || isAllSimples() || hasIdenticalSequences() || hasPureStraights() || isAllTerminalsOrHonors() || hasThreeConcealedTriplets() || isAllTriplets() || hasDragonCombo() || hasSevenPairs() || isHalfFlush() || isAllTerminalTriplets() || isFullFlush() || hasBigThreeDragons();
    }

    /**
     * After sorting by first tile, equal sequences sit next to each other, so comparing neighbours
     * finds any duplicate. Example: first tiles 13, 13, 25 match at the first comparison, and the
     * loop stops there.
     */
    private boolean hasIdenticalSequences() {
        boolean identical = false;
        byte[][] sequences = new byte[0][];
        for (byte i = 0; i < melds.length; i++) {
            if (melds[i][0] == KIND_SEQUENCE) {
                sequences = ByteArrays.appendRow(sequences, melds[i]);
            }
        }
        if (sequences.length >= 2) {
            ByteArrays.sortByColumn(sequences, (byte) 1);
            for (byte i = 0; !identical && i < sequences.length - 1; i++) {
                identical = sequences[i][1] ==
                        sequences[i + 1][1];
            }
        }
        return identical;
    }

    /**
     * Only kind 2 rows count, so a pair of the tile does not satisfy the dragon or seat-wind
     * checks.
     */
    private boolean hasMeldOf(byte value) {
        boolean hasIt = false;
        for (byte i = 0; i < melds.length; i++) {
            if (melds[i][0] == 2 &&
                    melds[i][1] == value) {

                hasIt = true;
                break;
            }
        }
        return hasIt;
    }

    private boolean hasSeatWindTriplet() {
        return hasMeldOf(seatWind);
    }

    /**
     * True only when exactly seven rows are pairs, as produced when the analyzer tags the whole
     * hand two tiles at a time.
     */
    private boolean hasSevenPairs() {
        return countPairs() == 7;
    }

    /**
     * Each of the three dragon values must appear as a triplet, whether formed in hand or
     * declared.
     */
    private boolean hasBigThreeDragons() {
        return hasWhiteDragon() && hasGreenDragon() && hasRedDragon();
    }

    /**
     * A sequence starting at rank 1 or 7 contains a 1 or a 9, so it fails. A triplet or pair fails
     * on rank 1 or 9 or on a value above 30. Rows of any other kind are skipped, and an empty
     * melds list passes.
     */
    private boolean isAllSimples() {
        boolean simples = true;
        for (byte j = 0; simples &&
                j < melds.length; j++) {
            switch (melds[j][0]) {
                case KIND_SEQUENCE:
                    if ((melds[j][1] % 10 ==
                            1) || (melds[j][1] % 10 ==
                            7)) {

                        simples = false;
                    }
                    break;
                case 2:
                    if ((melds[j][1] >
                            30) || (melds[j][1] % 10 ==
                            1) || (melds[j][1] % 10 ==
                            9)) {

                        simples = false;
                    }
                    break;
                case 3:
                    if ((melds[j][1] >
                            30) ||
                            (melds[j][1] % 10 ==
                                    1) || (melds[j][1] % 10 ==
                            9)) {

                        simples = false;
                    }
                    break;
            }
        }
        return simples;
    }

    /**
     * Every sequence must start at rank 1 or 7 so that it holds a 1 or a 9. Every other row must
     * be above 30, or below 30 with rank 1 or 9. The loop stops at the first row that fails.
     */
    private boolean isAllTerminalsOrHonors() {
        boolean allTermOrHonr = true;
        for (byte j = 0; allTermOrHonr &&
                j < melds.length; j++) {
            if (melds[j][0] == KIND_SEQUENCE) {
                allTermOrHonr = melds[j][1] % 10 ==
                        1 || melds[j][1] % 10 ==
                        7;
            } else {
                allTermOrHonr = melds[j][1] > 30 || (melds[j][1] < 30 && (melds[j][1] % 10 ==
                        1 || melds[j][1] % 10 ==
                        9));
            }
        }
        return allTermOrHonr;
    }

    /**
     * Searches after x for a second unmarked copy of hand[x]; the search returns -1 when none
     * exists. On success it tags both positions and records {3, tile, 0}; otherwise status and
     * melds are left as they were.
     */
    private boolean takePairForward(byte[] hand, byte[] status, byte x) {
        boolean gotPair = false;
        byte pairPos = findSameValueUnmarked(hand, hand[x],
                status, (byte) (x + 1));
        if (pairPos != -1) {
            status[x] = PAIR_TAG;
            status[pairPos] = PAIR_TAG;
            gotPair = true;
            melds = ByteArrays.appendRow(melds,
                    new byte[]{3, hand[x], 0});
        }
        return gotPair;
    }

    /**
     * Mirror of takePairForward that searches toward lower indexes from x - 1. It serves the
     * analyzers that start from the last unmarked tile.
     */
    private boolean takePairBackward(byte[] hand, byte[] status, byte x) {
        boolean gotPair = false;
        byte pairPos = findSameValueUnmarkedBackward(hand,
                hand[x], status, (byte) (x - 1));
        if (pairPos != -1) {
            status[x] = PAIR_TAG;
            status[pairPos] = PAIR_TAG;
            gotPair = true;
            melds = ByteArrays.appendRow(melds,
                    new byte[]{3, hand[x], 0});
        }
        return gotPair;
    }

    /**
     * True with exactly one pair and no triplets, declared or formed in hand, so every other row
     * is a sequence.
     */
    private boolean hasSinglePair() {
        return countPairs() == 1 && countTriplets() == 0;
    }

    /**
     * Requires exactly one pair and every row a triplet or pair. With seven pairs the count check
     * fails at once, so seven pairs never counts here.
     */
    private boolean isAllTriplets() {
        boolean allTrips = false;
        if (countPairs() == 1) {
            allTrips = true;
            for (byte i = 0; allTrips && i < melds.length; i++) {
                allTrips = melds[i][0] == 2 ||
                        melds[i][0] == 3;
            }
        }
        return allTrips;
    }

    /**
     * Every row must be a triplet or pair of a tile below 30 with rank 1 or 9, so any honor row
     * fails. An empty list passes.
     */
    private boolean isAllTerminalTriplets() {
        boolean allTermTriples = true;
        byte i = 0;
        while (allTermTriples && i < melds.length) {
            allTermTriples = melds[i][0] != KIND_SEQUENCE && melds[i][1] < 30 &&
                    (melds[i][1] % 10 ==
                            1 || melds[i][1] % 10 ==
                            9);
            i++;
        }
        return allTermTriples;
    }

    /**
     * Sorts melds by first tile, then compares each row's tens digit with the lowest row's; e.g.
     * 12, 15, 19 all share digit 1. When the lowest value is above 30, the loop is skipped and the
     * result stays true. melds must hold at least one row.
     */
    private boolean isFullFlush() {
        boolean oneColor = true;
        ByteArrays.sortByColumn(melds, (byte) 1);
        if (melds[0][1] <= 30) {
            for (byte i = 0; oneColor && i < melds.length; i++) {
                oneColor = melds[i][1] / 10 ==
                        melds[0][1] / 10;
            }
        }
        return oneColor;
    }

    /**
     * Only suited tiles of rank 7 or less can start a run, which keeps hand[x] + 2 in the same
     * suit; 18 would need 20 and is rejected here. The second tile is searched after x and the
     * third after the second tile's position.
     */
    private boolean takeSequenceForward(byte[] hand, byte[] status, byte x) {
        boolean gotSeq = false;
        if (hand[x] <= 30 && hand[x] % 10 <= 7) {
            byte pos1 = findSameValueUnmarked(hand,
                    (byte) (hand[x] + 1), status, (byte) (x + 1));
            if (pos1 != -1) {
                byte pos2 = findSameValueUnmarked(hand,
                        (byte) (hand[x] + 2), status, (byte) (pos1 + 1));
                if (pos2 != -1) {
                    status[x] = SEQUENCE_TAG;
                    status[pos1] = SEQUENCE_TAG;
                    status[pos2] = SEQUENCE_TAG;
                    gotSeq = true;
                    melds = ByteArrays.appendRow(melds,
                            new byte[]{KIND_SEQUENCE, hand[x], 0});
                }
            }
        }
        return gotSeq;
    }

    /**
     * Builds the run downward from hand[x]: the rank must be 3 or more, the middle tile is
     * searched below x and the lowest tile below that. The row stores the lowest tile, so x
     * holding 17 with 16 and 15 found records {1, 15, 0}, the same row forward matching would
     * give.
     */
    private boolean takeSequenceBackward(byte[] hand, byte[] status, byte x) {
        boolean gotSeq = false;
        if (hand[x] <= 30 && hand[x] % 10 >= 3) {
            byte pos1 = findSameValueUnmarkedBackward(hand,
                    (byte) (hand[x] - 1), status, (byte) (x - 1));
            if (pos1 != -1) {
                byte pos2 = findSameValueUnmarkedBackward(hand,
                        (byte) (hand[x] - 2), status, (byte) (pos1 - 1));
                if (pos2 != -1) {
                    status[x] = SEQUENCE_TAG;
                    status[pos1] = SEQUENCE_TAG;
                    status[pos2] = SEQUENCE_TAG;
                    gotSeq = true;
                    melds = ByteArrays.appendRow(melds,
                            new byte[]{KIND_SEQUENCE, hand[pos2], 0});
                }
            }
        }
        return gotSeq;
    }

    // Two dragon triplets with the third dragon as the pair
    private boolean hasDragonCombo() {
        // The index advances until a pair row is found, so this check requires melds to contain a
        // pair.
        byte[] firstPair = null;
        byte i = 0;
        while (firstPair == null) {
            if (melds[i][0] ==
                    3) {
                firstPair = melds[i];
            } else {
                i++;
            }
        }
        boolean hasWhite = hasWhiteDragon();
        boolean hasGreen = hasGreenDragon();
        boolean hasRed = hasRedDragon();
        // Example: triplets of 43 and 42 with a pair of 41 satisfy the first clause.
        return (hasWhite && hasGreen && firstPair[1] ==
                RED_DRAGON)

                || (hasWhite && firstPair[1] ==
                GREEN_DRAGON && hasRed)

                || (firstPair[1] ==
                WHITE_DRAGON && hasGreen && hasRed);
    }

    /**
     * Needs two more unmarked copies of hand[x] after x, the third searched beyond the second. If
     * only one copy is found, nothing is tagged and melds is unchanged.
     */
    private boolean takeTripletForward(byte[] hand, byte[] status, byte x) {
        boolean gotTrip = false;
        byte secondTriple = findSameValueUnmarked(hand,
                hand[x], status, (byte) (x + 1));
        if (secondTriple != -1) {
            byte thirdTriple = findSameValueUnmarked(hand, hand[x],
                    status, (byte) (secondTriple + 1));
            if (thirdTriple != -1) {
                status[x] = TRIPLET_TAG;
                status[secondTriple] = TRIPLET_TAG;
                status[thirdTriple] = TRIPLET_TAG;
                gotTrip = true;
                melds = ByteArrays.appendRow(melds,
                        new byte[]{2, hand[x], 0});
            }
        }
        return gotTrip;
    }

    /**
     * Mirror of takeTripletForward that searches both copies below x, each one below the previous
     * find.
     */
    private boolean takeTripletBackward(byte[] hand, byte[] status, byte x) {
        boolean gotTrip = false;
        byte secondTriple = findSameValueUnmarkedBackward(hand,
                hand[x], status, (byte) (x - 1));
        if (secondTriple != -1) {
            byte thirdTriple = findSameValueUnmarkedBackward(hand, hand[x],
                    status, (byte) (secondTriple - 1));
            if (thirdTriple != -1) {
                status[x] = TRIPLET_TAG;
                status[secondTriple] = TRIPLET_TAG;
                status[thirdTriple] = TRIPLET_TAG;
                gotTrip = true;
                melds = ByteArrays.appendRow(melds,
                        new byte[]{2, hand[x], 0});
            }
        }
        return gotTrip;
    }

    /**
     * Sorts by first tile so suited rows come first. It then compares each row below 30 with the
     * lowest row's tens digit and stops at the first honor. Example: 12, 15, 18, 31, 42 passes
     * because the honor rows are never compared.
     */
    private boolean isHalfFlush() {
        boolean oneColor = true;
        ByteArrays.sortByColumn(this.melds, (byte) 1);
        byte i = 0;
        while (oneColor && i < this.melds.length && this.melds[i][1] < 30) {
            oneColor = this.melds[i][1] / 10 ==
                    this.melds[0][1] / 10;
            i++;
        }
        return oneColor;
    }

    // Status marks per tile: 1 sequence, 2 triplet, 3 pair, 4 leftover
    private boolean analyzeHandA(byte[] hand) {
        this.melds = new byte[0][];
        // A new status array starts with every entry 0, and its indexes match the sorted hand.
        byte[] status = new byte[hand.length];
        while (true) {
            if (countLeftovers(status) == 0 && countUnmarked(status) != 0) {
                byte x = findFirstUnmarked(status);
                if (!takeSequenceForward(hand, status, x) &&
                        !takeTripletForward(hand, status, x)) {
                    if (!takePairForward(hand, status, x)) {
                        status[x] = LEFTOVER_TAG;
                    }
                } else {
                    continue;
                }
            } else {
                break;
            }
        }
        return this.isFullyDecomposed(status);
    }

    /**
     * Same as analyzeHandA, but it starts from the highest unmarked tile and builds every meld
     * downward through the backward helpers.
     */
    private boolean analyzeHandB(byte[] hand) {
        this.melds = new byte[0][];
        byte[] status = new byte[hand.length];
        while (true) {
            if (countLeftovers(status) == 0 && countUnmarked(status) != 0) {
                byte x = findLastUnmarked(status);
                if (!takeSequenceBackward(hand, status, x) &&
                        !takeTripletBackward(hand, status, x)) {
                    if (!takePairBackward(hand, status, x)) {
                        status[x] = LEFTOVER_TAG;
                    }
                } else {
                    continue;
                }
            } else {
                break;
            }
        }
        return this.isFullyDecomposed(status);
    }

    /**
     * Forward pass that tries a triplet, then a pair, then a sequence. It suits hands where
     * claiming runs first would split a set of identical tiles.
     */
    private boolean analyzeHandC(byte[] hand) {
        this.melds = new byte[0][];
        byte[] status = new byte[hand.length];
        while (true) {
            if (countLeftovers(status) == 0 && countUnmarked(status) != 0) {
                byte x = findFirstUnmarked(status);
                if (!takeTripletForward(hand, status, x) &&
                        !takePairForward(hand, status, x)) {
                    if (!takeSequenceForward(hand, status, x)) {
                        status[x] = LEFTOVER_TAG;
                    }
                } else {
                    continue;
                }
            } else {
                break;
            }
        }
        return isFullyDecomposed(status);
    }

    /**
     * Backward counterpart of analyzeHandC, starting from the last unmarked tile and trying a
     * triplet, a pair, then a sequence.
     */
    private boolean analyzeHandD(byte[] hand) {
        this.melds = new byte[0][];
        byte[] status = new byte[hand.length];
        while (true) {
            if (countLeftovers(status) == 0 && countUnmarked(status) != 0) {
                byte x = findLastUnmarked(status);
                if (!takeTripletBackward(hand, status, x) &&
                        !takePairBackward(hand, status, x)) {
                    if (!takeSequenceBackward(hand, status, x)) {
                        status[x] = LEFTOVER_TAG;
                    }
                } else {
                    continue;
                }
            } else {
                break;
            }
        }
        return isFullyDecomposed(status);
    }
}
