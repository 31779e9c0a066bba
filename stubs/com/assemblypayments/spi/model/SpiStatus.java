// Stand-in for the pairing status type of the Assembly Payments EFTPOS client library, which is not available here.
package com.assemblypayments.spi.model;

public enum SpiStatus {
    UNPAIRED
}
