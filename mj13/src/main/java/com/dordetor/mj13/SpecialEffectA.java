package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

/**
 * Sound effect played when the computer takes action 13.
 */
public class SpecialEffectA extends OttSound {

	public SpecialEffectA() {
		super("024A3A5541110539240400171CCBC618418618418618418A224000");
	}
}
