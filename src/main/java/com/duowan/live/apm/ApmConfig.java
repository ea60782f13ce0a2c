/*
 * Holds two integer settings, zsMonitorInternal (default 0) and zsMonitorDbMaxCount (default 200),
 * each stored in Config under a key whose suffix depends on whether the build is debuggable. The
 * first get() reads the stored value into mValue once. set() writes to Config only when the value
 * differs from what is stored, then marks the property loaded so a later get() does not reload it.
 */
package com.duowan.live.apm;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;

public interface ApmConfig {

    /**
     * Keys end in -1 on debuggable builds and -2 otherwise, e.g. "zsMonitorInternal-1", so the two
     * kinds of build keep separate stored values.
     */
    int debugKeySuffix = ArkValue.debuggable() ? -1 : -2;

    IntegerProperty monitorInternalProperty = new IntegerProperty(0, "zsMonitorInternal") {
        public boolean loaded = false;

        @Override
        public synchronized Integer get() {
            if (!loaded) {
                loaded = true;
                mValue = Config.getInstance(ArkValue.gContext).getInt("zsMonitorInternal"+ debugKeySuffix, 0);
            }
            return super.get();
        }

        @Override
        public boolean set(Integer value) {
            // Compares against the value stored in Config rather than mValue, so an unchanged
            // value skips both the log and the write.
            int oldValue = Config.getInstance(ArkValue.gContext).getInt("zsMonitorInternal"+ debugKeySuffix, 0);
            if (oldValue != value) {
                L.info("ApmConfig", "zsMonitorInternal set :" + value);
                Config.getInstance(ArkValue.gContext).setInt("zsMonitorInternal"+ debugKeySuffix, value);
            }

            // Marks the property loaded so a later get() returns the value just set without
            // rereading Config.
            loaded = true;

            return super.set(value);
        }
    };

    IntegerProperty dbMaxCountProperty = new IntegerProperty(200, "zsMonitorDbMaxCount") {
        public boolean loaded = false;

        @Override
        public synchronized Integer get() {
            if (!loaded) {
                loaded = true;
                mValue = Config.getInstance(ArkValue.gContext).getInt("zsMonitorDbMaxCount"+ debugKeySuffix, 200);
            }
            return super.get();
        }

        @Override
        public boolean set(Integer value) {
            // Same check as for the monitor property, with the stored default of 200 used when
            // nothing is saved yet.
            int oldValue = Config.getInstance(ArkValue.gContext).getInt("zsMonitorDbMaxCount"+ debugKeySuffix, 200);
            if (oldValue != value) {
                L.info("ApmConfig", "zsMonitorDbMaxCount set :" + value);
                Config.getInstance(ArkValue.gContext).setInt("zsMonitorDbMaxCount"+ debugKeySuffix, value);
            }

            loaded = true;

            return super.set(value);
        }
    };
}
