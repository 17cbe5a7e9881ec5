package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class HouOTT extends OttSound {
    public HouOTT() {
        // The tune, as hex text, is passed unchanged to the OttSound constructor.
        super("024A3A55411105392804001" +
        		"71CCBC4D8418618418A22D230268000");
    }
}
