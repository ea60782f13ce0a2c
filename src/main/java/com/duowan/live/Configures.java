package com.duowan.live;

import com.duowan.live.base.JApplication;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.io.InputStream;
import java.util.Properties;

/**
 * The old app's build-time switches, read from the asset configures.properties by loadConfig (each
 * switch keeps its default when the asset or the key is missing): listener.sensor, whether the
 * recorder services follow the device's orientation sensor.
 */
public class Configures {
    private static boolean listenerSensor = false;

    public static void loadConfig() {
        Properties config = new Properties();
        try {
            InputStream in = JApplication.getInstance().getAssets().open("configures.properties");
            try {
                config.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            JLog.info(Developer.Jagle, "no configures.properties, defaults kept");
            return;
        }
        listenerSensor = Boolean.parseBoolean(config.getProperty("listener.sensor", String.valueOf(listenerSensor)));
    }

    public static boolean isListenerSensor() {
        return listenerSensor;
    }
}
