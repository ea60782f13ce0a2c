package com.huawei.multimedia.audiokit.interfaces;

/**
 * Stand-in for the callback of Huawei's AudioKit SDK (com.huawei.multimedia.audiokit, no served
 * artifact): the result of initializing the kit, 0 on success.
 */
public interface IAudioKitCallback {
    void onResult(int ret);
}
