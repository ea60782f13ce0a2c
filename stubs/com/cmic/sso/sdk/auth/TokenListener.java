package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/*
 * Stand-in for the China Mobile quick-login SDK's answer callback (com.cmic.sso.sdk.auth, not
 * served by any registry): receives the JSON answer of AuthnHelper.
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
