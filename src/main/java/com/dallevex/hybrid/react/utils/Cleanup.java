package com.dallevex.hybrid.react.utils;

/**
 * Something that releases what it holds when asked.
 */
public interface Cleanup {

    /**
     * @return true when everything was released
     */
    boolean clean();
}
