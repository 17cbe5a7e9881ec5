/*
 * Lists the kongs a player may declare on their own turn by reading the Player's hand, picked tile
 * and melds. gotSelfKongChance returns two parallel rows: row 0 holds the kind constants below,
 * and row 1 holds the tile code, or the meld index for the two unconcealed kinds. That is the pair
 * Player.selfKong takes.
 */
package com.dordetor.mj13;

import com.dordetor.util.ArrayUtil;

public class SelfKongRule
{
  public final static byte PICKED_CONCEALED = 0;
  public final static byte PICKED_UNCONCEALED = 1;
  public final static byte INHAND_CONCEALED = 2;
  public final static byte INHAND_UNCONCEALED = 3;

  private Player m_Player;

  public SelfKongRule(Player player)
  {
    m_Player = player;
  }

  public byte[][] gotSelfKongChance()
  {
    // Both rows stay empty when no kong is possible; the four checks run in this order, so options
    // come out grouped by kind.
    byte[][] abtType2Code = new byte[][]{ new byte[0], new byte[0]};

    pickedConcealed(abtType2Code);
    pickedUnconcealed(abtType2Code);
    inhandConcealed(abtType2Code);
    inhandUnconcealed(abtType2Code);

    return abtType2Code;
  }

  private void inhandUnconcealed(byte[][] abtType2Code)
  {
    for (byte btMeld=0; btMeld<m_Player.getMeldedCount(); btMeld++)
    {
      // consider upgrading
      if (m_Player.getMeldedTypeAt(btMeld) == MJRule.PONG_C) {
        // find the fourth tile in hand
        byte k=0;
        // Stops at the first hand tile equal to the pung's tile; k reaching the count means no
        // copy is held.
        while (k < m_Player.getInHandCount() &&
               m_Player.getTileAt(k) != m_Player.getMeldedCodeAt(btMeld))
        {
          k++;
        }
        if (k < m_Player.getInHandCount()) {
          abtType2Code[0] = ArrayUtil.arrayGrowing(
            abtType2Code[0], INHAND_UNCONCEALED);
          abtType2Code[1] =
            ArrayUtil.arrayGrowing(abtType2Code[1], btMeld);
        }
      }
    }
  }

  private void inhandConcealed(byte[][] abtType2Code)
  {
    byte[] abtInHand = m_Player.getInHand();
    byte i = 0, j;
    // Relies on a sorted hand and scans runs of equal tiles, with the bound keeping i+3 inside the
    // array. For [2,2,2,2,5,...], j reaches 4 from i=0, so tile 2 is listed and the scan resumes
    // at 4; a shorter run sends i to its first differing tile.
    while (i < abtInHand.length - 3)
    {
      j = (byte) (i + 1);
      while (j < i + 4)
      {
        if (abtInHand[i] != abtInHand[j])
          break;
        j++;
      }

      if (j - i == 4) {
        abtType2Code[0] = ArrayUtil.arrayGrowing(
                                               abtType2Code[0],
                                               INHAND_CONCEALED);
        abtType2Code[1] = ArrayUtil.arrayGrowing(
                                               abtType2Code[1],
                                               abtInHand[i]);
      }

      i = (byte) j;
    } // while
  }

  private void pickedUnconcealed(byte[][] abtType2Code)
  {
    // consider upgrading
    for (byte btMeld=0; btMeld<m_Player.getMeldedCount(); btMeld++)
    {
      if (m_Player.getMeldedTypeAt(btMeld) == MJRule.PONG_C &&
          m_Player.getMeldedCodeAt(btMeld) == m_Player.getPickedTile())
      {
        abtType2Code[0] =
          ArrayUtil.arrayGrowing(abtType2Code[0], PICKED_UNCONCEALED);
        abtType2Code[1] =
          ArrayUtil.arrayGrowing(abtType2Code[1], btMeld);
      }
    }
  }

  private void pickedConcealed(byte[][] abtType2Code)
  {
    byte btFour = 0;
    byte[] abtInHand = m_Player.getInHand();
    for (byte i=0; i<abtInHand.length; i++)
    {
      if (abtInHand[i] == m_Player.getPickedTile())
        btFour++;
    }
    if (btFour == 3) {
      abtType2Code[0] =
        ArrayUtil.arrayGrowing(abtType2Code[0], PICKED_CONCEALED);
      abtType2Code[1] =
        ArrayUtil.arrayGrowing(abtType2Code[1], m_Player.getPickedTile());
    }
  }

} // class
