// Stand-in for the MSA OAID SDK (com.bun.miitmdid): identifiers of a device without the MSA
// service: no identifier.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public String getOaid() {
        return "";
    }
}
