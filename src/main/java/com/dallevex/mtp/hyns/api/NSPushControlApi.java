package com.dallevex.mtp.hyns.api;

import java.util.Map;

/** Push control of the signal long link: the experiment config that the pushes are tuned with. */
public interface NSPushControlApi {

    void updateExperimentConfig(Map<String, String> config);
}
