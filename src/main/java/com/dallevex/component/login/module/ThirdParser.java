/*
 * Defines how a third-party auth result map is read into login fields. ComnParser supplies shared
 * lookups for the token, expiration, refresh token and union id, and leaves the URL, partner id
 * and name to subclasses.
 */
package com.dallevex.component.login.module;

import android.text.TextUtils;

import java.util.Map;

import util.SafeMaps;

public interface ThirdParser {
    String getAccessToken(Map<String, String> result);

    String getExpiration(Map<String, String> result);

    String getRefreshToken(Map<String, String> result);

    String getUnionId(Map<String, String> result);

    String getUrl(Map<String, String> result);

    String getPartnerId(Map<String, String> result);

    String getName(Map<String, String> result);

    abstract class ComnParser implements ThirdParser {
        /**
         * Tries the camelCase key first and falls back to the snake_case key only when the first
         * is missing or empty, so {access_token=x} yields x; a null lookup becomes "".
         */
        @Override
        public String getAccessToken(Map<String, String> result) {
            String value = SafeMaps.get(result, "accessToken", "");
            if (TextUtils.isEmpty(value)) {
                value = SafeMaps.get(result, "access_token", "");
            }
            return value == null ? "" : value;
        }

        /**
         * Uses the same fallback as the access token: expiration first, then expires_in.
         */
        @Override
        public String getExpiration(Map<String, String> result) {
            String value = SafeMaps.get(result, "expiration", "");
            if (TextUtils.isEmpty(value)) {
                value = SafeMaps.get(result, "expires_in", "");
            }
            return value == null ? "" : value;
        }

        @Override
        public String getRefreshToken(Map<String, String> result) {
            String value = SafeMaps.get(result, "refreshToken", "");
            return value == null ? "" : value;
        }

        @Override
        public String getUnionId(Map<String, String> result) {
            String value = SafeMaps.get(result, "unionid", "");
            return value == null ? "" : value;
        }
    }
}
