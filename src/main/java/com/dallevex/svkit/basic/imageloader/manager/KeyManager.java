/*
 * Lazily creates one shared holder mapping integer keys to string values in a SparseArray; only
 * getInstance and clear lock on the class, the map accessors do not.
 */
package com.dallevex.svkit.basic.imageloader.manager;

import android.util.SparseArray;

public class KeyManager {
    public static KeyManager instance;
    public SparseArray<String> keyMaps = new SparseArray<>();

    public static KeyManager getInstance() {
        KeyManager keyManager;
        synchronized (KeyManager.class) {
            if (instance == null) {
                instance = new KeyManager();
            }
            keyManager = instance;
        }
        return keyManager;
    }

    /**
     * 清理单例
     */
    public static void clear() {
        synchronized (KeyManager.class) {
            // The next getInstance call builds a new empty map; callers still holding the old
            // instance keep its entries.
            instance = null;
        }
    }


    public String getKey(Integer key) {
        return keyMaps.get(key);
    }

    public void putKeyMaps(Integer key, String value) {
        keyMaps.put(key, value);
    }

    public void removeKey(Integer key) {
        keyMaps.remove(key);
    }


}
