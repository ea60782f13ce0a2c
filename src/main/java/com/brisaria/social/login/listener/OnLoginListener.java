/*
 * A platform strategy reports each login through one of the two methods: the tokens on success, or
 * a LoginErrorType with a message on failure or cancel.
 */
package com.brisaria.social.login.listener;

/**
 * Result of a third-party login, reported by the platform strategy.
 */
public interface OnLoginListener {

    enum LoginErrorType {
        NORMAL_ERROE("normal error"), NORMAL_CANCEL("normal cancel"), INVALID_PARAMETER("invalid parameter"),
        NOT_INSTALL("not install"), RUNTIME_ERROE("runtime error");

        /**
         * Fixed text for the type, separate from the errorMessage passed to onAuthFail.
         */
        private final String message;

        LoginErrorType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    void onAuthSuccess(String accessToken, String openId, String uinionid, String expires_in, String refresh_token);

    void onAuthFail(LoginErrorType errorType, String errorMessage);
}
