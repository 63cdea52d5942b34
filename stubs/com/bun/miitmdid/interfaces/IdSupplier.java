// Stand-in for the MSA device-id SDK's IdSupplier (the ids it hands a listener).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
