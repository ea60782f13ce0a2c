package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's id supplier (no served artifact): whether the device gives
 * ids, and its OAID.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
