package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK's listener (no served artifact): told of the id supplier once
 * the SDK has asked the device. No MSA service exists on the host, so nothing calls it.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
