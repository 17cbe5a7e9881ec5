package com.dordetor.mj13;

/**
 * Callback interface to notify when the splash screen has finished.
 */
public interface Callback {
    /**
     * Called when the splash screen has completed its display.
     */
    public abstract void onSplashDone();
}
