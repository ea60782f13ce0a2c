/*
 * Transport-level counterpart of the data listener. onResponse may throw DataException, so
 * handling a received response can still fail, and cancellation arrives through onCancelled.
 */
package com.dallevex.mtp.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

import data.transport.BaseTransporter;

public interface TransportRequestListener<Rsp> {

    public void onResponse(Rsp rsp, BaseTransporter<?, ?> transporter) throws DataException;

    public void onError(DataException dataException, BaseTransporter<?, ?> transporter);

    public void onProducerEvent(int eventCode);

    public void onCancelled();

}
