package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SelfKongTest {
	@Test
	public void fourOfAKindOffersAKongAndFireDrawsAReplacementFromTheBack() {
		Table.newGame();
		PlayerHand human = Table.human();
		int drawn = Table.wall(26), replacement = Table.wall(135);
		int s = Table.suitApart(drawn, replacement);
		Table.hand(human, drawn, drawn, drawn, s + 1, s + 2, s + 3, s + 4, s + 5, s + 6, s + 7, s + 8, s + 9, s + 1);

		Phone.waitFor(ClaimScreen.class);
		Phone.press(Canvas.UP);
		Phone.waitFor(TileChoiceCanvas.class);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(GameScreen.class);
		assertEquals(15, human.getActionCode((byte) 0));
		assertEquals(drawn, human.getActionTile((byte) 0));
		assertEquals(10, human.getHandSize());
		assertEquals(replacement, human.getLastTile());
		assertEquals(1, BoardCanvas.wind.getDrawCount());
		Phone.press(Canvas.FIRE);
		assertEquals(replacement, human.getLastDiscard());
	}
}
