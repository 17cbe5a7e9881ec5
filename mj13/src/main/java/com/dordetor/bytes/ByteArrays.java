/*
 * Small helpers over byte arrays and arrays of byte rows: growing or shrinking by one element
 * builds a new array and copies into it, while the two sorts reorder in place with a pairwise swap
 * loop.
 */
package com.dordetor.bytes;

public class ByteArrays {
	public static byte[] append(byte[] a1, byte a2) {
		byte[] result = new byte[a1.length + 1];

		for (byte i = 0; i < a1.length; i++) {
			result[i] = a1[i];
		}

		result[a1.length] = a2;
		return result;
	}

	public static byte[][] appendRow(byte[][] arr, byte[] row) {
		byte[][] result = new byte[arr.length + 1][];

		for (byte i = 0; i < arr.length; i++) {
			result[i] = arr[i];
		}

		result[arr.length] = row;
		return result;
	}

	/**
	 * Drops the final element; an empty array throws NegativeArraySizeException when the shorter
	 * array is created.
	 */
	public static byte[] removeLast(byte[] a) {
		byte[] result = new byte[a.length - 1];

		for (byte i = 0; i < result.length; i++) {
			result[i] = a[i];
		}

		return result;
	}

	public static void sort(byte[] a) {
		for (byte i = 0; i < a.length - 1; i++) {
			for (byte j = (byte) (i + 1); j < a.length; j++) {
				if (a[i] > a[j]) {
					byte tmp = a[i];
					a[i] = a[j];
					a[j] = tmp;
				}
			}
		}
	}

	/**
	 * Swaps row references, not their contents, so the rows end in ascending order of the value in
	 * column col, and every row must have that column.
	 */
	public static void sortByColumn(byte[][] arr, byte col) {
		for (byte i = 0; i < arr.length - 1; i++) {
			for (byte j = (byte) (i + 1); j < arr.length; j++) {
				if (arr[i][col] > arr[j][col]) {
					byte[] tmp = arr[i];
					arr[i] = arr[j];
					arr[j] = tmp;
				}
			}
		}
	}
}
