/*
 * Supplies OttSound with one fixed string of hex digits, assembled from literal pieces into a
 * StringBuffer and turned into a String before the superclass constructor receives it.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

/**
 * 說明　：開場音效
 */
public class OpenOTT extends OttSound
{
    /**
     * The pieces concatenate in order into a single value, so editing, dropping or reordering any
     * fragment changes the data OttSound gets.
     */
    public OpenOTT() {
        //建構子
        super( new StringBuffer(
                //
                "024A3A514111053804" +
                "00731C" +
                "CB" +
                "8A" +
                "26C2702" +
                "70BA9" +
                "34C51165E26C22C26C20C2" +
                "2D49C" +
                "8288B09B1" +
                "261" +
                "859" +
                "84D" +
                "84" +
                "18" +
                "6" +
                "99" +
                "70D" +
                "4" +
                "0C42" +
                "E96" +
                "65" +
                "E30" +
                "CB" +
                "A6" +
                "9379" +
                "445" +
                "9" +
                "712" +
                "61" +
                "8621" +
                "7" +
                "4D" +
                "41" +
                "4459" +
                "78A" +
                "B" +
                "2E938" +
                "10610" +
                "85E26" +
                "8" +
                "00"
        ).toString());
    } //OpenOTT()

} //OpenOTT
