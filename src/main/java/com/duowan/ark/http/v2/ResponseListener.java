/*
 * Receives the outcome of a request: a typed response, a DataException, or a cancellation, with
 * the first two also carrying an isPending flag.
 */
package com.duowan.ark.http.v2;

import com.dallevex.mtp.data.exception.DataException;

public interface ResponseListener<T> {

    void onResponse(T response, boolean isPending);

    void onError(DataException error, boolean isPending);

    void onCancelled();
}
