/*
 * Holds the 136-tile wall for one deal and the current wind. drawNext takes tiles from the front,
 * drawFromEnd takes them from the back using its own counter, and shuffle resets both counters.
 */
package com.dordetor.mj13;

import java.util.Random;

public class TileWall {
	private byte[] tiles;
	private byte drawCount = 0;
	private byte wind;
	private short drawPos;

	public TileWall(byte wind) {
		tiles = new byte[136];
		drawPos = 0;
		this.wind = wind;

		// Four copies of each tile: suited tiles first, then honours
		for (short pos = 0; pos < tiles.length; pos++) {
			// Gives codes 1-9, 11-19 and 21-29 to the three suits, then 31-34 and 41-43 to the
			// honours; for example, pos 40 gives 1*10 + 4/4 + 1 = 12.
			tiles[pos] = pos <= 123 ? (pos <= 107 ? (byte) ((pos / 36)
					* 10 + pos % 36 / 4 + 1) : (byte) (pos / 4 + 4))
					: (byte) (pos / 4 + 10);
		}

		shuffle();
	}

	public byte getDrawCount() {
		return drawCount;
	}

	public byte drawFromEnd() {
		return tiles[135 - drawCount++];
	}

	public byte tileAt(short pos) {
		return tiles[pos];
	}

	public byte getWind() {
		return wind;
	}

	public byte drawNext() {
		return tiles[drawPos++];
	}

	/**
	 * The wind cycles 0, 1, 2, 3 and then back to 0.
	 */
	public void advanceWind() {
		if (wind == 3) {
			wind = 0;
		} else {
			wind++;
		}
	}

	public void shuffle() {
		Random r = new Random();

		for (short i = 0; i < tiles.length; i++) {
			short randPos = (short) (Math.abs(r.nextInt()) % tiles.length);

			byte temp = tiles[i];
			tiles[i] = tiles[randPos];
			tiles[randPos] = temp;
		}

		this.drawCount = 0;
		this.drawPos = 0;
	}
}
