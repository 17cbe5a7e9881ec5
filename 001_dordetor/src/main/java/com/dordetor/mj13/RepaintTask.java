package com.dordetor.mj13;

import java.util.TimerTask;

public class RepaintTask extends TimerTask {
	private Callback owner;

	public RepaintTask(Callback owner) {
		this.owner = owner;
	}

	/**
	 * Fires once per schedule and leaves any rescheduling to the owner.
	 */
	public void run() {
		owner.onSplashDone();
	}
}
