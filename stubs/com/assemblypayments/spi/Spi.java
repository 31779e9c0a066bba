// Stand-in for the client of the Assembly Payments EFTPOS library (not available here): it is
// never paired.
package com.assemblypayments.spi;

import com.assemblypayments.spi.model.SpiStatus;

public class Spi {

    public SpiStatus getCurrentStatus() {
        return SpiStatus.UNPAIRED;
    }
}
