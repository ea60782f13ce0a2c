/*
 * Mixes several equal-length 16-bit little-endian PCM buffers into one. create and getInstance
 * each return a new AverageMixer. Its mix averages the inputs sample by sample and writes the
 * result back into the first input array.
 */
package com.dallevex.svkit.mix;

import android.util.Log;

/**
 * 音频混音的对象，可以将n路音频源混合为一路音频源。
 */
public abstract class AudioMixer {
    /**
     * 混合函数，读入多路源，混合成一路。
     * <p>
     * 要求音频数据为PCM格式，pcm_s16，小端模式。
     *
     * @param data 传入不同源的数据。 n x byte[linesize]
     * @return 所有音频源的平均数据。linesize
     */
    public abstract byte[] mix(byte[][] data);

    /**
     * 创建混音对象。默认会在mix阶段取所有音频源的平均值。
     *
     * @return 创建的混音对象。
     */
    public static AudioMixer create() {
        return new AverageMixer();
    }

    /**
     * 与create相同，每次返回新的混音对象。
     *
     * @return 创建的混音对象。
     */
    public static AudioMixer getInstance() {
        return create();
    }

    //默认的混音器--取所有源的平均值。

    public static class AverageMixer extends AudioMixer {
        @Override
        public byte[] mix(byte[][] datas) {
            // Null or empty input yields null, and a single source is returned unchanged.
            if (datas == null || datas.length == 0) {
                return null;
            }

            byte[] result = datas[0];
            if (datas.length == 1) {
                return result;
            }

            // Every buffer must match the first in byte length; otherwise the method logs and
            // returns null.
            for (int i = 0; i < datas.length; ++i) {
                if (datas[i].length != result.length) {
                    Log.e("app", "column of the road of audio + " + i + " is diffrent.");
                    return null;
                }
            }

            // An odd trailing byte is not part of any sample and stays untouched in the result.
            final int sample_count = result.length / 2;

            short[][] datas_int16 = new short[datas.length][sample_count];

            for (int j = 0; j < datas.length; ++j) {
                for (int i = 0; i < sample_count; ++i) {
                    // Two bytes form one signed sample, low byte first; bytes 0x34, 0x12 give
                    // 0x1234.
                    datas_int16[j][i] = (short) ((datas[j][i * 2] & 0xff) | ((datas[j][i * 2 + 1] & 0xff) << 8));
                }
            }

            short[] final_datas = new short[sample_count];

            for (int i = 0; i < sample_count; ++i) {
                int sum = 0;

                for (int j = 0; j < datas.length; ++j) {
                    // The sum is held in an int, so adding many short samples cannot wrap before
                    // the division.
                    sum += datas_int16[j][i];
                }

                // Integer division truncates toward zero: samples 1000 and -3001 sum to -2001,
                // giving -1000.
                final_datas[i] = (short) (sum / datas.length);
            }

            // 结果写回第一路源的缓冲区
            for (int i = 0; i < sample_count; ++i) {
                // The result overwrites datas[0] in place, so the caller's first buffer is changed
                // and is the returned array.
                result[i * 2] = (byte) (final_datas[i] & 0xff);
                result[i * 2 + 1] = (byte) ((final_datas[i] & 0xff00) >> 8);
            }

            return result;
        }
    }
}
