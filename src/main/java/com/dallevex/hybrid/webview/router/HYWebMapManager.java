package com.dallevex.hybrid.webview.router;

import com.dallevex.hybrid.webview.fragment.HYWebFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a ready web fragment to the activity that shows it: the fragment is stored under a key,
 * the key goes in the intent's "hyWebFragment" extra, and the activity takes the fragment back.
 */
public class HYWebMapManager {

    private static final HYWebMapManager INSTANCE = new HYWebMapManager();

    private final Map<Long, HYWebFragment> mFragments = new HashMap<>();
    private long mNextKey = 1;

    public static HYWebMapManager get() {
        return INSTANCE;
    }

    /** Stores the fragment and returns its key (never 0, which stands for no fragment). */
    public synchronized long putFragment(HYWebFragment fragment) {
        long key = mNextKey++;
        mFragments.put(key, fragment);
        return key;
    }

    /** The fragment stored under key, which is removed; null when there is none. */
    public synchronized HYWebFragment getFragment(long key) {
        return mFragments.remove(key);
    }
}
