/*
 * Holds one player's tiles for a hand: the hand itself, a separately held picked tile, the
 * discards, and the melds, which are kept as parallel type and code arrays. A round starts with
 * initInHand, then deal and sortInHand. On each turn, pick sets the picked tile and parks the
 * discard cursor on the picked slot. moveLeft and moveRight move the cursor, and discard plays the
 * tile under it. melding and selfKong move tiles from the hand into the meld arrays, and
 * SelfKongRule reads the hand, picked tile and melds to offer selfKong choices.
 */
package com.dordetor.mj13;

import com.dordetor.util.ArrayUtil;

public class Player
{
  private boolean m_bConcealed;
  private boolean m_bPicked;
  private boolean m_bTenIssuing;
  private boolean m_bTenIssued;
  /**
   * Cursor for discard; a value equal to the hand length selects the picked tile instead of a hand
   * tile, and moveLeft/moveRight wrap over 0..length.
   */
  private byte m_btDiscardPos;
  private byte[] m_abtDiscarded;
  private byte[] m_abtInHand;
  /**
   * Parallel to m_abtMeldedCode, so entry n of each describes meld n; an open kong upgrade changes
   * only the type and keeps the code.
   */
  private byte[] m_abtMeldedType;
  private byte[] m_abtMeldedCode;
  private int m_nScore;
  private boolean m_bType;
  private byte m_btPickedTile;

  public Player(boolean bType, int nScore)
  {
    m_bConcealed = true;
    m_bPicked = false;
    m_bTenIssuing = false;
    m_bTenIssued = false;
    m_btDiscardPos = 13;
    m_abtDiscarded = new byte[0];
    m_abtInHand = new byte[0];
    m_abtMeldedType = new byte[0];
    m_abtMeldedCode = new byte[0];

    m_bType = bType;
    m_nScore = nScore;
  }

  /**
   * btCode is a tile for the two concealed kinds and a meld index for the two unconcealed ones,
   * matching the pairs SelfKongRule.gotSelfKongChance returns.
   */
  public void selfKong(byte btType, byte btCode)
  {
    // Only kinds 0 and 2, the concealed ones, keep the hand concealed; once false it stays false.
    if (m_bConcealed)
      m_bConcealed = (btType == 0 || btType == 2);

    switch (btType)
    {
    case SelfKongRule.PICKED_CONCEALED: {  // picked concealed
      // The three held copies of the picked tile leave the hand; the picked tile itself is never
      // in m_abtInHand, so only three go and nothing is added back.
      byte[] abtInHand2 = new byte[m_abtInHand.length - 3];
      for (byte i=0, j=0; i<m_abtInHand.length; i++) {
        if (!(m_abtInHand[i] == m_btPickedTile))
          abtInHand2[j++] = m_abtInHand[i];
      }
      m_abtMeldedType =
        ArrayUtil.arrayGrowing(m_abtMeldedType, MJRule.KONG_C);
      m_abtMeldedCode =
        ArrayUtil.arrayGrowing(m_abtMeldedCode, m_btPickedTile);
      m_abtInHand = abtInHand2;
      break; }
    case SelfKongRule.PICKED_UNCONCEALED: // picked unconcealed
      // Turns the pung at index btCode into an open kong; the picked tile is the fourth tile, so
      // the hand is untouched.
      m_abtMeldedType[btCode] = MJRule.KONG_U;
      break;
    case SelfKongRule.INHAND_CONCEALED: { // in hand concealed
      // Removes all four copies of btCode, then the picked tile joins the hand and it is
      // re-sorted, leaving the hand three shorter.
      byte[] abtInHand2 = new byte[m_abtInHand.length - 4];
      for (byte i=0, j=0; i<m_abtInHand.length; i++) {
        if (!(m_abtInHand[i] == btCode))
          abtInHand2[j++] = m_abtInHand[i];
      }
      m_abtMeldedType =
        ArrayUtil.arrayGrowing(m_abtMeldedType, MJRule.KONG_C);
      m_abtMeldedCode =
        ArrayUtil.arrayGrowing(m_abtMeldedCode, btCode);
      m_abtInHand =
        ArrayUtil.arrayGrowing(abtInHand2, m_btPickedTile);
      ArrayUtil.bubbleSort(m_abtInHand);
      break; }
    case SelfKongRule.INHAND_UNCONCEALED: { // in hand unconcealed
      m_abtMeldedType[btCode] = MJRule.KONG_U;
      // Swaps the hand copy of the pung's tile for the picked tile, so the hand length is
      // unchanged.
      byte[] abtInHand2 = new byte[m_abtInHand.length - 1];
      for (byte i=0, j=0; i<m_abtInHand.length; i++) {
        if (!(m_abtInHand[i] == m_abtMeldedCode[btCode]))
          abtInHand2[j++] = m_abtInHand[i];
      }
      m_abtInHand =
        ArrayUtil.arrayGrowing(abtInHand2, m_btPickedTile);
      ArrayUtil.bubbleSort(m_abtInHand);
      break; }
    }
  }

