/*
 * Keeps string key-value pairs in an in-memory Hashtable and stores them all as a single record,
 * ID 1, in a MIDP record store. openRichRMS opens or creates the named store and loads record 1
 * into the table, or returns null if the store cannot be opened or read. put and get touch only
 * the table. Nothing reaches the store until save writes out the whole table, and close releases
 * the store.
 */
package com.dordetor.util.midp;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
   RMS 工具集
*/
public class RichRMS
{
    /**
     * Keys and values are both Strings; save casts every value to String.
     */
    private Hashtable m_hRecords = new Hashtable();
    private RecordStore m_RecordStore;

    // 將 mapping table 存檔; false when the record store refuses the write
    public boolean save()
    {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	Enumeration e = m_hRecords.keys();
	while (e.hasMoreElements())
	{
	    String strRecord = (String)e.nextElement();
	    // Each entry is a one-byte length followed by the string's bytes, key then value, so WIND
	    // = "0" becomes 4, 'W', 'I', 'N', 'D', 1, '0'; entries follow the Hashtable's enumeration
	    // order.
	    baos.write((byte)strRecord.length()); // 將 record size 以 byte 變數儲存
	    baos.write(strRecord.getBytes(), 0, strRecord.length());

	    String strValue = ((String)m_hRecords.get(strRecord));
	    baos.write((byte)strValue.length());
	    baos.write(strValue.getBytes(), 0, strValue.length());
	}

	// The first save adds record 1, and later saves overwrite it. A store error makes it return
	// false.
	if (getNumRecords_RecordStore() == 0)
	{
	    return addRecord_RecordStore(baos.toByteArray());
	}
	else
	{
	    return setRecord_RecordStore(baos.toByteArray());
	}
    }

    private boolean setRecord_RecordStore(byte[] record)
    {
	try
	{
	    // Any of these failures is swallowed and reported only through the false return.
	    m_RecordStore.setRecord(1, record, 0, record.length);
	    return true;
	}
	catch (RecordStoreNotOpenException rsnoe) {}
	catch (InvalidRecordIDException irie) {}
	catch (RecordStoreException rse) {}
	return false;
    }

    private boolean addRecord_RecordStore(byte[] record)
    {
	try
	{
	    m_RecordStore.addRecord(record, 0, record.length);
	    return true;
	}
	catch (RecordStoreNotOpenException rsnoe) {}
	catch (RecordStoreException rse) {}
	return false;
    }

    // 用記錄檔索引號 string 查得 記錄或 null
    public String get(String strRecord)
    {
	return (String)m_hRecords.get(strRecord);
    }

    private RichRMS(String strRSName) throws RecordStoreException
    {
	// Passing true creates the store when it does not exist yet, so a first launch starts with
	// zero records.
	this.m_RecordStore = RecordStore.openRecordStore(strRSName, true);
    }

    public void close()
    {
	try
	{
	    this.m_RecordStore.closeRecordStore();
	} catch (RecordStoreNotOpenException rsnoe)
	{
	} catch (RecordStoreException rse)
	{
	}
    }

    // 新增一記錄
    public void put(String strRecord, String strValue)
    {
	m_hRecords.put(strRecord, strValue);
    }

    public static RichRMS openRichRMS(String strRecordStoreName)
    {
	RichRMS rms = newRichRMS(strRecordStoreName);
	if (rms != null)
	{
	    // A store that opened but could not be loaded is closed and reported as null.
	    if (!rms.init())
	    {
		rms.close();
		rms = null;
	    }
	}
	return rms;
    }

    private static RichRMS newRichRMS(String strRecordStoreName)
    {
	RichRMS rms = null;
	try
	{
	    rms = new RichRMS(strRecordStoreName);
	} catch (RecordStoreException rse)
	{
	}
	return rms;
    }

    private byte getNumRecords_RecordStore()
    {
	// -1 signals that the store was not open, which init treats as failure.
	byte bNumRecords = -1;
	try
	{
	    bNumRecords = (byte)m_RecordStore.getNumRecords();
	}
	catch (RecordStoreNotOpenException e) {}
	return bNumRecords;
    }

    private byte[] getRecord_RecordStore()
    {
	byte[] baData = null;
	try
	{
	    baData = m_RecordStore.getRecord(1);
	}
	catch (RecordStoreNotOpenException rsnoe) {}
	catch (InvalidRecordIDException irie) {}
	catch (RecordStoreException rse) {}
	return baData;
    }

    private boolean makeHashtable(byte[] baRecords)
    {
	int iIndex = 0;

	// Reads length-prefixed pairs until the bytes run out, rebuilding the table in the layout save
	// writes; a later duplicate key replaces an earlier one.
	while (iIndex < baRecords.length)
	{
	    // Lengths are read back as unsigned bytes, and each byte becomes one char, mirroring the
	    // save layout.
	    byte bRecordSize = (byte)baRecords[iIndex++];
	    int iLastIndex = iIndex + (bRecordSize & 0xff);

	    StringBuffer sbRecord = new StringBuffer();
	    while (iIndex < iLastIndex)
	    {
		sbRecord.append("" + (char)baRecords[iIndex++]);
	    }

	    bRecordSize = (byte)baRecords[iIndex++];
	    iLastIndex = iIndex + (bRecordSize & 0xff);
	    StringBuffer sbValue = new StringBuffer();
	    while (iIndex < iLastIndex)
	    {
		sbValue.append("" + (char)baRecords[iIndex++]);
	    }

	    m_hRecords.put(sbRecord.toString(), sbValue.toString());
	}
	return true;
    }

    private boolean getRecord()
    {
	byte[] baRecords = getRecord_RecordStore();
	if (baRecords == null)
	    return false;

	return makeHashtable(baRecords);
    }

    private boolean init()
    {
	byte bNumRecords = getNumRecords_RecordStore();
	boolean bSucceed = true;
	if (bNumRecords == -1)
	{
	    bSucceed = false;
	}
	else if (bNumRecords == 1) // 取得第一筆記錄
	{
	    bSucceed = getRecord();
	}
	return bSucceed;
    }
}
