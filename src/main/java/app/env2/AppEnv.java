/*
 * Holds process-wide settings: a static key-to-value mapping table and a static whitelist that
 * every caller shares, plus one instance reached through getInstance that carries the flags and
 * the Application. The setters for primary, autoStart and verbose return the instance, so calls
 * can be chained, such as getInstance().setPrimary(true).setVerbose(false). isReady reports true
 * only after both setPrimary(true) and setReady(true) have been called.
 */
package app.env2;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class AppEnv {

    public static final HashMap<String, String> mappings = new HashMap<>();
    /**
     * A list, not a set, so adding the same string twice keeps both copies, and each isWhitelisted
     * call scans the list from the start.
     */
    public static final ArrayList<String> whitelist = new ArrayList<>();

    public static void addToWhitelist(String str) {
        whitelist.add(str);
    }

    public static boolean isWhitelisted(String str) {
        return whitelist.contains(str);
    }

    public boolean primary;
    public boolean ready;
    public boolean verbose;
    /**
     * Starts as true, while the other boolean flags start as false.
     */
    public boolean autoStart = true;
    public Application application;

    public static AppEnv getInstance() {
        return SingletonHolder.get();
    }

    public Application getApplication() {
        return application;
    }

    public boolean isReady() {
        // A non-primary instance is never ready, whatever setReady was given.
        if (!primary) {
            return false;
        }
        return ready;
    }

    public static String getMapping(String str) {
        return mappings.get(str);
    }

    public void setApplication(Application app) {
        this.application = app;
    }

    public AppEnv setPrimary(boolean flag) {
        this.primary = flag;
        return this;
    }

    public AppEnv setAutoStart(boolean flag) {
        this.autoStart = flag;
        return this;
    }

    public AppEnv setVerbose(boolean flag) {
        this.verbose = flag;
        return this;
    }

    public void setReady(boolean flag) {
        this.ready = flag;
    }

    public static void putMapping(String key, String value) {
        mappings.put(key, value);
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized. The JVM's class-initialization rules
         * make that happen once, so each getInstance call returns this same object.
         */
        public static final AppEnv instance = new AppEnv();

        public static AppEnv get() {
            return instance;
        }
    }
}
