/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String)
 * through reflection. The class and Method are looked up once, in the constructor of the shared
 * instance, and reused by every get call; if either lookup fails, getMethod stays null and get
 * returns an empty string for every key.
 */
package screencapture;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads system properties through android.os.SystemProperties by reflection.
 */
public class SystemProperties {
    public static final String TAG = "j";

    public final Method getMethod;

    /**
     * The instance lives in the nested holder, so it is built when getInstance first runs, and the
     * JVM initializes that class only once.
     */
    public static SystemProperties getInstance() {
        return SystemPropertiesHolder.getInstance();
    }

    public SystemProperties() {
        Class<?> clz = loadClassSafely("android.os.SystemProperties");
        getMethod = findGetMethod(clz);
    }

    /**
     * Returns the trimmed property value, or an empty string when it is missing or cannot be read.
     */
    public final String get(String key) {
        if (key == null) {
            return "";
        }
        try {
            String value = null;
            if (getMethod != null) {
                Object args[] = new Object[1];
                args[0] = key;
                // The receiver is null because the target get is static; a non-String result
                // throws ClassCastException, which is caught below and yields an empty string.
                value = (String) getMethod.invoke(null, args);
            }
            if (value != null) {
                // Trimmed, so a stored value of " 12 " comes back as "12".
                return value.trim();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public final Class loadClassSafely(String name) {
        Class<?> clz = null;
        try {
            clz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
            try {
                ClassLoader cl = ClassLoader.getSystemClassLoader();
                clz = cl.loadClass(name);
            } catch (ClassNotFoundException cnfe) {
                Log.e(TAG, cnfe.getMessage());
            }
        }
        return clz;
    }

    public final Method findGetMethod(Class clz) {
        Method get = null;
        if (clz == null) return get;
        try {
            get = clz.getMethod("get", new Class[]{String.class});
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return get;
    }

    public static class SystemPropertiesHolder {
        public static final SystemProperties INSTANCE = new SystemProperties();

        public static SystemProperties getInstance() {
            return INSTANCE;
        }
    }
}