  public void setScore(int nScore)
  {
    m_nScore = nScore;
  }

  public int getScore()
  {
    return m_nScore;
  }

  public boolean isConcealed()
  {
    return m_bConcealed;
  }

  public void initInHand()
  {
    m_abtDiscarded = new byte[0];
    m_abtInHand = new byte[0];
    m_abtMeldedType = new byte[0];
    m_abtMeldedCode = new byte[0];
    m_bPicked = false;
    m_bConcealed = true;
    m_bTenIssuing = false;
    m_bTenIssued = false;
    m_btDiscardPos = 13;
  }

  public void tenIssuing()
  {
    m_bTenIssuing = true;
  }

  public boolean isTenIssuing()
  {
    return m_bTenIssuing;
  }

  public void tenNotIssued()
  {
    m_bTenIssuing = false;
  }

  public void tenIssued()
  {
    m_bTenIssued = true;
  }

  public boolean isTenIssued()
  {
    return m_bTenIssued;
  }

  public byte getMeldedCodeAt(byte btIndex)
  {
    return m_abtMeldedCode[btIndex];
  }

  public byte getMeldedTypeAt(byte btIndex)
  {
    return m_abtMeldedType[btIndex];
  }

  public byte getMeldedCount()
  {
    return (byte) m_abtMeldedType.length;
  }

  public void lostLastDiscarded()
  {
    m_abtDiscarded = ArrayUtil.arrayReducing(m_abtDiscarded);
  }

  public void melding(byte btType, byte btCode)
  {
    m_bConcealed = false;

    byte[] abtInHand2 = new byte[m_abtInHand.length - 2];
    byte j = 0;
    if (btType == MJRule.CHOW_F ||
        btType == MJRule.CHOW_M ||
        btType == MJRule.CHOW_L)   // chows
    {
      for (byte i=0; i<m_abtInHand.length; i++) {
        // Keeps a tile unless it is the first copy of one of the two partner tiles: for CHOW_F on
        // 5 these are 6 and 7, for CHOW_M 4 and 6, and for CHOW_L 3 and 4. Later duplicates stay
        // in the hand.
        if (!(m_abtInHand[i] == btCode +
              (btType == MJRule.CHOW_F ? 1 :
              (btType == MJRule.CHOW_M ? -1 : -2)) ||
              m_abtInHand[i] == btCode +
              (btType == MJRule.CHOW_F ? 2 :
              (btType == MJRule.CHOW_M ? 1 : -1))) ||
            firstOccurred(m_abtInHand[i]) != i)
        {
          abtInHand2[j++] = m_abtInHand[i];
        }
      }
      afterMelded(abtInHand2);
    }
    else if (btType == MJRule.PONG_C) {   // pung
      byte btSkipped = 0;
      for (byte i=0; i<m_abtInHand.length; i++) {
        if (m_abtInHand[i] == btCode && btSkipped < 2) {
          btSkipped++;
        }
        else {
          abtInHand2[j++] = m_abtInHand[i];
        }
      }
      afterMelded(abtInHand2);
    }
    else   // KONG
    {
      // the three held tiles leave the hand
      abtInHand2 = new byte[m_abtInHand.length - 3];
      for (byte i=0; i<m_abtInHand.length; i++) {
        if (!(m_abtInHand[i] == btCode))
          abtInHand2[j++] = m_abtInHand[i];
      }
      m_abtInHand = abtInHand2;
      m_btDiscardPos = (byte) m_abtInHand.length;
    }

    addMelded(btType, btCode);
  }

