// Stand-in for the MSA device-id SDK's IIdentifierListener (called when the ids are known).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier idSupplier);
}
