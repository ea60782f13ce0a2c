/*
 * Carries one boolean outcome, as passed to confirmAccept.
 */
package com.dallevex.live.forcemsgnotice;

public interface IResultCallback {

    void onResult(boolean result);
}
