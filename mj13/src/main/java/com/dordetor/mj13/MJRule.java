/*
 * Judges a mahjong hand held as a byte array of tile values: whether it waits on one tile, whether
 * an added tile completes it, which position to discard, and which chow, pong or kong claims an
 * incoming tile allows. The chow, wait and discard checks treat values below 30 as numbered tiles
 * ranked by their last decimal digit, and other values as tiles that match only by equality. The
 * waiting and winning checks share one scheme. A marks array parallel to the tiles starts all
 * UNCHECKED, and a loop repeatedly takes the next unchecked tile and tries to group it as
 * SEQUENCE, TRIPLE or PAIR, marking it UNRELATED otherwise. A condition method then reads the mark
 * counts, and each check runs that loop four ways and succeeds if any pass does.
 */
package com.dordetor.mj13;

import com.dordetor.util.ArrayUtil;

import java.util.Random;

/**
 * 說明　：麻雀 - 牌型判斷類別<br>
 *          判斷聽牌、胡牌、捨牌位置及吃碰槓的機會<br>
 */
public class MJRule
{
    /**
     *  手中牌卡
     */
    private byte[] m_abtInHand;
    //-------------------------------------------------------------------------
    /**
     *  未檢查標記
     */
    public static final byte UNCHECKED = 0;
    /**
     *  順子標記
     */
    public static final byte SEQUENCE = 1;
    /**
     *  刻子標記
     */
    public static final byte TRIPLE = 2;
    /**
     *  眼標記
     */
    public static final byte PAIR = 3;
    /**
     *  無關標記
     */
    public static final byte UNRELATED = 4;
    //-----
    /**
     * 來牌為最小
     */
    public static final byte CHOW_F = 10;
    /**
     * 來牌為中間
     */
    public static final byte CHOW_M = 11;
    /**
     * 來牌為最大
     */
    public static final byte CHOW_L = 12;
    /**
     * 碰牌
     */
    public static final byte PONG_C = 13;
    /**
     * 自摸槓
     */
    public static final byte KONG_U = 14;
    /**
     * 碰來槓
     */
    public static final byte KONG_C = 15;
    /**
     * 建構子
     */
    public MJRule(Player player)
    {
        // Keeps the player's array as given; the search helpers and the neighbour test in
        // getDiscardPos compare only nearby positions, so isTen and getDiscardPos give meaningful
        // answers only when this array is in ascending order.
        m_abtInHand = player.getInHand();
    } //MJRule()
    /**
     * 後置條件：傳回 true 或 false
     * 判斷是否達成聽牌
     *
     */
    public boolean isTen()
    {
        // Each pass is greedy: marks are never undone, so an early grouping can hide a better one.
        // Trying both scan directions with sequences or triples first gives four chances before
        // answering false.
        if (    checkTenSTP()    ||    checkTenTPS() ||      checkTenSTPO() ||     checkTenTPSO())
            return true;
        else
            return false;
    } //isTen()
    /**
     * 後置條件：傳回是否 true 或 false
     * 由後往前判斷是否聽牌，優先順序為　刻子、眼、順子、無關
     *
     */
    private boolean checkTenTPSO()
    {
        // A new byte array is all zeros, which equals UNCHECKED, so no initial marking is needed.
        byte[] abtMarks = new byte[m_abtInHand.length];
        // 沒做任何標記都是未檢查
        byte[] abtUnrelated = new byte[0];
        //still can go-on?
        while ((getUnrelatedCount(abtMarks) < 3) && (getUncheckedCount(abtMarks) != 0))
        {
            // The loop guard ensures an unchecked tile remains, so this never returns -1; it
            // yields the highest unchecked position, and the O helpers search only lower positions
            // for partners.
            byte btPos = getNextUncheckedO(abtMarks);
            //is any related?
            if (!isTripleO(m_abtInHand, abtMarks, btPos))
                if (!isPairO(m_abtInHand, abtMarks, btPos))
                    if (!isSequenceO(m_abtInHand, abtMarks, btPos))
                    {
                        // The tile fits no group among the unchecked tiles; its value is kept for
                        // reachTenCondition's adjacency test, and a third such tile ends the loop
                        // because at most two loose tiles can still wait.
                        abtMarks[btPos] = UNRELATED;
                        abtUnrelated = ArrayUtil.arrayGrowing(abtUnrelated, m_abtInHand[btPos]);
                    }
        } //while
        //
        return reachTenCondition(abtMarks, abtUnrelated);
    } //checkTenTPSO()
    /**
     * 後置條件：傳回是否 true 或 false
     * 由後往前判斷是否聽牌，優先順序為　順子、刻子、眼、無關
     */
    private boolean checkTenSTPO()
    {
        byte[] abtMarks = new byte[m_abtInHand.length];
        // 沒做任何標記都是未檢查
        byte[] abtUnrelated = new byte[0];
        //still can go-on?
        while ((getUnrelatedCount(abtMarks) < 3) && (getUncheckedCount(abtMarks) != 0))
        {
            // Same loop as checkTenTPSO, but a sequence ending at this tile is tried first:
            // 3,3,3,4,5 read from the back becomes 3,4,5 plus a pair of 3s.
            byte btPos = getNextUncheckedO(abtMarks);
            //is any related?
            if (!isSequenceO(m_abtInHand, abtMarks, btPos))
                if (!isTripleO(m_abtInHand, abtMarks, btPos))
                    if (!isPairO(m_abtInHand, abtMarks, btPos))
                    {
                        abtMarks[btPos] = UNRELATED;
                        abtUnrelated = ArrayUtil.arrayGrowing(abtUnrelated, m_abtInHand[btPos]);
                    }
        } //while
        //
        return reachTenCondition(abtMarks, abtUnrelated);
    } //checkTenSTPO()
    /**
     * 後置條件：傳回是否 true 或 false
     * 由前往後判斷是否聽牌，優先順序為　刻子、眼、順子、無關
     */
    private boolean checkTenTPS()
    {
        byte[] abtMarks = new byte[m_abtInHand.length];
        // 沒做任何標記都是未檢查
        byte[] abtUnrelated = new byte[0];
        //still can go-on?
        while( (getUnrelatedCount(abtMarks) < 3) && (getUncheckedCount(abtMarks) != 0))
        {
            // The guard keeps this below the array length; it is the lowest unchecked position,
            // and the forward helpers search only higher positions, so this tile is the smallest
            // of any group it starts.
            byte btPos = getNextUnchecked( abtMarks);
            //is any related?
            if( !isTriple( m_abtInHand, abtMarks, btPos ))
                if( !isPair( m_abtInHand, abtMarks, btPos ))
                    if( !isSequence( m_abtInHand, abtMarks, btPos ))
                    {
                        abtMarks[btPos] = UNRELATED;
                        abtUnrelated = ArrayUtil.arrayGrowing( abtUnrelated, m_abtInHand[btPos] );
                    }
        } //while
        //
        return reachTenCondition( abtMarks, abtUnrelated );
    } //checkTenTPS()
    /**
     * 後置條件：傳回是否 true 或 false
     * 由前往後判斷是否聽牌，優先順序為　順子、刻子、眼、無關
     */
    private boolean checkTenSTP()
    {
        byte[] abtMarks = new byte[m_abtInHand.length];
        // 沒做任何標記都是未檢查
        byte[] abtUnrelated = new byte[0];
        //still can go-on?
        while( (getUnrelatedCount(abtMarks) < 3) && (getUncheckedCount(abtMarks) != 0))
        {
            // Sequence-first from the front turns 1,1,2,2,3,3 into 1,2,3 twice, where triple-first
            // finds only three pairs.
            byte btPos = getNextUnchecked( abtMarks);
            //is any related?
            if( !isSequence( m_abtInHand, abtMarks, btPos ) )
                if( !isTriple( m_abtInHand, abtMarks, btPos ))
                    if( !isPair( m_abtInHand, abtMarks, btPos ))
                    {
                        abtMarks[btPos] = UNRELATED;
                        abtUnrelated = ArrayUtil.arrayGrowing( abtUnrelated, m_abtInHand[btPos] );
                    }
        } //while
        //
        return reachTenCondition( abtMarks, abtUnrelated );
    } //checkTenSTP()
    /**
     * 後置條件：傳回是否 true 或 false
     * 依眼的數量及無關的牌判斷是否聽牌
     */
    private boolean reachTenCondition( byte[] abtMarks, byte[] abtUnrelated )
    {
        boolean blnResult = false;
        // Counts tiles marked PAIR, not pairs, so each pair adds 2.
        byte btPairCount = getPairCount( abtMarks);
        //should be sorted before judging "tile + 1 == opponent" condition
        ArrayUtil.bubbleSort( abtUnrelated );
        // Accepted shapes: 12 pair marks (six pairs, waiting on a seventh); 4 pair marks and no
        // loose tile (two pairs, either can become a triple); no pair and one loose tile (waiting
        // to pair it); one pair and two loose tiles (waiting to complete a run).
        if(    (btPairCount == 12)                    ||
            ((btPairCount == 4)    && (abtUnrelated.length == 0))       ||
            ((btPairCount == 0)    && (abtUnrelated.length == 1))       ||
            ((abtUnrelated.length == 2)    && (btPairCount == 2))       ){
            // Only the two-loose-tile shape needs the rank test below.
            if( (btPairCount == 12) || (btPairCount == 4) || (btPairCount == 0))
                blnResult = true;
            else
            {
                // Loose 13 and 14: digit 3 is not 9 and 13+1 is 14, so true. Loose 17 and 19: 7 is
                // below 8 and 17+2 is 19, so true. Values of 30 and up, or tiles further apart,
                // give false.
                if( (abtUnrelated[0] < 30) == true)    //not 字牌
                    //1, 2, 3, ... 7, 8, 9
                    blnResult =    (((abtUnrelated[0] % 10) != 9) && ((abtUnrelated[0] + 1) == abtUnrelated[1]))    ||                    //1+2, 2+3 or 8+9
                        (((abtUnrelated[0] % 10) < 8)  && ((abtUnrelated[0] + 2) == abtUnrelated[1]));                        //1+3, 2+4 or 7+9
            } //if
        } //if
        return blnResult;
    } //reachTenCondition()
    /**
     * 後置條件：傳回位置
     * 傳回捨牌的位置
     */
    public byte getDiscardPos( byte btTile )
    {
        // Stays 0 when several loose tiles all equal or touch btTile, so position 0 is then
        // discarded.
        byte btResult = 0;
        //收集與前後牌卡都無關的牌卡位置
        byte[] abtUnrelated = new byte[0];
        // A tile counts as loose when neither array neighbour equals it or, for numbered tiles,
        // lies 1 or 2 ranks away. In 3,3,7,15,31, positions 2, 3 and 4 are loose. With none loose,
        // a random position is chosen; with one, it is taken.
        for( byte btC1=0; btC1<m_abtInHand.length; btC1++)
        {
            //not related to next tile
            if(((btC1 >= (m_abtInHand.length - 1))                                                 ||
                ((m_abtInHand[btC1] != m_abtInHand[btC1 + 1])                                    &&
                    (!(m_abtInHand[btC1] < 30) || (((m_abtInHand[btC1] + 1) != m_abtInHand[btC1 + 1])    &&
                    (!((m_abtInHand[btC1] % 10) < 8) || ((m_abtInHand[btC1] + 2) != m_abtInHand[btC1 + 1])))))) &&
                //not related to previous tile
                ((btC1 <= 0)                                                                ||
                    ((m_abtInHand[btC1] != m_abtInHand[btC1 - 1])                                        &&
                        (!(m_abtInHand[btC1] < 30) || (((m_abtInHand[btC1] - 1) != m_abtInHand[btC1 - 1])                &&
                        (!((m_abtInHand[btC1] % 10) > 2) || ((m_abtInHand[btC1] - 2) != m_abtInHand[btC1 - 1])))))))
                abtUnrelated = ArrayUtil.arrayGrowing( abtUnrelated, btC1) ;
        } //for
        //決定捨牌位置
        if( abtUnrelated.length == 0)    //沒有無關的牌卡，隨機捨牌
            btResult = (byte) ( Math.abs( new Random().nextInt()) % m_abtInHand.length);
        else    //選擇無關的牌卡
            if( abtUnrelated.length == 1)                    //就捨取它
                btResult = abtUnrelated[0];
            else                                            //捨取與來牌不相同也不相鄰的其中一張
                for( byte btC2=0; btC2<abtUnrelated.length; btC2++)
                    if((btTile != m_abtInHand[abtUnrelated[btC2]])                    &&
                        (!(btTile < 30) || (Math.abs( btTile - m_abtInHand[abtUnrelated[btC2]]) != 1)))
                    {
                        // Takes the first loose tile in hand order that differs from btTile and,
                        // for a numbered btTile, is not 1 away: in the example above with btTile
                        // 8, the 7 is skipped and position 3 is returned.
                        btResult = abtUnrelated[btC2];
                        break;
                    } //if
        ////
        return btResult;
    } //getDiscardPos()
    /**
     * 後置條件：傳回吃碰槓機會的標記陣列
     * 檢查是否有吃、碰、自摸槓的機會
     */
    public byte[] gotMeldChance( byte btTile)
    {
        // Claims are appended in the order CHOW_F, CHOW_M, CHOW_L, PONG_C, KONG_U; an empty array
        // means none, and KONG_C is never added here. Example: hand 3,4,6,7 with incoming 5 yields
        // CHOW_F, CHOW_M and CHOW_L.
        byte[] abtResult = new byte[0];
        // 吃牌
        if( gotChowFChance( btTile ))
            abtResult = ArrayUtil.arrayGrowing( abtResult, CHOW_F );
        // The chow checks are independent, so one incoming tile can offer several.
        if( gotChowMChance( btTile ))
            abtResult = ArrayUtil.arrayGrowing( abtResult, CHOW_M );
        if( gotChowLChance( btTile ))
            abtResult = ArrayUtil.arrayGrowing( abtResult, CHOW_L );
        // 碰牌
        if( gotPongChance( btTile ))
            abtResult = ArrayUtil.arrayGrowing( abtResult, PONG_C );
        // 自摸槓
        if( gotKongUChance( btTile ))
            abtResult = ArrayUtil.arrayGrowing( abtResult, KONG_U );
        //
        return abtResult;
    } //gotMeldChance()
    /**
     * 後置條件：傳回是否 true 或 false
     * 檢查手中是否已有三張 btTile
     */
    private boolean gotKongUChance( byte btTile )
    {
        // Exactly three copies: a hand with three reports KONG_U, and with fewer or more it does
        // not.
        boolean blnResult = getTileCount( m_abtInHand, btTile ) == 3;
        //後置條件
        return blnResult;
    } //gotKongUChance()
    /**
     * 後置條件：傳回是否 true 或 false
     * 檢查手中是否至少有兩張 btTile
     */
    private boolean gotPongChance( byte btTile )
    {
        // Two or more copies, so three copies report both PONG_C and KONG_U.
        boolean blnResult =    (getTileCount( m_abtInHand, btTile) > 1);
        //後置條件
        return blnResult;
    } //gotPongChance()
    /**
     * 前置條件：手牌，指定的牌卡
     * 後置條件：傳回數量
     */
    private byte getTileCount( byte[] abtPlayer, byte btTile)
    {
        byte btCount = 0;
        // Scans the whole array, so the order of the hand does not matter.
        for( byte btC1=0; btC1<abtPlayer.length; btC1++)
            if( abtPlayer[btC1] == btTile)
                btCount++;
        //後置條件
        return btCount;
    } //getTileCount()
    /**
     * 後置條件：傳回是否 true 或 false
     * 檢查 btTile 為最大張時是否可吃牌
     *
     */
    private boolean gotChowLChance( byte btTile )
    {
        boolean blnResult = false;
        // Digit above 2 keeps tile-2 inside ranks 1 to 9: 13 needs 12 and 11, while 12 gives
        // false.
        if( btTile < 30)    //not 字牌
            blnResult = ((btTile % 10) > 2) &&    //digit is big enough
                        gotTile( m_abtInHand, (byte) (btTile - 1)) &&
                        gotTile( m_abtInHand, (byte) (btTile - 2));
        //
        return blnResult;
    } //gotChowLChance()
    /**
     * 後置條件：傳回是否 true 或 false
     * 檢查 btTile 為中間張時是否可吃牌
     */
    private boolean gotChowMChance( byte btTile )
    {
        // Digit 2 to 8 keeps both neighbours in range: 15 needs 14 and 16.
        boolean blnResult = false;
        //find if chow...Middle chance occurs
        if( btTile < 30)    //not 字牌
            blnResult  = ((btTile % 10) > 1) && ((btTile % 10) < 9) &&    //digit is in the middle
                            gotTile( m_abtInHand, (byte) (btTile - 1)) &&
                            gotTile( m_abtInHand, (byte) (btTile + 1));
        //
        return blnResult;
    } //gotChowMChance()
    /**
     * 後置條件：傳回是否 true 或 false
     * 檢查 btTile 為最小張時是否可吃牌
     */
    private boolean gotChowFChance( byte btTile )
    {
        boolean blnResult = false;
        // Digit below 8 keeps tile+2 in range: 17 needs 18 and 19, while 18 gives false.
        if( btTile < 30)    //not 字牌
            blnResult  = ((btTile % 10) < 8) &&    //digit is small enough
                        gotTile( m_abtInHand, (byte) (btTile + 1)) &&
                        gotTile( m_abtInHand, (byte) (btTile + 2));
        //
        return blnResult;
    } //gotChowFChance()
    /**
     * 前置條件：手牌，該張牌卡
     * 後置條件：傳回是否 true 或 false
     */
    private boolean gotTile( byte[] abtPlayer, byte btTile)
    {
        // Linear scan that stops at the first match; it does not rely on sorted order.
        boolean blnLoop = false;
        byte btC1 = 0;
        while( (blnLoop == false) && (btC1 < abtPlayer.length))
        {
            blnLoop = abtPlayer[btC1] == btTile;
            btC1++;
        } //while
        //後置條件
        return blnLoop;
    } //gotTile()
    /**
     * 後置條件：傳回 true 或 false
     * 判斷加上 btTile 後是否達成胡牌
     */
    public boolean gotHouChance( byte btTile )
    {
        //手中牌卡 + 傳進來的牌
        byte[] abtElementik = ArrayUtil.arrayGrowing( m_abtInHand, btTile);
        //並依牌卡大小排序
        ArrayUtil.bubbleSort( abtElementik );
        // The grown array must be a new, longer array, so sorting it leaves m_abtInHand's order
        // alone; the same four passes as isTen are then tried on the added tile.
        return    checkHouSTP( abtElementik ) || checkHouTPS( abtElementik ) || checkHouSTPO( abtElementik ) ||
                  checkHouTPSO( abtElementik);
    } //gotHouChance()
    /**
     * 後置條件：傳回 true 或 false
     * 由後往前判斷是否胡牌，優先順序為　刻子、眼、順子、無關
     */
    private boolean checkHouTPSO( byte[] abtElementik )
    {
        byte[] abtMarks = new byte[abtElementik.length];
        // 沒做任何標記都是未檢查
        //still seems possible to go-on?
        while( (getUnrelatedCount(abtMarks) == 0) && (getUncheckedCount(abtMarks) != 0))
        {
            // Ends at the first UNRELATED mark, since reachHouCondition rejects any loose tile.
            byte btPos = getNextUncheckedO( abtMarks);
            //is any related?
            if( !isTripleO( abtElementik, abtMarks, btPos ))
                if( !isPairO( abtElementik, abtMarks, btPos ))
                    if( !isSequenceO( abtElementik, abtMarks, btPos))
                        abtMarks[btPos] = UNRELATED;
        } //while
        //
        return reachHouCondition( abtMarks );
    } //checkHouTPSO()
    /**
     * 後置條件：傳回 true 或 false
     * 由後往前判斷是否胡牌，優先順序為　順子、刻子、眼、無關
     */
    private boolean checkHouSTPO( byte[] abtElementik )
    {
        byte[] abtMarks = new byte[abtElementik.length];
        // 沒做任何標記都是未檢查
        //still seems possible to go-on?
        while( (getUnrelatedCount(abtMarks) == 0) && (getUncheckedCount(abtMarks) != 0))
        {
            // Backward, sequence-first counterpart of checkHouTPSO.
            byte btPos = getNextUncheckedO( abtMarks);
            //is any related?
            if( !isSequenceO( abtElementik, abtMarks, btPos))
                if( !isTripleO( abtElementik, abtMarks, btPos ))
                    if( !isPairO( abtElementik, abtMarks, btPos ))
                        abtMarks[btPos] = UNRELATED;
        } //while
        //
        return reachHouCondition( abtMarks );
    } //checkHouSTPO()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 由後往前尋找，指定未檢查位置是否為眼
     */
    private boolean isPairO( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        boolean blnResult = false;
        // looking for pair
        btFound = searchTileO( abtElementik, abtElementik[btPos], abtMarks, (byte) (btPos - 1) );
        // Marks change only on success, so a failed check leaves the marks intact for the next
        // group type to try.
        if( btFound != -1)
        {
            abtMarks[btPos] = PAIR;
            abtMarks[btFound] = PAIR;
            blnResult = true;
        } //if
        //
        return blnResult;
    } //isPairO()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 由後往前尋找，指定未檢查位置是否為刻子
     */
    private boolean isTripleO( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        byte btFinal = -1;
        boolean blnResult = false;
        // first looking for pair
        btFound = searchTileO( abtElementik, abtElementik[btPos], abtMarks, (byte) (btPos - 1) );
        // The third copy is searched below btFound, so the three positions are distinct.
        if( btFound != -1)
        {
            // then looking for the third tile
            btFinal = searchTileO( abtElementik, abtElementik[btPos], abtMarks, (byte) (btFound - 1));
            // triple
            if( btFinal != -1)
            {
                abtMarks[btPos] = TRIPLE;
                abtMarks[btFound] = TRIPLE;
                abtMarks[btFinal] = TRIPLE;
                blnResult = true;
            } //if
        } //if
        //
        return blnResult;
    } ///isTripleO()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 指定位置為最大張，往前尋找 -1 及 -2 的牌卡來判斷是否為順子
     */
    private boolean isSequenceO( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        byte btFinal = -1;
        boolean blnResult = false;
        // 只限數字牌
        if( (abtElementik[btPos] <= 30) && ((abtElementik[btPos] % 10) >= 3) )
        {
            // first looking for -1
            btFound = searchTileO( abtElementik, (byte) ( abtElementik[btPos]-1), abtMarks, (byte) (btPos-1) );
            // btPos holds the highest tile of the run: for 15, a 14 is sought below btPos, then a
            // 13 below the 14's position.
            if( btFound != -1)
            {
                // later looking for -2
                btFinal = searchTileO( abtElementik, (byte) ( abtElementik[btPos]-2), abtMarks, (byte) (btFound-1) );
                // sequence
                if( btFinal != -1)
                {
                    abtMarks[btPos] = SEQUENCE;
                    abtMarks[btFound] = SEQUENCE;
                    abtMarks[btFinal] = SEQUENCE;
                    blnResult = true;
                } //if
            } //if
        } //if
        //
        return blnResult;
    } //isSequenceO()
    /**
     * 前置條件：已排序的手牌，指定值，標記，起始位置
     * 後置條件：傳回位置 >= 0 表示成功，-1 表示無
     * 由起始位置往前尋找未檢查的指定牌卡
     */
    protected byte searchTileO( byte[] abtElementik, byte btValue, byte[] abtMarks, byte btPos)
    {
        // The scan ends at index -1, at a match, or at the first smaller value, past which a
        // sorted array holds no copy. Example: tiles 2,3,3,5 searching 3 from index 3 skips the 5
        // and returns 2; tiles already marked are passed over.
        byte btResult = -1;
        //找到牌卡，或遇到比指定值小的牌卡為止
        while(    (btResult == -1)    &&
                (btPos >= 0)        &&
                (abtElementik[btPos] >= btValue)) {
            //if
            if( (abtElementik[btPos] == btValue) && (abtMarks[btPos] == UNCHECKED))
                btResult = btPos;
            btPos--;
        } //while
        //
        return btResult;
    } //searchTileO()
    /**
     * 後置條件：傳回最後一個未檢查的位置，-1 表示無
     */
    protected byte getNextUncheckedO( byte[] abtTiles )
    {
        // Returns -1 when every position is marked.
        byte btC1 = (byte) (abtTiles.length - 1);
        while( (btC1 >= 0) && (abtTiles[btC1] != UNCHECKED )) {
            //while
            btC1--;
        } //while
        //
        return btC1;
    } //getNextUncheckedO()
    /**
     * 後置條件：傳回 true 或 false
     * 由前往後判斷是否胡牌，優先順序為　刻子、眼、順子、無關
     */
    private boolean checkHouTPS( byte[] abtElementik )
    {
        byte[] abtMarks = new byte[abtElementik.length];
        // 沒做任何標記都是未檢查
        //still seems possible to go-on?
        while( (getUnrelatedCount(abtMarks) == 0) && (getUncheckedCount(abtMarks) != 0))
        {
            // Forward, triple-first counterpart of checkHouTPSO.
            byte btPos = getNextUnchecked( abtMarks);
            //is any related?
            if( !isTriple( abtElementik, abtMarks, btPos ))
                if( !isPair( abtElementik, abtMarks, btPos ))
                    if( !isSequence( abtElementik, abtMarks, btPos))
                        abtMarks[btPos] = UNRELATED;
        } //while
        //
        return reachHouCondition( abtMarks );
    } //checkHouTPS()
    /**
     * 後置條件：傳回 true 或 false
     * 由前往後判斷是否胡牌，優先順序為　順子、刻子、眼、無關
     */
    private boolean checkHouSTP( byte[] abtElementik )
    {
        byte[] abtMarks = new byte[abtElementik.length];
        // 沒做任何標記都是未檢查
        //still seems possible to go-on?
        while( (getUnrelatedCount(abtMarks) == 0) && (getUncheckedCount(abtMarks) != 0))
        {
            // Forward, sequence-first counterpart of checkHouSTPO.
            byte btPos = getNextUnchecked( abtMarks);
            //is any related?
            if( !isSequence( abtElementik, abtMarks, btPos))
                if( !isTriple( abtElementik, abtMarks, btPos ))
                    if( !isPair( abtElementik, abtMarks, btPos ))
                        abtMarks[btPos] = UNRELATED;
        } //while
        //
        return reachHouCondition( abtMarks );
    } //checkHouSTP()
    /**
     * 後置條件：沒有無關的牌，且標記為眼的牌有 2 或 14 張時傳回 true
     */
    protected boolean reachHouCondition( byte[] abtMarks)
    {
        boolean blnResult = false;
        //
        if( getUnrelatedCount( abtMarks) == 0)
        {
            byte btPairCount = getPairCount( abtMarks );
            // 2 pair marks means one pair with every other tile in a triple or sequence; 14 means
            // seven pairs across a 14-tile hand.
            blnResult = (btPairCount == 2) || (btPairCount == 14);
        } //if
        //
        return blnResult;
    } //reachHouCondition()
    /**
     * 後置條件：傳回標記為眼的數量
     */
    private byte getPairCount( byte[] abtMarks )
    {
        byte btCount = getStateCount( abtMarks, PAIR);
        return btCount;
    } //getPairCount()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 指定未檢查位置是否為眼
     */
    private boolean isPair( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        boolean blnResult = false;
        // The partner is searched from the next position upward; a start equal to the array length
        // simply returns -1.
        if( (btFound = searchTile( abtElementik, abtElementik[btPos], abtMarks, (byte) (btPos + 1) )) != -1)
        {
            abtMarks[btPos] = PAIR;
            abtMarks[btFound] = PAIR;
            blnResult = true;
        } //if
        //
        return blnResult;
    } //isPair()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 指定未檢查位置是否為刻子
     */
    private boolean isTriple( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        byte btFinal = -1;
        boolean blnResult = false;
        // The third copy is searched above btFound, so the three positions are distinct.
        if( (btFound = searchTile( abtElementik, abtElementik[btPos], abtMarks, (byte) (btPos + 1))) != -1)
            if( (btFinal = searchTile( abtElementik, abtElementik[btPos], abtMarks, (byte) (btFound + 1))) != -1)     //triple
            {
                abtMarks[btPos] = TRIPLE;
                abtMarks[btFound] = TRIPLE;
                abtMarks[btFinal] = TRIPLE;
                blnResult = true;
            } //if
        //
        return blnResult;
    } //isTriple()
    /**
     * 前置條件：手牌，位置
     * 後置條件：傳回是否 true 或 false
     * 指定位置為最小張，往後尋找 +1 及 +2 的牌卡來判斷是否為順子
     **/
    private boolean isSequence( byte[] abtElementik, byte[] abtMarks, byte btPos)
    {
        byte btFound = -1;
        byte btFinal = -1;
        boolean blnResult = false;
        // 只限數字牌
        if( (abtElementik[btPos] <= 30) && ((abtElementik[btPos] % 10) <= 7) )
        {
            // Digit up to 7 keeps +2 within rank 9: 17 needs 18 and then 19, searched above the
            // 18's position.
            if( (btFound = searchTile( abtElementik, (byte) ( abtElementik[btPos]+1), abtMarks, (byte) (btPos+1) )) != -1)
                if( (btFinal = searchTile( abtElementik, (byte) ( abtElementik[btPos]+2), abtMarks, (byte) (btFound+1) )) != -1)
                {
                    abtMarks[btPos] = SEQUENCE;
                    abtMarks[btFound] = SEQUENCE;
                    abtMarks[btFinal] = SEQUENCE;
                    blnResult = true;
                } //if
        } //if
        //
        return blnResult;
    } //isSequence()
    /**
     * 後置條件：傳回第一個未檢查的位置，無則傳回陣列長度
     */
    protected byte getNextUnchecked( byte[] abtTiles )
    {
        // Returns the array length when every position is marked, which callers avoid through
        // their loop guard.
        byte btC1 = 0;
        while( (btC1 < abtTiles.length) && (abtTiles[btC1] != UNCHECKED )) {
            //while
            btC1++;
        } //while
        //
        return btC1;
    } //getNextUnchecked()
    /**
     * 前置條件：已排序的手牌，指定值，標記，起始位置
     * 後置條件：傳回位置 >= 0 表示成功，-1 表示無
     * 由起始位置往後尋找未檢查的指定牌卡
     */
    protected byte searchTile( byte[] abtElementik, byte btValue, byte[] abtMarks, byte btPos)
    {
        // Mirror of searchTileO: the scan ends at the array end, at a match, or at the first
        // larger value, and marked tiles are skipped.
        byte btResult = -1;
        //找到牌卡，或遇到比指定值大的牌卡為止
        while(    (btResult == -1)    &&
                (btPos < abtElementik.length)        &&
                (abtElementik[btPos] <= btValue)) {
            //while
            if( (abtElementik[btPos] == btValue) && (abtMarks[btPos] == UNCHECKED))
                btResult = btPos;
            btPos++;
        } //while
        //
        return btResult;
    } //searchTile()
    /**
     * 後置條件：傳回未檢查的數量
     */
    protected byte getUncheckedCount( byte[] abtMarks)
    {
        byte btCount = getStateCount( abtMarks, UNCHECKED);
        return btCount;
    } //getUncheckedCount()
    /**
     * 後置條件：傳回無關的數量
     */
    protected byte getUnrelatedCount( byte[] abtMarks)
    {
        byte btCount = getStateCount( abtMarks, UNRELATED);
        return btCount;
    } //getUnrelatedCount()
    /**
     * 後置條件：傳回指定標記的數量
     */
    private byte getStateCount( byte[] abtMarks, byte btState)
    {
        // The byte counter limits meaningful counts to 127 marks.
        byte btCount = 0;
        for( int n=0; n<abtMarks.length; n++)                    //count state (marks) type
            if( abtMarks[n] == btState)
                btCount++;
        return btCount;
    } //getStateCount()
} //MJRule
