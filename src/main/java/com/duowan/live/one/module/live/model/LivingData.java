/*
 * Stores the last-used definition setting in the shared app config under the key live_definition,
 * read and written through one shared instance.
 */
package com.duowan.live.one.module.live.model;

import com.duowan.auk.util.Config;
import com.duowan.live.one.Ln;

/**
 * (厅或直播间)上次使用的相关数据
 */
public class LivingData {
    private LivingData() {
    }

    /**
     * The nested holder delays creating the instance until getInstance first touches it; class
     * initialization runs that only once.
     */
    private static class Holder {
        private static LivingData instance = new LivingData();
    }

    public static LivingData getInstance() {
        return Holder.instance;
    }

    public int getDefinition() {
        // Returns 1 when no value has been stored under the key.
        return config().getInt("live_definition", 1);
    }

    public void setDefinition(int definition) {
        config().setInt("live_definition", definition);
    }

    private static Config config() {
        return Ln.config();
    }
}
