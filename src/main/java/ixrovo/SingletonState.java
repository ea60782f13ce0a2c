/*
 * Process-wide holder for a started flag and the last session id, created lazily with
 * double-checked locking on the class.
 */
package ixrovo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class SingletonState {

    public AtomicBoolean started = new AtomicBoolean(false);
    public AtomicLong lastSessionId = new AtomicLong(0);
    /**
     * Volatile lets the unsynchronized first check see a fully built instance.
     */
    public static volatile SingletonState instance;

    public static SingletonState getInstance(){
        if (instance == null) {
            synchronized (SingletonState.class) {
                if (instance == null) {
                    instance = new SingletonState();
                }
            }
        }
        return instance;
    }
}
