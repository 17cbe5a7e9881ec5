package com.dordetor.mj13;

/**
 * A screen that a CallbackTask calls back when the screen's timer fires.
 */
public interface Callback {
    /**
     * Called when the timer fires; a splash also calls it on FIRE.
     */
    public abstract void onTimer();
}
