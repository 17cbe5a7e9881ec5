/*
 * Checks that RecordStorage entries survive a save and a fresh open of the same store name. A
 * later save replaces one value and keeps the rest, and a 200-character value reads back whole.
 * Save returns false once the store is closed. RichRMS and RecordStorage each read what the other
 * saved under one name.
 */
package com.dordetor.mj13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dordetor.ui.RecordStorage;
import com.dordetor.util.midp.RichRMS;

public class RecordStorageTest {
	@BeforeClass
	public static void phone() {
		// Every test opens stores, so the MIDlet is started once before any of them.
		Phone.start(null);
	}

	@Test
	public void entriesAreWrittenAndReadBackAfterAnOverwrite() {
		RecordStorage written = RecordStorage.open("written");
		written.put("WIND", "2");
		written.put("HUMAN_SCORE", "39520");
		written.save();
		written.put("WIND", "3");
		// The second save overwrites WIND while the score from the first save stays, as the reads
		// below check.
		written.save();
		RecordStorage read = RecordStorage.open("written");
		assertEquals("3", read.get("WIND"));
		assertEquals("39520", read.get("HUMAN_SCORE"));
		// A key that was never put reads back as null.
		assertNull(read.get("BANKER"));
	}

	@Test
	public void aValueOfOver127CharactersReadsBackAndAFailedWriteIsReported() {
		StringBuffer name = new StringBuffer();
		for (int i = 0; i < 200; i++) {
			// The letters cycle a to z, giving 200 characters, past the 127 the test name is
			// about.
			name.append((char) ('a' + i % 26));
		}
		RecordStorage written = RecordStorage.open("long");
		written.put("NAME", name.toString());
		written.put("WIND", "1");
		written.save();
		RecordStorage read = RecordStorage.open("long");
		assertEquals(name.toString(), read.get("NAME"));
		assertEquals("1", read.get("WIND"));
		read.close();
		// After close, save reports the failure by returning false rather than throwing.
		assertFalse(read.save());
	}

	@Test
	public void richRmsAndRecordStorageReadEachOthersRecord() {
		RichRMS rich = RichRMS.openRichRMS("twins");
		rich.put("BANKER", "HANDHELD");
		rich.save();
		RecordStorage storage = RecordStorage.open("twins");
		assertEquals("HANDHELD", storage.get("BANKER"));
		storage.put("SOUND_SWITCH", "false");
		storage.save();
		assertEquals("false", RichRMS.openRichRMS("twins").get("SOUND_SWITCH"));
	}
}
