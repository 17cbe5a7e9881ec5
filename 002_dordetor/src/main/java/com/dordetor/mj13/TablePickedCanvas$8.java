package com.dordetor.mj13;

import java.util.Timer;
import java.util.TimerTask;

class TablePickedCanvas$8 extends TimerTask
{

	final TablePickedCanvas canvas;


	TablePickedCanvas$8(TablePickedCanvas canvas)
	{
		super();
		this.canvas = canvas;
	}

	public void run()
	{
		// Shows the chosen discard position, then schedules $9 after 500 ms.
		canvas.repaint();
		Timer timer = new Timer();
		timer.schedule(new TablePickedCanvas$9(this), 500L);
	}
}
