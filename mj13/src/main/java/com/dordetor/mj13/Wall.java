/*
 * Builds and deals from a shuffled wall of 136 tiles. The constructor fills in four copies of each
 * tile code and shuffles them. nextTile deals from the front, while getKongTile takes replacement
 * tiles from the back, starting at index 135 and counting down on its own counter. shuffle resets
 * both deal positions, and the wind cycles through 0 to 3 without touching the tiles.
 */
package com.dordetor.mj13;

import java.util.Random;

/**
   牌牆
*/
public class Wall
{
    private byte m_btKongCount = 0;
    private byte[] m_abtTiles = new byte[136];
    private short m_stNextTileIndex = 0;
    private byte m_btWind; // 0 ~ 3 : east 0 , south 1, west 2, north 3

    public Wall(byte btWind)
    {
	m_btWind = btWind;
	// 產生一牌牆
	for (short i = 0; i < 136; i++)
	{
	    //  1 ~  9 : 1 ~ 9 筒
	    // 11 ~ 19 : 1 ~ 9 萬
	    // 21 ~ 29 : 1 ~ 9 索
	    // 31 ~ 34 : 東南西北
	    // 41 ~ 43 : 中發白
	    if (i > 123)
	    {
		m_abtTiles[i] = (byte)(i / 4 + 10);
	    }
	    else if (i > 107)
	    {
		m_abtTiles[i] = (byte)(i / 4 + 4);
	    }
	    else
	    {
		// i / 36 picks the suit's tens digit and i % 36 / 4 the rank, so i = 40 gives 10 + 1 + 1 =
		// 12; indices 108 to 123 give 31 to 34 and 124 to 135 give 41 to 43, four of each.
		m_abtTiles[i] = (byte)(i / 36 * 10 + i % 36 / 4 + 1);
	    }
	}

	shuffle();
    }

    public byte nextTile()
    {
	return m_abtTiles[m_stNextTileIndex++];
    }

    public void nextWind()
    {
	if (m_btWind == 3)
	    m_btWind = 0;
	else
	    m_btWind++;
    }

    public byte getWind()
    {
	return m_btWind;
    }

    public byte getTileAt(short stIndex)
    {
	return m_abtTiles[stIndex];
    }

    public byte getKongCount()
    {
	return m_btKongCount;
    }

    public byte getKongTile()
    {
	return m_abtTiles[135 - m_btKongCount++];
    }

    public void shuffle()
    {
	Random random = new Random();
	for (short i = 0; i < m_abtTiles.length; i++)
	{
	    short stRdm = (short)(Math.abs(random.nextInt()) % 136);
	    byte btTmp = m_abtTiles[i];
	    m_abtTiles[i] = m_abtTiles[stRdm];
	    m_abtTiles[stRdm] = btTmp;
	}
	m_btKongCount = 0;
	m_stNextTileIndex = 0;
    }
}
