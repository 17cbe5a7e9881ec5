/*
 * Settles a won hand. The winning tile is the winner's picked tile when m_btHou equals m_btTurn%2
 * (self-drawn), and otherwise the other player's last discard. FanTileRule and FanRule supply the
 * fan totals, which map to points that the winner gains and the loser pays, and both totals are
 * then stored. paint lays out the result for whichever side won, and FIRE starts a new round
 * through TableInitCanvas(false).
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.ImgUtil;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class TablePointCanvas extends TablePrototypeCanvas
{
	/**
	 * These layout arrays are indexed by nPlayer, which is 0 when the human won and 1 when the
	 * computer won.
	 */
	public static final byte[] FAN_X =
	{
		4,
		4
	};
	public static final byte[] FAN_Y =
	{
		88,
		26
	};

	public static final byte[] HEAD_X =
	{
		20,
		20
	};
	public static final byte[] HEAD_Y =
	{
		8,
		44
	};

	private byte[] m_abtFanTiles;
	private byte m_btFanTileCount;
	private byte m_btFanCount;

	private int m_nScore;

	public TablePointCanvas()
	{
		FanTileRule ftr = new FanTileRule(m_Wall,m_aPlayers[m_btHou],m_btHou==m_btTurn%2?m_aPlayers[m_btHou].getPickedTile():m_aPlayers[m_btTurn%2].getLastDiscarded());

		m_abtFanTiles = ftr.getFanTiles();
		m_btFanTileCount = ftr.getFanTileCount();
		m_btFanCount = (new FanRule(m_aPlayers[m_btHou],m_btHou==m_btTurn%2?m_aPlayers[m_btHou].getPickedTile():m_aPlayers[m_btTurn%2].getLastDiscarded(),m_Wall.getWind())).getFanCount(m_btHou==m_btTurn%2);

		// Total fan is the fan-tile count plus the rule-based fan count, and it selects the score
		// tier below.
		byte btFan = (byte) (m_btFanTileCount+m_btFanCount);

		// a human banker winning scores more
		boolean bSpecial = m_RichRMS.get("BANKER").equals("HUMAN");
		bSpecial = bSpecial?m_aPlayers[m_btHou].isHuman():false;

		// Fixed tiers are 6–7 fan for 8000, 8–9 for 12000, 10–12 for 16000, 13–16 for 24000, and
		// 17 or more for 32000; each special value is 1.5 times the normal one.
		if(btFan == 6 || btFan == 7)
		{
			m_nScore = bSpecial?12000:8000;
		}
		else if(btFan == 8 || btFan == 9)
		{
			m_nScore = bSpecial?18000:12000;
		}
		else if(btFan > 9 && btFan < 13)
		{
			m_nScore = bSpecial?24000:16000;
		}
		else if(btFan > 12 && btFan < 17)
		{
			m_nScore = bSpecial?36000:24000;
		}
		else if(btFan > 16)
		{
			m_nScore = bSpecial?48000:32000;
		}
		else
		{
			// Below 6 fan the score is 2^fan times 240 or 360: 3 fan gives 8×240 = 1920, or 2880
			// for a human banker.
			m_nScore = getPower(2,btFan)*(bSpecial?360:240);
		}

		for(byte btIndex = 0;btIndex < m_aPlayers.length;btIndex++)
		{
			// Scoring is zero-sum: the winner gains m_nScore and the other player loses it. Totals
			// are stored under the HUMAN_SCORE and HANDHELD_SCORE keys, and saved.
			m_aPlayers[btIndex].setScore(((m_btHou==btIndex)?1:-1)*m_nScore+m_aPlayers[btIndex].getScore());
			m_RichRMS.put(m_aPlayers[btIndex].isHuman()?"HUMAN_SCORE":"HANDHELD_SCORE",m_aPlayers[btIndex].getScore()+"");
		}
		m_RichRMS.save();
	}

	/**
	 * Raises nBase to the power nSucc by recursion, with one multiplication per level; nSucc 0
	 * yields 1.
	 */
	private int getPower(int nBase,int nSucc)
	{
		return (nSucc==0)?1:(getPower(nBase,nSucc-1)*nBase);
	}

	public void keyPressed(int nKeyCode)
	{
		if(getGameAction(nKeyCode) == Canvas.FIRE)
		{
			m_hHTileImgs = new Hashtable<>();
			m_hHTileImgs = new Hashtable<>();
			System.gc();

			Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableInitCanvas(false));
		}
	}

	protected void paint(Graphics g)
	{
		super.paintTable(g);

		// The human's hand runs left to right and the computer's right to left, at 9 pixels per
		// tile.
		int nPlayer = m_aPlayers[m_btHou].isHuman()?0:1;
		int nFactor = m_aPlayers[m_btHou].isHuman()?1:-1;

		for(byte btIndex = 0;btIndex < m_aPlayers[m_btHou].getInHandCount();btIndex++)
		{
			ImgUtil.drawImage(g,getHTileImg(m_aPlayers[m_btHou].getTileAt(btIndex)),INHAND_X[nPlayer]+nFactor*btIndex*9,INHAND_Y[nPlayer]);
		}

		super.paintMelded(g,m_btHou);
		super.paintTen(g,m_btHou);

		// The winning tile is drawn in the slot after the last hand tile, with one extra pixel of
		// gap in the direction of the layout.
		ImgUtil.drawImage(g,getHTileImg(m_btHou==m_btTurn%2?m_aPlayers[m_btHou].getPickedTile():m_aPlayers[m_btTurn%2].getLastDiscarded()),INHAND_X[nPlayer]+nFactor*m_aPlayers[m_btHou].getInHandCount()*9+nFactor,INHAND_Y[nPlayer]);

		// Fan tiles are spaced 11 pixels apart, and the text that follows reads "X fanTileCount +
		// fanCount X".
		for(byte btIndex = 0;btIndex < m_abtFanTiles.length;btIndex++)
		{
			ImgUtil.drawImage(g,this.getHTileImg(m_abtFanTiles[btIndex]),FAN_X[nPlayer]+btIndex*11,FAN_Y[nPlayer]);
		}

		g.setColor(0,0,0);
		ImgUtil.drawString(g,"X",FAN_X[nPlayer]+m_abtFanTiles.length*11+2,FAN_Y[nPlayer]+1);
		ImgUtil.drawString(g,m_btFanTileCount+"",FAN_X[nPlayer]+(m_abtFanTiles.length+1)*11,FAN_Y[nPlayer]+1);
		ImgUtil.drawString(g,"+",FAN_X[nPlayer]+(m_abtFanTiles.length+1)*11+15,FAN_Y[nPlayer]+1);
		ImgUtil.drawString(g,m_btFanCount+"X",FAN_X[nPlayer]+(m_abtFanTiles.length+1)*11+25,FAN_Y[nPlayer]+1);

		// Each player gets a head image, this hand's gain or loss, and the new total; the
		// computer's row sits 40 pixels lower.
		for(byte btIndex = 0;btIndex < m_aPlayers.length;btIndex++)
		{
			StringBuffer sbHead = new StringBuffer("/imgs/");
			sbHead.append(m_aPlayers[btIndex].isHuman()?"human":"handheld");
			sbHead.append(".png");

			ImgUtil.drawImage(g,ImgUtil.createImage(sbHead.toString()),HEAD_X[nPlayer],HEAD_Y[nPlayer]+(m_aPlayers[btIndex].isHuman()?0:40));
			ImgUtil.drawString(g,(m_btHou==btIndex?"+":"-")+""+m_nScore,HEAD_X[nPlayer]+42,HEAD_Y[nPlayer]+3+(m_aPlayers[btIndex].isHuman()?0:40));
			ImgUtil.drawString(g,m_aPlayers[btIndex].getScore()+"",HEAD_X[nPlayer]+42,HEAD_Y[nPlayer]+18+(m_aPlayers[btIndex].isHuman()?0:40));
		}
	}
}
