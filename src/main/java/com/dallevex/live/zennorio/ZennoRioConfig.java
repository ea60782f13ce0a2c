/*
 * Holds the external cloud game models parsed from the dynamic config key extZennoRio. Both string
 * properties bound to that key parse a new value as a JSON array into a CopyOnWriteArrayList under
 * the class lock, then store the raw string. getExtCloudGames reads the list under the same lock.
 * Two boolean properties carry the extra-low-latency and float-mode switches.
 */
package com.dallevex.live.zennorio;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZennoRioConfig {
    private static final String TAG = "ZennoRio";

    public static List<ExtZennoRioModel> extZennoRioList;

    public static final StringProperty extZennoRioStringProp = new StringProperty("", "extZennoRio") {

        @Override
        public boolean set(String v) {
            synchronized (ZennoRioConfig.class) {
                L.info(TAG, "extZennoRio dynamic:" + v);
                try {
                    extZennoRioList = new Gson().fromJson(v, new TypeToken<CopyOnWriteArrayList<ExtZennoRioModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // On malformed JSON the previously parsed list is kept, yet super.set still
                    // stores the new string.
                    L.info(TAG, "getExtZennoRioModel error because value is not json:" + v);
                }
            }
            return super.set(v);
        }
    };

    public static final BooleanProperty extraLowLatencyProp = new BooleanProperty(true, "zennoRioExtraLowLatency");

    public static final StringProperty extZennoRioStringProp2 = new StringProperty("", "extZennoRio") {

        @Override
        public boolean set(String v) {
            synchronized (ZennoRioConfig.class) {
                L.info(TAG, "extZennoRio dynamic:" + v);
                try {
                    extZennoRioList = new Gson().fromJson(v, new TypeToken<CopyOnWriteArrayList<ExtZennoRioModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    L.info(TAG, "getExtZennoRioModel error because value is not json:" + v);
                }
            }
            return super.set(v);
        }
    };

    /**
     * Defaults to false. ZennoRioService.openZennoRio uses the floating container only when this
     * is true.
     */
    public static final BooleanProperty useFloatModeProp = new BooleanProperty(false, "zennoRioUseFloatMode");

    /**
     * Replaces the list directly, without parsing or taking the class lock, and returns its
     * argument.
     */
    public static List setExtCloudGames(List list) {
        extZennoRioList = list;
        return list;
    }

    public static List<ExtZennoRioModel> getExtCloudGames() {
        synchronized (ZennoRioConfig.class) {
            // While no list has been parsed, this reads extZennoRioStringProp and checks again. It
            // returns null if the list is still unset.
            if (extZennoRioList == null) {
                extZennoRioStringProp.get();
                if (extZennoRioList == null) {
                    return null;
                }
            }
            return extZennoRioList;
        }
    }
}
