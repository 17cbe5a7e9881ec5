/*
 * Checks the small board layout and a round drawn out. The display is cut to 128 by 96, twenty
 * honour discards are forced on the handheld, and a pixel of its second discard row must be lit.
 * Then the human's draw ends the round on the DrawScreen, and FIRE deals again with the human
 * still banker in play and in storage.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import com.dordetor.ui.RecordStorage;

public class DrawnRoundTest {
	@Test
	public void twentyDiscardsDrawTheRoundAndFireDealsAgainWithTheSameBanker() {
		// A screen no more than 100 px high, with the small layout's rows of fourteen discards.
		Phone.menu(null);
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayPaintable(new Rectangle(0, 0, 128, 96));
		Table.deal(0);
		PlayerHand human = Table.human();
		PlayerHand handheld = Table.handheld();
		int drawn = Table.wall(26);
		Table.plainHand(human, Table.suitApart(drawn));
		Table.hand(handheld, 31, 32, 33, 34, 41, 42, 43, 1, 4, 7, 11, 14, 17);
		// Seven honours in turn, so the twenty discards run through every honour nearly three
		// times; each is set as the drawn tile and then thrown.
		for (int i = 0; i < 20; i++) {
			handheld.setLastTile((byte) Table.HONOURS[i % 7]);
			handheld.discardAtCursor();
		}
		// The handheld's fifteenth discard starts its second row, 11 px above the first.
		Image discards = Image.createImage(128, 96);
		Graphics g = discards.getGraphics();
		// A black background, so any painted pixel reads as nonzero.
		g.setColor(0);
		g.fillRect(0, 0, 128, 96);
		((BoardCanvas) Phone.current()).paintDiscards(g);
		int[] pixel = new int[1];
		// Two pixels right of the handheld's origin and 8 up falls inside the second row.
		discards.getRGB(pixel, 0, 1, BoardCanvas.originX[1] + 2, BoardCanvas.originY[1] - 8, 1, 1);
		// With alpha masked off, any nonzero colour means a tile was painted there.
		assertNotEquals(0, pixel[0] & 0xffffff);

		Table.drawn(human);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(DrawScreen.class);
		Phone.press(Canvas.FIRE);
		Phone.waitFor(DealCanvas.class);
		// The new deal empties the handheld's discards.
		assertEquals(0, handheld.getDiscardCount());
		assertTrue(BoardCanvas.players[0].isHuman());
		assertEquals("HUMAN", RecordStorage.open("MJ13").get("BANKER"));
		Table.dealt();
	}
}
