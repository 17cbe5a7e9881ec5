package com.dordetor.mj13;

import com.dordetor.lib.ui.sound.EncodedSet;

/**
 * Sound effect played when the computer takes action 13.
 */
public class SpecialEffectA extends EncodedSet {

	public SpecialEffectA() {
		super("024A3A5541110539240400171CCBC618418618418618418A224000");
	}
}
