package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class DataTable extends OttSound {
	public DataTable() {
		// The tune, as hex text, is passed unchanged to OttSound.
		super(
				"024A3A51411105380400731CCB8A26C270270BA934C51165E26C22C26C20C22D49C8288B09B126185984D841869970D40C42E9665E30CBA69379445971261862174D41445978AB2E9381061085E26800");
	}
}
