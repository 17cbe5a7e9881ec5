/*
 * Keeps string settings in a table in memory and mirrors them in one MIDP record. open opens the
 * store, creating it if needed, reads record 1 into the table when it is the only record, and
 * returns null if either step fails. get and put work only on the table, and save encodes the
 * whole table and then adds or overwrites that record.
 */
package com.dordetor.ui;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage {
	private RecordStore store;
	private Hashtable entries = new Hashtable();

	private RecordStorage(String name) throws RecordStoreException {
		store = RecordStore.openRecordStore(name, true);
	}

	private boolean addRecord(byte[] data) {
		try {
			store.addRecord(data, 0, data.length);
			return true;
		} catch (RecordStoreNotOpenException rsnoe) {			
		} catch (RecordStoreException rse) {			
		}
		return false;
	}

	public void close() {
		try {
			store.closeRecordStore();
		} catch (RecordStoreNotOpenException rsnoe) {			
		} catch (RecordStoreException rse) {			
		}
	}

	public String get(String fieldName) {
		return (String) entries.get(fieldName);
	}

	/**
	 * Returns -1 when the store is not open; the count is cast down to a byte.
	 */
	private byte recordCount() {
		byte count = -1;
		
		try {
			count = (byte) store.getNumRecords();
		} catch (RecordStoreNotOpenException rsnoe) {			
		}
		
		return count;
	}

	private boolean loadEntries() {
		byte[] data = readFirstRecord();

		return data != null ? parseEntries(data) : false;
	}

	private byte[] readFirstRecord() {
		byte[] data = null;
		
		try {
			data = store.getRecord(1);
		} catch (RecordStoreNotOpenException rsnoe) {			
		} catch (InvalidRecordIDException iride) {			
		} catch (RecordStoreException rse) {			
		}
		
		return data;
	}

	/**
	 * With zero records the table stays empty; exactly one record is parsed; with more than one,
	 * nothing is loaded but the store is still accepted.
	 */
	private boolean loadStore() {
		boolean ok = true;

		byte count = recordCount();

		if (count == -1) {
			ok = false;
		} else if (count == 1) {
			ok = loadEntries();
		}

		return ok;
	}

	// Record layout: repeated length-prefixed key followed by length-prefixed value
	private boolean parseEntries(byte[] data) {
		// Each length is one unsigned byte, and each data byte becomes one char.
		for (int i = 0; i < data.length;) {
			// For example, the bytes 1, 65, 2, 52, 50 give key "A" and value "42".
			byte keyLength = data[i++];
			int keyEnd = i + (keyLength & 0xff);
			StringBuffer keyBuffer = new StringBuffer();

			while (i < keyEnd) {
				keyBuffer.append("" + (char) data[i++]);
			}

			byte valueLength = data[i++];
			int valueEnd = i + (valueLength & 0xff);
			StringBuffer valueBuffer = new StringBuffer();

			while (i < valueEnd) {
				valueBuffer.append("" + (char) data[i++]);
			}

			// A repeated key replaces the value stored before it.
			entries.put(keyBuffer.toString(), valueBuffer.toString());
		}

		return true;
	}

	private static RecordStorage openStore(String storeName) {
		RecordStorage storage = null;
		
		try {
			storage = new RecordStorage(storeName);
		} catch (RecordStoreException rse) {		
		}
		
		return storage;
	}

	/**
	 * When loading fails, the store is closed and null is returned.
	 */
	public static RecordStorage open(String storeName) {
		RecordStorage storage = openStore(storeName);
		
		if (storage != null) {
			if (storage.loadStore() == false) {
				storage.close();
				storage = null;
			}
		}
		
		return storage;
	}

	/**
	 * Changes only the table; nothing reaches storage until save is called.
	 */
	public void put(String key, String value) {
		entries.put(key, value);
	}

	/**
	 * Returns false when the record store refuses the write, for example when it is full.
	 */
	public boolean save() {
		// Writes each key and value as a one-byte length followed by its bytes, the layout
		// parseEntries reads back. Entries come out in the Hashtable's own order.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		Enumeration e = entries.keys();

		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			bos.write((byte) key.length());
			bos.write(key.getBytes(), 0, key.length());
			String value = (String) entries.get(key);			
			bos.write((byte) value.length());
			bos.write(value.getBytes(), 0, value.length());
		}

		// An empty store gets a new record, and otherwise record 1 is replaced. A closed store
		// reports -1 and takes the second branch, where setRecord fails and false is returned.
		if (recordCount() == 0) {
			return addRecord(bos.toByteArray());
		} else {
			return writeRecord(bos.toByteArray());
		}
	}

	private boolean writeRecord(byte[] data) {
		try {
			store.setRecord(1, data, 0, data.length);
			return true;
		} catch (RecordStoreNotOpenException e) {			
		} catch (InvalidRecordIDException e) {			
		} catch (RecordStoreException e) {			
		}
		return false;
	}	
}
