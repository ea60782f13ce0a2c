package com.dallevex.mtp.hyns;

/**
 * One request in flight on a transporter, as its NSStat sees it from start (onStart) through
 * retries and stages to its answer of type T (onSuccess) or its failure (onError).
 */
public interface FallbackHandler<T> {
}
