package com.dordetor.mj13;

/**
 * Builds the same concealed hand as part 1's PlayerHand and as part 2's Player.
 */
public final class Hands {
	private Hands() {
	}

	public static PlayerHand hand(int... tiles) {
		PlayerHand hand = new PlayerHand(true, 40000);
		for (int tile : tiles) {
			hand.addHandTile((byte) tile);
		}
		hand.sortHand();
		return hand;
	}

	public static Player player(int... tiles) {
		Player player = new Player(true, 40000);
		for (int tile : tiles) {
			player.deal((byte) tile);
		}
		player.sortInHand();
		return player;
	}

	public static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (byte) values[i];
		}
		return result;
	}
}
