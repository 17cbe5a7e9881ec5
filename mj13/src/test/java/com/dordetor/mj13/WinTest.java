package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.dordetor.ui.RecordStorage;

public class WinTest {
	/** The tile a bonus indicator on the wall stands for: the next one of its kind, wrapping. */
	static int bonus(int indicator) {
		return indicator == 9 || indicator == 19 || indicator == 29 ? indicator - 8
				: indicator == 34 ? 31 : indicator == 43 ? 41 : indicator + 1;
	}

	/** Points by tier for a fan total, 1.5 times for the human banker. */
	static int points(int fan, boolean humanBanker) {
		int[] tiers = { 8000, 8000, 12000, 12000, 16000, 16000, 16000, 24000, 24000, 24000, 24000 };
		int base = fan < 6 ? 240 << fan : fan > 16 ? 32000 : tiers[fan - 6];
		return humanBanker ? base * 3 / 2 : base;
	}

	@Test
	public void selfDrawnWinBlinksShowsTheIndicatorsAndScoresTheBanker() {
		Table.newGame();
		PlayerHand human = Table.human();
		int drawn = Table.wall(26), indicated = bonus(Table.wall(131));
		int s = Table.suitApart(drawn, indicated);
		// Two triplets, two runs and the drawn tile's pair: a concealed self-drawn win, a half
		// flush when the pair is an honour.
		Table.hand(human, s + 1, s + 1, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 8, s + 8, drawn);

		Phone.waitFor(WinScreen.class);
		Phone.console();
		Phone.press(Canvas.FIRE);
		Phone.waitFor(BonusTileScreen.class);
		assertTrue(Phone.console().contains("Sound: 27 tone bytes"));
		Phone.press(Canvas.FIRE);
		Phone.waitFor(RoundScreen.class);
		int fan = 2 + (drawn > 30 ? 3 : 0) + (drawn == indicated ? 2 : 0);
		int points = points(fan, true);
		assertEquals(40000 + points, human.getScore());
		assertEquals(40000 - points, Table.handheld().getScore());
		RecordStorage stored = RecordStorage.open("MJ13");
		assertEquals("" + (40000 + points), stored.get("HUMAN_SCORE"));
		assertEquals("" + (40000 - points), stored.get("HANDHELD_SCORE"));
	}
}
