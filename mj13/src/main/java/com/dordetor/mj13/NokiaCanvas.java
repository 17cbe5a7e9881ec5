/*
 * Passes an image path to LogoCanvas and sets a black background; when mjTask runs, the display
 * switches to a new TitleCanvas built with the same MIDlet.
 */
package com.dordetor.mj13;

import javax.microedition.lcdui.Display;

/**
 * 說明　：顯示 Nokia 標誌畫面，結束後切換至標題畫面
 */
public class NokiaCanvas extends LogoCanvas
{
    public NokiaCanvas( MJ13MIDlet MJ13MIDlet) {
        //建構子：載入標誌圖片，設定背景顏色
        super( "/imgs/nokia.png");
        m_shBgR = 0;    m_shBgG = 0;    m_shBgB = 0;
        m_MJ13MIDlet = MJ13MIDlet;
    } //NokiaCanvas()
    /**
     * 後置條件：切換至標題畫面
     */
    public void mjTask() {
        //
        Display.getDisplay( m_MJ13MIDlet).setCurrent( new TitleCanvas( m_MJ13MIDlet));
    } //mjTask()
}
