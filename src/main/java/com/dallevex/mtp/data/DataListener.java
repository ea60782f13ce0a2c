/*
 * Receives a data request's outcome: the response, or a DataException with its transporter,
 * producer event codes, or cancellation.
 */
package com.dallevex.mtp.data;

import com.dallevex.mtp.data.exception.DataException;

import data.transport.BaseTransporter;

/**
 * 数据请求接口
 */
public interface DataListener<Rsp> {
    void onResponse(Rsp rsp, BaseTransporter<?, ?> transporter);

    void onError(DataException dataException, BaseTransporter<?, ?> transporter);

    void onProducerEvent(int eventCode);

    void onRequestCancelled();
}
