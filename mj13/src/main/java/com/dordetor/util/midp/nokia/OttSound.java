package com.dordetor.util.midp.nokia;

import com.nokia.mid.sound.Sound;

/**
 * A tune for the phone's tone player, given as hex text: each two hex digits make one byte.
 */
public class OttSound
{
    private Sound m_Sound;

    public OttSound(String szHexTune)
    {
	byte[] abtTune = new byte[szHexTune.length() / 2];
	for (short i = 0; i < abtTune.length; i++)
	{
	    abtTune[i] = (byte) Integer.parseInt(szHexTune.substring(i * 2, i * 2 + 2), 16);
	}
	m_Sound = new Sound(abtTune, Sound.FORMAT_TONE);
    }

    public void play()
    {
	m_Sound.play(1);
    }
}
