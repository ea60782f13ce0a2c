package com.duowan.ark.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * An interface for retrieving a valid auth token, and for invalidating a token
 * when it expires.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves a valid auth token for Volley to use to access the network.
     * @throws com.duowan.ark.volley.AuthFailureError If authentication did not succeed
     */
    String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided {@code token} so that it can no longer be provided by
     * {@linkplain #getAuthToken()} until a new token becomes valid. After this method is called,
     * the next call to {@linkplain #getAuthToken()} should guarantee either a valid auth token or
     * a null value.
     */
    void invalidateAuthToken(String token);
}
