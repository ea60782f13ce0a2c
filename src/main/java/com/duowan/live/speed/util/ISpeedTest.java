/*
 * Declares an empty interface with no methods.
 */
package com.duowan.live.speed.util;

public interface ISpeedTest {
}
