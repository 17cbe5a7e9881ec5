/*
 * Small byte-array helpers: growing or shrinking an array by one element into a new array, and
 * in-place ascending exchange sorts for flat arrays and for rows keyed by one column. Loop
 * counters are bytes, so arrays are expected to hold fewer than 128 elements.
 */
package com.dordetor.util;

/**
   陣列工具集
*/
public class ArrayUtil
{
    public static byte[][] arrayGrowing(byte[][] abtSource, byte[] abtDest)
    {
	// Only row references are copied, so the result shares its rows, and abtDest itself, with the
	// caller.
	byte[][] abtBuffer = new byte[abtSource.length + 1][];
	for (byte i = 0; i < abtSource.length; i++)
	{
	    abtBuffer[i] = abtSource[i];
	}

	abtBuffer[abtSource.length] = abtDest;
	return abtBuffer;
    }

    public static byte[] arrayReducing(byte[] abtBuffer)
    {
	// Drops the last element; an empty input throws NegativeArraySizeException.
	byte[] abtReducedBuffer = new byte[abtBuffer.length - 1];
	for (byte i = 0; i < abtReducedBuffer.length; i++)
	{
	    abtReducedBuffer[i] = abtBuffer[i];
	}

	return abtReducedBuffer;
    }

    public static byte[] arrayGrowing(byte[] abtSource, byte btDest)
    {
	byte[] abtBuffer = new byte[abtSource.length + 1];
	for (byte i = 0; i < abtSource.length; i++)
	{
	    abtBuffer[i] = abtSource[i];
	}

	abtBuffer[abtSource.length] = btDest;
	return abtBuffer;
    }

    // 將陣列以 bubble sort 方式排序
    public static void bubbleSort(byte[] abtBuffer)
    {
	// 氣泡排序法
	for (byte i = 0; i < abtBuffer.length - 1; i++)
	{
	    // Each pass leaves the smallest remaining value at position i: [3,1,2] becomes [1,3,2] and
	    // then [1,2,3].
	    for (byte j = (byte)(i + 1); j < abtBuffer.length; j++)
	    {
		if (abtBuffer[i] > abtBuffer[j]) // 做地址交換
		{
		    byte btTmp = abtBuffer[i];
		    abtBuffer[i] = abtBuffer[j];
		    abtBuffer[j] = btTmp;
		}
	    }
	}
    }

    // 將陣列以 bubble sort 方式排序
    public static void bubbleSort(byte[][] abtBuffer, byte btColumn)
    {
	// 氣泡排序法
	for (byte i = 0; i < abtBuffer.length - 1; i++)
	{
	    for (byte j = (byte)(i + 1); j < abtBuffer.length; j++)
	    {
		// Whole rows are swapped, so the other columns stay with their key.
		if (abtBuffer[i][btColumn] > abtBuffer[j][btColumn]) // 做地址交換
		{
		    byte[] abtTmp = abtBuffer[i];
		    abtBuffer[i] = abtBuffer[j];
		    abtBuffer[j] = abtTmp;
		}
	    }
	}
    }
}
