package com.dallevex.live.virtualbase.delegate;

/**
 * Tells the virtual-image code whether the test configuration is switched on.
 */
public interface ITalnoZaTest {
    boolean isTestEnabled();
}
