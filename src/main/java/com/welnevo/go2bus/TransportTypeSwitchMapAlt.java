/*
 * Maps each TransportType ordinal to a 1-based switch case, ordered differently from
 * TransportTypeSwitchMap: BUS 1, TAXI 2, TRAM 3, TROLLEYBUS 4. Any other constant stays 0.
 */
package com.welnevo.go2bus;

import com.welnevo.go2bus.data.TransportType;

public final class TransportTypeSwitchMapAlt {
   public static final int[] $SwitchMap$com$welnevo$go2bus$data$TransportType = new int[TransportType.values().length];

   static {
      $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.BUS.ordinal()] = 1;
      $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TAXI.ordinal()] = 2;
      $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TRAM.ordinal()] = 3;
      $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TROLLEYBUS.ordinal()] = 4;
   }
}