  private void addMelded(byte btType, byte btCode)
  {
    m_abtMeldedType =
      ArrayUtil.arrayGrowing(m_abtMeldedType, btType);
    m_abtMeldedCode =
      ArrayUtil.arrayGrowing(m_abtMeldedCode, btCode);
  }

  private void afterMelded(byte abtInHand2[])
  {
    // The claimed set leaves one tile more than a hand holds, so the last remaining tile becomes
    // the picked tile, which discard() can then play.
    m_btPickedTile = abtInHand2[abtInHand2.length - 1];
    m_bPicked = true;
    m_abtInHand =
      ArrayUtil.arrayReducing(abtInHand2);
    m_btDiscardPos = (byte) m_abtInHand.length;
  }

  public byte firstOccurred(byte btNum2)
  {
    byte i = 0;
    while (true)
    {
      if (btNum2 == m_abtInHand[i])
        break;
      i++;
      if (i >= m_abtInHand.length)
        break;
    }
    return i;
  }

  public void setDiscardPos(byte btDiscardPos)
  {
    m_btDiscardPos = btDiscardPos;
  }

  public byte getLastDiscarded()
  {
    return m_abtDiscarded[m_abtDiscarded.length - 1];
  }

  public byte getDiscardedAt(byte btIndex)
  {
    return m_abtDiscarded[btIndex];
  }

  public byte getDiscardedCount()
  {
    return (byte) m_abtDiscarded.length;
  }

  public void discard()
  {
    m_bPicked = false;

    // On the picked slot the picked tile is discarded. Otherwise, with hand [1,3,5], picked 9 and
    // cursor 1, 3 is discarded and the hand becomes [1,5,9] after sorting.
    if (m_btDiscardPos == m_abtInHand.length) {
      m_abtDiscarded =
        ArrayUtil.arrayGrowing(m_abtDiscarded, m_btPickedTile);
    }
    else {
      m_abtDiscarded = ArrayUtil.arrayGrowing(
                	       m_abtDiscarded,
                	       m_abtInHand[m_btDiscardPos]);
      m_abtInHand[m_btDiscardPos] = m_btPickedTile;
      ArrayUtil.bubbleSort(m_abtInHand);
    }
    m_btDiscardPos = (byte) m_abtInHand.length;
  }

  public byte[] getInHand()
  {
    return m_abtInHand;
  }

  public byte getDiscardPos()
  {
    return m_btDiscardPos;
  }

  public void moveLeft()
  {
    m_btDiscardPos =
      m_btDiscardPos == 0 ?
      (byte) m_abtInHand.length :
      (byte) (m_btDiscardPos - 1);
  }

  public void moveRight()
  {
    m_btDiscardPos =
      m_btDiscardPos == m_abtInHand.length ?
      (byte) 0 :
      (byte) (m_btDiscardPos + 1);
  }

  public void pick(byte btNum)
  {
    m_bPicked = true;
    m_btPickedTile = btNum;
    m_btDiscardPos = (byte) m_abtInHand.length;
  }

  public byte getPickedTile()
  {
    return m_btPickedTile;
  }

  public boolean isPicked()
  {
    return m_bPicked;
  }

  public boolean isHuman()
  {
    return m_bType;
  }

  public byte getTileAt(byte btIndex)
  {
    return m_abtInHand[btIndex];
  }

  public byte getInHandCount()
  {
    return m_abtInHand == null ? (byte) 0 : (byte) m_abtInHand.length;
  }

  public void deal(byte btTile)
  {
    m_abtInHand = ArrayUtil.arrayGrowing(m_abtInHand, btTile);
  }

  public void sortInHand()
  {
    ArrayUtil.bubbleSort(m_abtInHand);
  }

} // class
