/*
 * Stand-in for the Nokia UI API's Sound, which no package registry serves. The phone's tone
 * player is not rebuilt: play prints one line with the tone's byte count and the loop count.
 */
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loop) {
		System.out.println("Sound: " + data.length + " tone bytes, loop " + loop);
	}
}
