/*
 * Declares an empty public interface with no methods, so it can serve only as a type.
 */
package com.dallevex.live.api;

public interface IGiftCallback {
}
