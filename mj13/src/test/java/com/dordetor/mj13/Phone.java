package com.dordetor.mj13;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MJ13 MIDlet in MicroEmulator's headless phone, in this JVM, and presses its keys.
 */
public final class Phone {
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;

	private static ByteArrayOutputStream console = new ByteArrayOutputStream();

	static {
		System.setProperty("java.awt.headless", "true");
		final PrintStream out = System.out;
		System.setOut(new PrintStream(out) {
			public void write(byte[] b, int off, int len) {
				super.write(b, off, len);
				synchronized (console) {
					console.write(b, off, len);
				}
			}
		});
	}

	private Phone() {
	}

	/** Starts the MIDlet; the record store carries over from an earlier start when given. */
	public static void start(RecordStoreManager store) {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				MJ13MIDlet.class.getName() });
		if (store != null) {
			((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(store);
		}
		waitFor(TitleScreen.class);
	}

	/** Starts the MIDlet, skips the title and shows the menu's items, item 0 selected. */
	public static MenuCanvas menu(RecordStoreManager store) {
		start(store);
		press(Canvas.FIRE);
		MenuCanvas menu = waitFor(MenuCanvas.class);
		press(Canvas.DOWN);
		return menu;
	}

	/** Moves down from item 0 to the given item and opens it. */
	public static void open(int item) {
		for (int i = 0; i < item; i++) {
			press(Canvas.DOWN);
		}
		press(Canvas.FIRE);
	}

	public static RecordStoreManager store() {
		return MIDletBridge.getRecordStoreManager();
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	public static <T> T waitFor(Class<T> screen) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			Displayable d = current();
			if (screen.isInstance(d)) {
				return screen.cast(d);
			}
			pause(20);
		}
		fail("waited for " + screen.getSimpleName() + ", showing " + current());
		return null;
	}

	public static void press(int gameAction) {
		pressCode(((Canvas) current()).getKeyCode(gameAction));
	}

	/** Presses the key and waits until the phone's event queue has handled it. */
	public static void pressCode(int keyCode) {
		display().keyPressed(keyCode);
		final CountDownLatch handled = new CountDownLatch(1);
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				handled.countDown();
			}
		});
		try {
			handled.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The live threads of java.util.Timer objects: a screen's timer that was not cancelled stays. */
	public static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			count += thread.getName().startsWith("Timer-") ? 1 : 0;
		}
		return count;
	}

	/** What the program printed since the last call: the Sound stand-in's lines among it. */
	public static String console() {
		synchronized (console) {
			String s = console.toString();
			console.reset();
			return s;
		}
	}
}
