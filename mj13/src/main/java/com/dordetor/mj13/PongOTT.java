/*
 * Hands a fixed hex string to the OttSound base class to play.
 */
package com.dordetor.mj13;

import com.dordetor.util.midp.nokia.OttSound;

public class PongOTT extends OttSound
{
  public PongOTT()
  {
    super( "024A3A5541110539240400171CCB" +
           "C618418618418618418A224000" );
  }

}
