/*
 * Receives the result of a request: a typed response, an error, or a cancellation.
 */
package com.dallevex.mtp.hyns;

public interface NSCallback<T> {

    void onError(NSException e);

    void onCancelled();

    void onResponse(NSResponse<T> response);

}
