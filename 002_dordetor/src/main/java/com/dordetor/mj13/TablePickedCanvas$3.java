package com.dordetor.mj13;

import java.util.Timer;
import java.util.TimerTask;

class TablePickedCanvas$3 extends TimerTask
{

	final TablePickedCanvas canvas;


	TablePickedCanvas$3(TablePickedCanvas canvas)
	{
		super();
		this.canvas = canvas;
	}

	// Computer player: declare ready if possible, otherwise choose the tile to discard
	public void run()
	{
		// A ready, concealed hand starts a declaration. A ready hand with melds keeps its current
		// discard position. $4 runs after another 500 ms.
		MJRule rule = new MJRule(canvas.m_aPlayers[canvas.m_btTurn % 2]);
		if (rule.isTen())
		{
			if (canvas.m_aPlayers[canvas.m_btTurn % 2].isConcealed())
				canvas.m_aPlayers[canvas.m_btTurn % 2].tenIssuing();
		} else
		{
			canvas.m_aPlayers[canvas.m_btTurn % 2].setDiscardPos(rule.getDiscardPos(canvas.m_aPlayers[canvas.m_btTurn % 2].getPickedTile()));
		}
		canvas.repaint();
		Timer timer = new Timer();
		timer.schedule(new TablePickedCanvas$4(this), 500L);
	}

	
}
