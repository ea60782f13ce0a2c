package com.duowan.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.auk.util.Config;

/**
 * Config storage of both config layers (ark and mtp): each config name is one private
 * SharedPreferences file of the process.
 */
public class ConfigStorageImpl implements Config.IConfig, com.dallevex.mtp.utils.Config.IConfig {

    @Override
    public SharedPreferences getSpImpl(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
