package com.dordetor.mj13;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.dordetor.ui.RecordStorage;

/**
 * Deals a round from the menu and builds the hands from what the wall will deal next, before the
 * banker's first draw: the deal takes tiles 0 to 25 from the front, so the draws come from 26 on,
 * and the kong replacements from 135 down.
 */
public final class Table {
	public static final int[] HONOURS = { 31, 32, 33, 34, 41, 42, 43 };

	private Table() {
	}

	/** Starts the MIDlet and deals a New Game: the human banks. */
	public static void newGame() {
		Phone.menu(null);
		deal(0);
	}

	/** Opens New Game, or Continue on the round stored before, and waits for the dealt hands. */
	public static void deal(int menuItem) {
		Phone.open(menuItem);
		dealt();
	}

	/** Waits until both hands hold 13. */
	public static void dealt() {
		Phone.waitFor(DealCanvas.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BoardCanvas.players[0].getHandSize() == 13 && BoardCanvas.players[1].getHandSize() == 13;
			}
		});
	}

	public static PlayerHand human() {
		return BoardCanvas.players[BoardCanvas.players[0].isHuman() ? 0 : 1];
	}

	public static PlayerHand handheld() {
		return BoardCanvas.players[BoardCanvas.players[0].isHuman() ? 1 : 0];
	}

	public static byte wall(int position) {
		return BoardCanvas.wall.tileAt((short) position);
	}

	/** Gives the player these 13 tiles as a freshly dealt hand. */
	public static void hand(PlayerHand player, int... tiles) {
		player.reset();
		for (int tile : tiles) {
			player.addHandTile((byte) tile);
		}
		player.sortHand();
	}

	/** Thirteen tiles of one suit that neither win nor claim with a tile of another. */
	public static void plainHand(PlayerHand player, int suit) {
		hand(player, suit + 1, suit + 2, suit + 3, suit + 4, suit + 5, suit + 6, suit + 7, suit + 8, suit + 9,
				suit + 1, suit + 2, suit + 3, suit + 4);
	}

	/**
	 * Gives the player four of an honour, to kong after the first draw, and nine tiles that the
	 * drawn tile and the kong's replacement complete; returns the honour.
	 */
	public static int kongThenWin(PlayerHand player) {
		int drawn = wall(26), replacement = wall(135);
		int s = suitApart(drawn, replacement), four = honoursApart(drawn, replacement)[0];
		// The drawn tile makes a set with two held ones and the replacement pairs the single; a
		// replacement like the drawn tile pairs it instead.
		int[] set = partners(drawn);
		int[] rest = replacement == drawn ? new int[] { s + 5, s + 6, s + 7 } : new int[] { set[0], set[1], replacement };
		hand(player, four, four, four, four, rest[0], rest[1], s + 1, s + 1, s + 1, s + 2, s + 3, s + 4, rest[2]);
		return four;
	}

	/** Stores a round in "MJ13" as a game before this one would have left it. */
	public static void storeRound(String wind, String banker, String humanScore, String handheldScore) {
		RecordStorage stored = RecordStorage.open("MJ13");
		stored.put("WIND", wind);
		stored.put("BANKER", banker);
		stored.put("HUMAN_SCORE", humanScore);
		stored.put("HANDHELD_SCORE", handheldScore);
		stored.save();
	}

	/** Two tiles that make a set with the given one: its run neighbours, or two more honours. */
	public static int[] partners(int tile) {
		return tile > 30 ? new int[] { tile, tile }
				: tile % 10 == 1 ? new int[] { tile + 1, tile + 2 }
				: tile % 10 == 9 ? new int[] { tile - 2, tile - 1 } : new int[] { tile - 1, tile + 1 };
	}

	/** The first suit (0, 10 or 20) that none of the tiles is in. */
	public static int suitApart(int... tiles) {
		for (int suit = 0; suit < 30; suit += 10) {
			boolean free = true;
			for (int tile : tiles) {
				free &= tile / 10 * 10 != suit;
			}
			if (free) {
				return suit;
			}
		}
		throw new IllegalStateException();
	}

	/** The honours that are none of the tiles, in order. */
	public static int[] honoursApart(int... tiles) {
		List<Integer> left = new ArrayList<Integer>();
		for (int honour : HONOURS) {
			boolean free = true;
			for (int tile : tiles) {
				free &= tile != honour;
			}
			if (free) {
				left.add(honour);
			}
		}
		int[] result = new int[left.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = left.get(i);
		}
		return result;
	}

	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				if (condition.call()) {
					return;
				}
				Phone.pause(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		fail("waited in vain, showing " + Phone.current());
	}

	/** Waits until the player has drawn, and the screen has had the time to weigh the tile. */
	public static void drawn(final PlayerHand player) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return player.hasPendingSelection();
			}
		});
		Phone.pause(300);
	}

	/** Waits until the back of the wall has given this many tiles, and the screen has weighed the last. */
	public static void replaced(final int count) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BoardCanvas.wall.getDrawCount() == count;
			}
		});
		Phone.pause(300);
	}

	/**
	 * Waits until the game waits for a key of the human's, so that none of its timers plays on into
	 * a game started after it in this JVM.
	 */
	public static void settled() {
		final PlayerHand human = human();
		until(new Callable<Boolean>() {
			public Boolean call() {
				Object screen = Phone.current();
				return human.hasPendingSelection() || screen instanceof ClaimOfferScreen || screen instanceof BlinkScreen;
			}
		});
		Phone.pause(300);
	}

	public static void discards(final PlayerHand player, final int count) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return player.getDiscardCount() == count;
			}
		});
	}
}
