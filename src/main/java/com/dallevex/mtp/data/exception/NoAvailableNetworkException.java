package com.dallevex.mtp.data.exception;

/** A request that was not sent because no network was available. */
public class NoAvailableNetworkException extends DataException {

    public NoAvailableNetworkException() {
        super("no available network");
    }
}
