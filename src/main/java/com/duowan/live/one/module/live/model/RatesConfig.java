/*
 * Keeps a process-wide table of video settings keyed by bit rate, built by parsing comma-separated
 * config strings. parseRateInfo turns a string into a RateInfo, putRateMap stores it and getRate
 * looks it up, while getRateKeyByIndex names the config key for an entry of RATES.
 */
package com.duowan.live.one.module.live.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RatesConfig {
    private static final String TITLE_FORMAT = "RatesConfig_%d";
    private static final String SEPARATOR_SEPARATOR = "0";
    private static final String SEPARATOR_EMPTY = "-";
    private static final String SEPARATOR = ",";
    public static int[] RATES = new int[]{0, 100, 500, 800, 1000, 1200, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 6500, 8500};

    private static RatesConfig mInstance = null;

    public Map<Long, RateInfo> rateMap;
    public Map<Long, RateInfo> RateMap = null;

    private RatesConfig() {
        rateMap = new HashMap<>();
        RateMap = new HashMap<>();
    }

    public String getRateKeyByIndex(int index) {
        // Returns null past the end; a negative index still reaches the array and throws
        // ArrayIndexOutOfBoundsException.
        if (index >= RATES.length) {
            return null;
        }
        // For example, index 2 picks 500 and yields RatesConfig_500.
        return String.format(TITLE_FORMAT, RATES[index]);
    }

    public void putRateMap(long rate, RateInfo info) {
        // A null info is ignored, so any existing entry for that rate is kept; a non-null info
        // replaces it.
        if (info != null)
            rateMap.put(rate, info);
    }

    public RateInfo getRate(long rate) {
        // Returns null when nothing was stored for the rate.
        RateInfo info = rateMap.get(rate);
        return info;
    }

    // 格式：宽,高,帧率,通道号；"-" 按 "0" 处理
    public RateInfo parseRateInfo(long bitRate, String configVal) {
        RateInfo rateInfo = null;
        if (!TextUtils.isEmpty(configVal) && !TextUtils.isEmpty(configVal)) {
            String[] paramsArr = configVal.split(SEPARATOR);
            // Only exactly four fields are accepted, otherwise null is returned; split drops
            // trailing empty strings, so 1280,720,24, yields three fields and fails.
            if (paramsArr.length == 4) {
                rateInfo = new RateInfo();
                // The replacement happens after the count check, so 1280,720,24,- becomes
                // 1280,720,24,0, giving width 1280, height 720, frame rate 24 and channel 0.
                configVal = configVal.replaceAll(SEPARATOR_EMPTY, SEPARATOR_SEPARATOR);
                paramsArr = configVal.split(SEPARATOR);
                rateInfo.setmBitRate(bitRate);
                // A field that is not a number throws NumberFormatException out of this method
                // instead of returning null.
                rateInfo.setmWidth(Integer.parseInt(paramsArr[0]));
                rateInfo.setmHeight(Integer.parseInt(paramsArr[1]));
                rateInfo.setmFrameRate(Integer.parseInt(paramsArr[2]));
                rateInfo.setmChannelId(Long.parseLong(paramsArr[3]));
            }
        }
        return rateInfo;
    }

    public static RatesConfig getInstance() {
        // Created on the first call and returned on every later call.
        if (mInstance == null) {
            mInstance = new RatesConfig();
        }
        return mInstance;
    }

    public static class RateInfo {
        public RateInfo() {
        }

        /**
         * Unlike the setters, this constructor takes bit rate and channel id as int and widens
         * them to long.
         */
        public RateInfo(int width, int height, int bitrate, int frameRate, int channelId) {
            this.mWidth = width;
            this.mHeight = height;
            this.mBitRate = bitrate;
            this.mFrameRate = frameRate;
            this.mChannelId = channelId;
        }

        public int mWidth;
        public int mHeight;
        public long mBitRate;
        public int mFrameRate;
        public long mChannelId;

        public int getmWidth() {
            return mWidth;
        }

        public void setmWidth(int width) {
            this.mWidth = width;
        }

        public int getmHeight() {
            return mHeight;
        }

        public void setmHeight(int height) {
            this.mHeight = height;
        }

        public long getmBitRate() {
            return mBitRate;
        }

        public void setmBitRate(long bitRate) {
            this.mBitRate = bitRate;
        }

        public int getmFrameRate() {
            return mFrameRate;
        }

        public void setmFrameRate(int frameRate) {
            this.mFrameRate = frameRate;
        }

        public long getmChannelId() {
            return mChannelId;
        }

        public void setmChannelId(long channelId) {
            this.mChannelId = channelId;
        }

        @Override
        public String toString() {
            return "RateInfo{" +
                    "mWidth=" + mWidth +
                    ", mHeight=" + mHeight +
                    ", mBitRate=" + mBitRate +
                    ", mFrameRate=" + mFrameRate +
                    ", mChannelId=" + mChannelId +
                    '}';
        }
    }

}
