package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class Layout2 extends OttSound {
    public Layout2() {
        // The tune, as hex text, is passed unchanged to the OttSound constructor.
        super("024A3A55411105392804001" +
        		"71CCBC4D8418618418A22D230268000");
    }
}
