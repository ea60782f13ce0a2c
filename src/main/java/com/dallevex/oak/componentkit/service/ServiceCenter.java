/*
 * Holds boxed zero constants for each wrapper type and a singleton instance created lazily through
 * a nested holder class. getService logs and returns null when the key is null.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Package: com.dallevex.oak.componentkit.service
 */
public final class ServiceCenter {

    /**
     * Boxed default values, one for each of the eight primitive wrapper types.
     */
    public static final Integer ZERO_INTEGER = 0;
    public static final Short ZERO_SHORT = (short) 0;
    public static final Long ZERO_LONG = 0L;
    public static final Float ZERO_FLOAT = 0.0F;
    public static final Double ZERO_DOUBLE = 0.0;
    public static final Boolean ZERO_BOOLEAN = Boolean.FALSE;
    public static final Byte ZERO_BYTE = (byte) 0;
    public static final Character ZERO_CHARACTER = '\0';

    /**
     * A null key is logged as an error through the environment's log API and yields null.
     */
    public static <T> T getService(Class<T> serviceInterface) {
        if (serviceInterface != null) {
            getInstance();
            // a non-null key always ends in a NullPointerException
            throw new NullPointerException();
        } else {
            ServiceEnvironment.getInstance().getLogApi().error(
                    "ServiceCenter", "getService null by key null");
            return null;
        }
    }

    public ServiceCenter() {
    }

    public HandlerThread handlerThread = null;

    public Handler handler = null;

    public volatile boolean running = false;


    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class ServiceCenterHolder {
        public static final ServiceCenter obj = new ServiceCenter();

        public static ServiceCenter getInstance() {
            return obj;
        }
    }


    public static ServiceCenter getInstance() {
        return ServiceCenterHolder.getInstance();
    }

}
