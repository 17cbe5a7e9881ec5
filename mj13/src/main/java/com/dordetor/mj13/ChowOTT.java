package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class ChowOTT extends OttSound {
    public ChowOTT() {
        // The tune, as hex text, is passed unchanged to the OttSound constructor.
        super("024A3A5541110539640400" +
        		"1F1CCB84D974BB0D30D40CC2E1A828942F136800");
    }
}
