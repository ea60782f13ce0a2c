/*
 * Holds a public id and num pair and implements the NoProguard marker interface.
 */
package com.dallevex.live.channelsetting.utils;

import com.duowan.auk.NoProguard;

public class ActivePopHelper$ActiveData implements NoProguard {
    public int id;
    public int num;

    public ActivePopHelper$ActiveData(int id, int num) {
        this.id = id;
        this.num = num;
    }
}
