/*
 * Runs the two-player turn loop on state inherited from BoardCanvas: players, turn, wall, winner
 * and midlet, with the current player at turn % 2. A draw feeds processTile, which checks a
 * self-drawn win, a standing ready declaration and self-kongs, then either waits for the human's
 * keys or lets the computer pick a discard. advanceTurn then discards, settles the ready
 * declaration and checks an opponent win, a draw game and opponent claims. When no claim follows,
 * it increments turn and calls onTimer to draw for the next player. Steps are spaced by 500 ms
 * one-shot timers so each repaint is visible. Hand-offs go to other screens that are built fresh
 * each time.
 */
package com.dordetor.mj13;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BoardCanvas implements Callback {
	/**
	 * keyPressed acts only while this is true; it is set when the human must discard and cleared
	 * on FIRE.
	 */
	private boolean awaitingInput;

	/**
	 * false draws and processes the next tile from the end after 500 ms, once this screen is shown.
	 * true leaves the current player waiting for key input.
	 */
	public GameScreen(boolean awaitInput) {
		super();
		awaitingInput = awaitInput;
		if (!awaitingInput) {
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					// Runs on the timer thread and draws from the end of the wall, the same draw
					// processTile and advanceTurn use after a kong.
					processTile(wall.drawFromEnd());
				}
			}, 1000 / 2);
		}
	}

	/**
	 * Draws no tile. It only schedules one CallbackTask after 500 ms.
	 */
	public GameScreen() {
		super();
		awaitingInput = false;
		Timer timer = new Timer();
		// No tile is drawn yet; the normal draw through wall.drawNext happens in onTimer.
		timer.schedule(new CallbackTask(this), 1000 / 2);
	}

	private void processTile(byte tile) {
		// The tile must be stored first, because the win check below reads it back through
		// getLastTile.
		players[turn % 2].setLastTile(tile);
		repaint();
		// resolve winning
		if (new HandRules(players[turn % 2])
				.isWinningWith(players[turn % 2].getLastTile())) {
			if (players[turn % 2].isHuman()) {
				Display.getDisplay(midlet).setCurrent(
						new WinScreen());
			} else {
				// Only the computer's win sets winner here; WinScreen sets it for the human when
				// FIRE is pressed.
				winner = (byte) (turn % 2);
				Display.getDisplay(midlet).setCurrent(
						new BonusTileScreen());
			}
			return;
		}
		// a player whose ready declaration stands passes straight on to the next turn
		if (players[turn % 2].isReadyDeclared()) {
			// A declared-ready player gets no choice: after 500 ms advanceTurn discards at the
			// current cursor.
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					advanceTurn();
				}
			}, 1000 / 2);
			return;
		}
		// check if a self-kong can be made
		byte[][] kongOptions = new SelfKongAnalyzer(players[turn % 2])
				.analyze();
		// Claiming is skipped when there is no kong option or four kongs were drawn from the back.
		if (kongOptions[0].length == 0 || wall.getDrawCount() == 4) {
			if (players[turn % 2].isHuman()) {
				// For the human this only opens key input; the discard happens when FIRE reaches
				// advanceTurn.
				awaitingInput = true;
			} else {
				if (players[turn % 2].isReadyDeclared()) {
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						public void run() {
							advanceTurn();
						}
					}, 1000 / 2);
				} else {
					// The computer works in two 500 ms steps: first it decides and repaints, then
					// advanceTurn discards. A ready hand leaves the cursor where it is and only
					// marks ready pending if the hand is concealed.
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						public void run() {
							HandRules analyzer = new HandRules(players[turn % 2]);
							if (analyzer.isReady()) {
								// declare ready
								if (players[turn % 2].isConcealed()) {
									players[turn % 2].setReadyPending();
								}
							} else {
								byte toss = analyzer.chooseDiscard(players[turn
										% 2].getLastTile());
								players[turn % 2].setCursor(toss);
							}
							repaint();
							Timer t = new Timer();
							t.schedule(new TimerTask() {
								public void run() {
									advanceTurn();
								}
							}, 1000 / 2);
						}
					}, 1000 / 2);
				}
			}
		} else {
			if (players[turn % 2].isHuman()) {
				Display.getDisplay(midlet).setCurrent(
						new SelfKongOfferScreen(kongOptions));
			} else {
				// Row 0 and row 1 of kongOptions are parallel, so one index selects a matching
				// pair.
				byte choice = (byte) (Math.abs(new Random().nextInt()) % kongOptions[0].length);
				players[turn % 2].applySelfKong(kongOptions[0][choice],
						kongOptions[1][choice]);
				// The replacement tile goes back through processTile, so a kong is followed by a
				// fresh win, ready and kong check.
				tile = wall.drawFromEnd();
				processTile(tile);
			}
		}
	}

	/**
	 * Order is discard, ready check, opponent win on the discard, draw at 20 discards, then
	 * opponent claims.
	 */
	final void advanceTurn() {
		// Discarding first makes getLastDiscard below return the tile just thrown.
		players[turn % 2].discardAtCursor();
		HandRules opponentAnalyzer;
		// a pending ready declaration stands if the hand is still ready
		HandRules analyzer = new HandRules(players[turn % 2]);
		// A pending declaration is promoted only if the hand is still ready after the discard.
		// Otherwise it is dropped, so a discard that breaks the hand cancels it.
		if (players[turn % 2].isReadyPending() && analyzer.isReady()) {
			players[turn % 2].setReadyDeclared();
		} else {
			players[turn % 2].clearReadyPending();
		}

		repaint();
		opponentAnalyzer = new HandRules(players[(turn + 1) % 2]);
		// The opponent wins on this discard only if the tile completes the hand and HandEvaluator
		// finds at least one yaku, using the wall's wind.
		if (opponentAnalyzer.isWinningWith(players[turn % 2].getLastDiscard()) && new HandEvaluator(players[(turn + 1) % 2], players[turn % 2].getLastDiscard(), wall.getWind()).hasAnyYaku()) {
			if (players[(turn + 1) % 2].isHuman()) {
				Display.getDisplay(midlet).setCurrent(new BlinkScreen());
			} else {
				winner = (byte) ((turn + 1) % 2);
				Display.getDisplay(midlet).setCurrent(new BonusTileScreen());
			}
			return;
		}
		if (players[(turn + 1) % 2].getDiscardCount() == 20) {
			TimerTask t = new TimerTask() {
				public void run() {
					Display.getDisplay(midlet).setCurrent(new DrawScreen());
				}			
			};
			(new Timer()).schedule(t, 1000 / 2);
		} else if (players[(turn + 1) % 2].isReadyDeclared()) {
			TimerTask t = new TimerTask() {
				public void run() {
					turn++;
					onTimer();
				}			
			};
			(new Timer()).schedule(t, 1000 / 2);
		} else {
			byte[] claimTypes = opponentAnalyzer
					.getClaimTypes(players[turn % 2].getLastDiscard());
			if (claimTypes.length == 0) {
				TimerTask t = new TimerTask() {
					public void run() {
						turn++;
						onTimer();
					}			
				};
				(new Timer()).schedule(t, 1000 / 2);
			} else {
				if (players[(turn + 1) % 2].isHuman()) {
					Display.getDisplay(midlet).setCurrent(
							new ClaimOfferScreen(claimTypes));
				} else {
					// The discard is taken from the discarder's pile and turn is incremented
					// before applyAction, so players[turn % 2] from here on is the claimer.
					byte tile = players[turn % 2].getLastDiscard();
					players[turn % 2].removeLastDiscard();
					turn++;
					byte choice = (byte) (Math.abs(new Random().nextInt()) % claimTypes.length);
					players[turn % 2].applyAction(claimTypes[choice], tile);
					
					// A missing setting counts as on, the same default SoundSettingScreen uses.
					String soundSetting = settings.get("SOUND_SWITCH");
					if (soundSetting == null || soundSetting.equals("true")){
						switch (claimTypes[choice]){
						case HandRules.CHOW_LOW:
						case HandRules.CHOW_MIDDLE:
						case HandRules.CHOW_HIGH:
							new ChowOTT().play();
							break;
						case HandRules.PONG:
							new PongOTT().play();
							break;
							
						case HandRules.KONG:
						case HandRules.CONCEALED_KONG:
							new KongOTT().play();
							break;
							
						}
					}
					// action 14 draws another tile instead of discarding
					if (claimTypes[choice] == HandRules.KONG) {
						tile = wall.drawFromEnd();
						processTile(tile);
					} else {
						HandRules analyzer2 = new HandRules(players[turn
								% 2]);
						byte toss = analyzer2.chooseDiscard(players[turn % 2]
								.getLastTile());
						players[turn % 2].setCursor(toss);
						TimerTask t = new TimerTask() {
							public void run() {
								repaint();
								TimerTask t = new TimerTask() {
									public void run() {
										advanceTurn();
									}
								};
								(new Timer()).schedule(t, 1000 / 2);
							}
						};
						(new Timer()).schedule(t, 1000 / 2);
					}
				}
			}
		}
	}

	/**
	 * LEFT and RIGHT move the discard cursor, and FIRE discards it. UP marks ready pending, but
	 * only for a concealed hand, and DOWN withdraws it.
	 */
	public void keyPressed(int keyCode) {
		if (awaitingInput) {
			if (getGameAction(keyCode) == LEFT) {
				players[turn % 2].moveCursorBack();
				repaint();
			} else if (getGameAction(keyCode) == RIGHT) {
				players[turn % 2].moveCursorForward();
				repaint();
			} else if (getGameAction(keyCode) == FIRE) {
				// The flag is cleared before advanceTurn so that a second FIRE cannot discard
				// again while its timers are running.
				awaitingInput = false;
				advanceTurn();
			} else if (getGameAction(keyCode) == UP) {
				if (players[turn % 2].isConcealed()) {
					players[turn % 2].setReadyPending();
					repaint();
				}
			} else if (getGameAction(keyCode) == DOWN) {
				if (players[turn % 2].isReadyPending()) {
					players[turn % 2].clearReadyPending();
					repaint();
				}
			}
		}
	}

	public void onTimer() {
		byte tile = wall.drawNext();
		// Timers call this after turn++, so the drawn tile goes to the new current player.
		processTile(tile);
	}

	protected void paint(Graphics g) {
		// Drawing into an offscreen image first means the whole board reaches the screen in one
		// drawImage.
		Image td = Image.createImage(this.getWidth(), this.getHeight());
		Graphics tg = td.getGraphics();
		super.paintBackground(tg);
		super.paintWall(tg);
		super.paintWindIndicator(tg);
		super.paintHands(tg);
		super.paintDiscards(tg);
		super.paintAllMelds(tg);
		super.paintTenMarks(tg);
		super.paintLastTiles(tg);
		g.drawImage(td, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
