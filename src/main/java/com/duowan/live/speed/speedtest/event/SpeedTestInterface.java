/*
 * Empty class with no fields or methods.
 */
package com.duowan.live.speed.speedtest.event;

public class SpeedTestInterface {
}
