package com.dallevex.live.config;

/**
 * Gives the suffix that a config key is stored under (per user or per environment).
 */
public interface IConfigs {

    String getKeySuffix();
}
