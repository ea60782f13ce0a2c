/*
 * Holds one public static, non-final ReferenceCounter shared by every caller.
 */
package com.dallevex.mint.common.api;

import app.detect.ReferenceCounter;

public class MintProperties {
    public static ReferenceCounter startPlayTimes = new ReferenceCounter();
}
