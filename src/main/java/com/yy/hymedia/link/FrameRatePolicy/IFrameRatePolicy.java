/*
 * Contract for pacing uploaded link frames: textures go in through put, and the implementation
 * decides when and how often to hand a texture id and timestamp back to its Listener.
 */
package com.yy.hymedia.link.FrameRatePolicy;

/**
 * 连麦画面上传时，把不同帧率策略不同实现放在对应的IFrameRatePolicy实现类里
 */
public interface IFrameRatePolicy {
    void start(int fps);
    void stop();
    void put(int textureId, long timestampUs);

    void setListener(IFrameRatePolicy.Listener listener);

    interface Listener {
        void onResult(int textureId, long timestampUs);
    }
    /**
     * 1，根据策略名创建对象
     * 2，设置Listener
     * 3，start接口
     * 4，用textureId和timestampUs多次调用put
     * 5，stop()结束
     */
}
