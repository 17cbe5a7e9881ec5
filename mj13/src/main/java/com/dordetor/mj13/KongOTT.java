package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class KongOTT extends OttSound {
	public KongOTT() {
		// The tune, as hex text, is passed unchanged to the OttSound constructor.
		super("024A3A5541110539880802111CCBCA230210230210000790BD949885C397217B4A274B25AE42974C4C00");

	}
}
