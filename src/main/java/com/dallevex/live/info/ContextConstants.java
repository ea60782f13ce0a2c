/*
 * Empty interface in the live info package; it declares no constants.
 */
package com.dallevex.live.info;

public interface ContextConstants {
}
