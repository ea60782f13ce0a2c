/*
 * Two static properties around the persisted "disableFdSan" flag: one writes it, the other reads
 * it back.
 */
package com.duowan.live;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.util.Config;

public class FdSanConfig {
    public static final BooleanProperty disableFdSanProperty = new BooleanProperty(Boolean.TRUE, "disableFdSan") {
        @Override
        public boolean set(Boolean newValue) {
            // A null value is stored as false but is still handed unchanged to super.set.
            boolean disabled = newValue != null && newValue;
            Config.getInstance(BaseApp.gContext).setBooleanAsync("disableFdSan", disabled);
            return super.set(newValue);
        }
    };

    /**
     * Must stay declared after disableFdSanProperty, because static initializers run in text order
     * and this one reads that field's default, TRUE.
     */
    public static final BooleanProperty disableFdSanCache = new BooleanProperty(Config.getInstance(BaseApp.gContext).getBoolean("disableFdSan", disableFdSanProperty.getDefaultValue()), null) {
        // Reads the stored flag on every call instead of returning the value captured when the
        // class was loaded.
        @Override
        public synchronized Boolean get() {
            return Config.getInstance(BaseApp.gContext).getBoolean("disableFdSan", disableFdSanProperty.getDefaultValue());
        }
    };

}
