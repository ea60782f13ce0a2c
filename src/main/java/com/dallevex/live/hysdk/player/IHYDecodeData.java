package com.dallevex.live.hysdk.player;

/**
 * Receives decoded output: YUV planes from the soft player, an OES texture id from the hard
 * player, and PCM audio from both.
 */
public interface IHYDecodeData {
    /**
     * 对接软解SDK
     * @param arraySize
     * @param strides 每个plane的的步长间距，比如Y，UV数据之间的间距
     * @param offsets 每个数组的偏移量
     * @param data    yuv的数据
     */
    void onHYSoftDecodeVideo(int width, int height, int arraySize, int[] strides, int[] offsets, byte[] data, long timestamp);

    /**
     * 对接硬解SDK
     * 上层自己绘制oes纹理
     * @param videoOESTextureId 纹理id
     */
    void onHYHardDecodeVideo(int videoOESTextureId, int width, int height, int otherWidth, int otherHeight, long timestamp);

    /**
     * 对接硬解、软解 音频数据回调
     * @param pcmData 回调pcm裸数据
     */
    void onHYDecodeAudio(int sampleRate, int channel, int bitsPerSample, byte[]pcmData, long uid);

    void onHYDecodeError(int errorCode);

}
