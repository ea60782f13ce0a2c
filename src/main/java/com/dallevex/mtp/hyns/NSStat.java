package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;

import data.transport.BaseTransporter;

/**
 * Statistics of a transporter's requests (NSHttpTransporter.getStat): told when a request starts,
 * reaches a stage, is retried, and ends with an answer or an error.
 */
public interface NSStat {

    <T> void onSuccess(FallbackHandler<T> handler, NSResponse<T> response, BaseTransporter<?, ?> sender);

    void onError(FallbackHandler<?> handler, DataException exception, BaseTransporter<?, ?> sender);

    void onStage(FallbackHandler<?> handler, int tag);

    void onStart(FallbackHandler<?> handler);

    /** The request is sent again; retryNum counts from 1. Statistics that count no retries ignore it. */
    default void onRetry(FallbackHandler<?> handler, int retryNum) {
    }
}
