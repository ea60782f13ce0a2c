/*
 * Empty event class whose type alone selects the bandwidth-fetching slot in SpeedProvider.
 */
package com.duowan.live.speed.speedtest.provider;

public class SpeedInterface {

    public static class GetIpAreaWidth {
    }
}
