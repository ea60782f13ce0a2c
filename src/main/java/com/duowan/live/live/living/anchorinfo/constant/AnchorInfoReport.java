/*
 * Declares an empty interface with no constants and no methods.
 */
package com.duowan.live.live.living.anchorinfo.constant;

public interface AnchorInfoReport {
}
