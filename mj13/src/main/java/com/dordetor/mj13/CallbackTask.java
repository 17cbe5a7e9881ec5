package com.dordetor.mj13;

import java.util.TimerTask;

public class CallbackTask extends TimerTask {
	private Callback owner;

	public CallbackTask(Callback owner) {
		this.owner = owner;
	}

	/**
	 * Fires once per schedule and leaves any rescheduling to the owner. A key that cancels the
	 * owner's timer while this runs makes the owner's next schedule throw: the chain ends there.
	 */
	public void run() {
		try {
			owner.onTimer();
		} catch (IllegalStateException cancelled) {
		}
	}
}
