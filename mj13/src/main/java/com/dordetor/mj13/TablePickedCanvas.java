/*
 * Runs the two-player turn loop: pick draws a tile for player m_btTurn%2 and checks, in order, a
 * self-drawn win, a declared ten, a self-kong, and then a human or computer discard. discard then
 * tests the other player for a win off that tile, a draw at 20 discards, or a meld, and otherwise
 * advances m_btTurn and calls mjTask. All game state (players, wall, turn, winner index) lives in
 * inherited fields that these methods share. Computer moves are paced by 500 ms Timer tasks, while
 * a human's discard waits for keyPressed.
 */
package com.dordetor.mj13;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class TablePickedCanvas extends TablePrototypeCanvas implements MJObject
{
	/**
	 * Lets keyPressed act only while a human must choose a discard; FIRE clears it before
	 * discarding, so further presses are ignored until the next human pick.
	 */
	private boolean m_bKeyInput;

	public TablePickedCanvas()
	{
		this.m_bKeyInput = false;
		new Timer().schedule(new MJTask(this),500L);
	}

	/**
	 * Used when a turn continues after a kong: with false the replacement tile is picked at once,
	 * with true no tile is picked and keys are enabled straight away.
	 */
	public TablePickedCanvas(boolean bKeyInput)
	{
		this.m_bKeyInput = bKeyInput;

		// without key input the replacement tile after a kong is drawn right away
		if(this.m_bKeyInput == false)
		{
			pick(m_Wall.getKongTile());
		}
	}

	/**
	 * Draws an ordinary wall tile for the player at m_btTurn%2; discard calls it after
	 * incrementing m_btTurn.
	 */
	public void mjTask()
	{
		pick(m_Wall.nextTile());
	}

	/**
	 * The checks run in a fixed order: a win on the picked tile comes before everything else, and
	 * a player who declared ten may only discard, so the kong check is skipped for them.
	 */
	private void pick(byte btPicked)
	{
		m_aPlayers[m_btTurn%2].pick(btPicked);
		repaint();

		// For the computer, m_btHou records the winner before the fan screen opens, since that
		// screen reads it.
		if((new MJRule(m_aPlayers[m_btTurn%2])).gotHouChance(m_aPlayers[m_btTurn%2].getPickedTile()) == true)
		{
			if(m_aPlayers[m_btTurn%2].isHuman() == true)
			{
				Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableHumanGotSelfHouChanceCanvas());
				return;
			}
			else
			{
				m_btHou = (byte) ((m_btTurn%2));

				Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableFanTileForHouCanvas());

				return;
			}

		}

		if(m_aPlayers[m_btTurn%2].isTenIssued())
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
			        discard();
				}
			},500L);

			return;
		}

		byte[][] btaKongChance = (new SelfKongRule(m_aPlayers[m_btTurn%2])).gotSelfKongChance();

		if(btaKongChance[0].length != 0)
		{
			// No further self-kong is offered once the wall's kong count has reached 4.
			if(m_Wall.getKongCount() != 4)
			{
				if(m_aPlayers[m_btTurn%2].isHuman() == true)
				{
					Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableSelfKongChanceCanvas(btaKongChance));

					return;
				}
				else
				{
					// The two rows of btaKongChance are parallel, so one random index in
					// 0..length-1 selects a matching pair; the recursive pick of the replacement
					// tile then repeats every check.
					byte btRandom = (byte) (Math.abs(new Random().nextInt())%btaKongChance[0].length);
					m_aPlayers[m_btTurn%2].selfKong(btaKongChance[0][btRandom],btaKongChance[1][btRandom]);

					pick(m_Wall.getKongTile());
					return;
				}
			}
		}

		// Nothing is scheduled for a human; the turn resumes in keyPressed.
		if(m_aPlayers[m_btTurn%2].isHuman() == true)
		{
			m_bKeyInput = true;

			return;
		}

		if(m_aPlayers[m_btTurn%2].isTenIssued() == false)
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
					// declare ten when ready, otherwise choose the tile to discard
					MJRule rule = (new MJRule(m_aPlayers[m_btTurn%2]));
					if( rule.isTen() == true )
					{
						if(m_aPlayers[m_btTurn%2].isConcealed() == true)
						{
							m_aPlayers[m_btTurn%2].tenIssuing();
						}
					}
					else
					{
						m_aPlayers[m_btTurn%2].setDiscardPos(rule.getDiscardPos(m_aPlayers[m_btTurn%2].getPickedTile()));
					}
					repaint();

					// The second delay keeps the repainted choice on screen for 500 ms before the
					// tile leaves the hand.
					new Timer().schedule(new TimerTask(){
						public void run()
						{
					        discard();
						}
					},500L);
				}
			},500L);
		}
		else
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
			        discard();
				}
			},500L);
		}
	}

	/**
	 * Ten is confirmed only if it was being declared and the hand is still ready after this
	 * discard; otherwise any pending declaration is cleared.
	 */
	final void discard()
	{
		m_aPlayers[m_btTurn%2].discard();

		MJRule rule = (new MJRule(m_aPlayers[m_btTurn%2]));

		if(m_aPlayers[m_btTurn%2].isTenIssuing() == true && rule.isTen() == true)
		{
			m_aPlayers[m_btTurn%2].tenIssued();
		}
		else
		{
			m_aPlayers[m_btTurn%2].tenNotIssued();
		}

		repaint();

		// From here rule evaluates the opponent's hand, and it is reused by gotMeldChance below.
		rule = (new MJRule(m_aPlayers[((m_btTurn+1)%2)]));

		if(rule.gotHouChance(m_aPlayers[m_btTurn%2].getLastDiscarded()) == true)
		{

			// Winning off a discard also requires FanRule.gotFan, which pick does not check for a
			// self-drawn win.
			if((new FanRule( m_aPlayers[((m_btTurn+1)%2)], m_aPlayers[m_btTurn%2].getLastDiscarded(), m_Wall.getWind() )).gotFan()==true)
			{
				if(m_aPlayers[((m_btTurn+1)%2)].isHuman() == true)
				{
					Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableHumanGotHouChanceCanvas());
				}
				else
				{
					m_btHou = (byte) (((m_btTurn+1)%2));

					Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableFanTileForHouCanvas());
				}

				return;
			}
		}

		// The round ends as a draw once the opponent's discard count reaches 20.
		if(m_aPlayers[(m_btTurn+1)%2].getDiscardedCount() == 20)
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
					Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableDrawCanvas());
				}
			},500L);

			return;
		}

		// An opponent who has declared ten cannot meld, so the turn simply passes.
		if(m_aPlayers[(m_btTurn+1)%2].isTenIssued() == true)
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
					m_btTurn++;

					mjTask();
				}
			},500L);

			return;
		}

		byte[] abtMeldChance = rule.gotMeldChance(m_aPlayers[m_btTurn%2].getLastDiscarded());

		if(abtMeldChance.length == 0)
		{
			new Timer().schedule(new TimerTask(){
				public void run()
				{
					m_btTurn++;

					mjTask();
				}
			},500L);
		}
		else
		{
			if(m_aPlayers[(m_btTurn+1)%2].isHuman() == true)
			{
				Display.getDisplay(m_MJ13MIDlet).setCurrent(new TableMeldedChanceCanvas(abtMeldChance));
			}
			else
			{
				// The tile is taken from the discarder before m_btTurn++, so afterwards m_btTurn%2
				// names the melder: with m_btTurn 4, player 0 loses the tile and player 1 melds.
				byte btLastDiscarded = m_aPlayers[m_btTurn%2].getLastDiscarded();
				m_aPlayers[m_btTurn%2].lostLastDiscarded();

				m_btTurn++;
				byte btRandom = (byte) (Math.abs( new Random().nextInt() )%abtMeldChance.length);

				m_aPlayers[m_btTurn%2].melding(abtMeldChance[btRandom], btLastDiscarded);

				// sound is on unless switched off explicitly
				String sSoundSwitch = m_RichRMS.get("SOUND_SWITCH");

				// A missing setting counts as sound on.
				if(sSoundSwitch == null || sSoundSwitch.equals("true"))
				{
					switch(abtMeldChance[btRandom])
					{
						case MJRule.CHOW_F:
						case MJRule.CHOW_M:
						case MJRule.CHOW_L:
							(new ChowOTT()).play();

							break;
						case MJRule.PONG_C:
							(new PongOTT()).play();

							break;
						case MJRule.KONG_U:
						case MJRule.KONG_C:
							(new KongOTT()).play();

							break;
						default:
							;
					}
				}

				// this kong draws a replacement tile
				if(abtMeldChance[btRandom] == MJRule.KONG_U)
				{
					pick(m_Wall.getKongTile());
				}
				else
				{
					// Chow, pong and KONG_C draw no tile, so the melder picks a discard now and
					// discard runs for the melder after two 500 ms steps.
					rule = (new MJRule(m_aPlayers[m_btTurn%2]));

					m_aPlayers[m_btTurn%2].setDiscardPos(rule.getDiscardPos(m_aPlayers[m_btTurn%2].getPickedTile()));

					new Timer().schedule(new TimerTask(){
						public void run()
						{
							TablePickedCanvas.this.repaint();
							new Timer().schedule(new TimerTask(){
								public void run()
								{
							        TablePickedCanvas.this.discard();
								}
							},500L);
						}
					},500L);
				}
			}
		}
	}

	/**
	 * LEFT and RIGHT move the selection, FIRE discards, UP starts a ten declaration only for a
	 * concealed hand, and DOWN withdraws a pending one.
	 */
	public void keyPressed(int nKeyCode)
	{
		if(m_bKeyInput == false)
		{
			return;
		}

		if(getGameAction(nKeyCode) == Canvas.LEFT)
		{
			m_aPlayers[m_btTurn%2].moveLeft();
			repaint();
		}
		else if(getGameAction(nKeyCode) == Canvas.RIGHT)
		{
			m_aPlayers[m_btTurn%2].moveRight();
			repaint();
		}
		else if(getGameAction(nKeyCode) == Canvas.FIRE)
		{
			m_bKeyInput = false;

			discard();
		}
		else if(getGameAction(nKeyCode) == Canvas.UP)
		{
			if(m_aPlayers[m_btTurn%2].isConcealed() == true)
			{
				m_aPlayers[m_btTurn%2].tenIssuing();
				repaint();
			}
		}
		else if(getGameAction(nKeyCode) == Canvas.DOWN)
		{
			if(m_aPlayers[m_btTurn%2].isTenIssuing())
			{
				m_aPlayers[m_btTurn%2].tenNotIssued();
				repaint();
			}
		}
	}

	/**
	 * Layers are drawn back to front, so the picked tile is painted over the rest.
	 */
	protected void paint(Graphics g)
	{
		super.paintTable(g);
		super.paintHaidi(g);
		super.paintWind(g);
		super.paintInHand(g);
		super.paintDiscard(g);
		super.paintMelded(g);
		super.paintTen(g);
		super.paintPicked(g);
	}
}
