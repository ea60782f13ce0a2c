/*
 * Marker interface in the wup package; it declares no members.
 */
package com.duowan.live.telbera.wup;

public interface WupConstants {
}
