/*
 * Immutable event carrying a configuration payload as JSON text.
 */
package com.duowan.live.one.wup;

public class UpdateConfigEvent {
    public final String mJsonConfig;
    public UpdateConfigEvent(String jsonConfig) {
        mJsonConfig = jsonConfig;
    }
}
