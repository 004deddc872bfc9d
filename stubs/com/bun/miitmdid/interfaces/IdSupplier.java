// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: the device
// identifiers the SDK hands out.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOaid();
}
