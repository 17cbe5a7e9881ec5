/*
 * Plays the human's first turn by keys. The cursor starts on the drawn slot at 13, LEFT walks it
 * to the throw-away, UP and DOWN toggle a pending ready declaration, and FIRE discards with ready
 * declared. The drawn tile is then sorted into the hand. Table.discards runs the next turns: the
 * ready human throws its draw at once, and the handheld, holding six pairs and a single, declares
 * ready and throws its own draw.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HumanTurnTest {
	@Test
	public void discardFromTheHandKeepsAReadyDeclarationThenEachDrawIsDiscardedByItself() {
		Table.newGame();
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26), handheldDraw = Table.wall(27), nextDraw = Table.wall(28);
		// The drawn tile completes a run (or, an honour, a triplet); the single W is the only wait.
		int[] run = Table.partners(drawn);
		int[] honours = Table.honoursApart(drawn, handheldDraw, nextDraw);
		int a = honours[0], b = honours[1], c = honours[2], w = honours[3];
		int throwAway = Table.suitApart(drawn) + 5;
		Table.hand(human, run[0], run[1], a, a, a, b, b, b, c, c, c, w, throwAway);
		// Six pairs and a single, away from the human's throw-away: the handheld declares ready.
		int v = Table.suitApart(throwAway), u = Table.suitApart(throwAway, v);
		// Takes u+5, else u+7, else u+9, skipping either coming draw, so the handheld's draw never
		// pairs its single and is what it throws.
		int single = u + 5 != handheldDraw && u + 5 != nextDraw ? u + 5 : u + 7 != handheldDraw && u + 7 != nextDraw ? u + 7 : u + 9;
		Table.hand(handheld, v + 1, v + 1, v + 3, v + 3, v + 5, v + 5, v + 7, v + 7, v + 9, v + 9, u + 1, u + 1, single);

		Table.drawn(human);
		Phone.waitFor(GameScreen.class);
		assertEquals(13, human.getHandSize());
		assertEquals(drawn, human.getLastTile());
		assertEquals(13, human.getCursor());
		// Each LEFT moves the cursor one slot down from 13 until it reaches the throw-away's
		// index.
		for (int i = 13; i > human.indexOfHandTile((byte) throwAway); i--) {
			Phone.press(Canvas.LEFT);
		}
		// RIGHT then LEFT returns the cursor to the same tile.
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.LEFT);
		// UP marks ready as pending and DOWN clears it, as the assertion shows; the second UP sets
		// it again before FIRE.
		Phone.press(Canvas.UP);
		Phone.press(Canvas.DOWN);
		assertFalse(human.isReadyPending());
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);

		assertEquals(throwAway, human.getDiscard((byte) 0));
		// The drawn tile now sits among the thirteen held, and the loop checks that they stay
		// sorted.
		assertTrue(human.indexOfHandTile((byte) drawn) < 13);
		for (int i = 1; i < 13; i++) {
			assertTrue(human.getHandTile((byte) (i - 1)) <= human.getHandTile((byte) i));
		}
		assertTrue(human.isReadyDeclared());
		Table.discards(human, 2);
		// Being ready, the human throws its next draw, wall 28, as its second discard.
		assertEquals(nextDraw, human.getDiscard((byte) 1));
		assertEquals(handheldDraw, handheld.getDiscard((byte) 0));
		assertTrue(handheld.isReadyDeclared());
	}
}
