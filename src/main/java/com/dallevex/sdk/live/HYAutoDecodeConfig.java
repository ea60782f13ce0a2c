/*
 * Chooses between hardware and software video decoding from measured decode timings and keeps the
 * choice in a small text file. init loads the last saved result and getRecommendWay answers which
 * way to use. setDecoderType starts a new measurement round, and the host feeds setFrameRate,
 * setReceiveFrames and repeated findBestDecodeWay calls. After ten consecutive qualifying samples
 * the current way is judged slow, and if its average is worse than the saved one, the other way is
 * written out as the recommendation. Twenty consecutive non-qualifying samples also end the round,
 * and all state is static and shared by every caller.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.live.utils.YCLog;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class HYAutoDecodeConfig {

    /**
     * Returns without doing anything when the round is finished, the strategy is off, or the frame
     * rate, either input or the received frame count is not positive.
     */
    public static void findBestDecodeWay(int decodeDelay, int decodeResolution) {
        if (mCheckFinished || !mStrategyEnable || mFps <= 0 || decodeDelay <= 0 ||
                decodeResolution <= 0 || mRecFrameNum <= 0) {
        } else {
            try {
                // Seconds since the previous evaluated call, rounded to the nearest whole second
                // by adding 500 ms.
                int second = (int) ((System.currentTimeMillis() - mLastCheckTime + 500) / 1000);
                boolean record = false;
                boolean isFrameRecNormal;//判断是否在规定时间内 接收指定帧数
                // Received frames count as normal within ±10% of the expected number; at 30 fps
                // over 2 seconds that is 54 to 66 frames.
                if (mRecFrameNum >= second * mFps * 0.9 && mRecFrameNum <= second *
                        mFps * 1.1) {
                    isFrameRecNormal = true;
                } else {
                    isFrameRecNormal = false;
                }

                if (!mIsHardware) {
                    if (isFrameRecNormal) {
                        // At 30 fps a software sample qualifies when decodeDelay exceeds about
                        // 26.7 and decodeResolution is at least 100.
                        if (decodeDelay > 800.0 / mFps && decodeResolution >= 3000.0F / mFps) {
                            record = true;
                        }

                        // Incremented for every normal-rate sample, but the else branch below
                        // clears it whenever a sample does not qualify, so in effect it counts
                        // consecutive qualifying samples.
                        ++mRecommendCount;
                        mTotalSDKDelay += decodeResolution;
                    }
                } else {
                    if (isFrameRecNormal) {
                        //硬解不判断sdkDelay
                        if (decodeDelay > 2000.0F / mFps) {
                            record = true;
                        }
                        ++mRecommendCount;
                        mTotalSDKDelay += decodeResolution;
                    }
                }


                YCLog.info(TAG, "AutoDecode findBestDecodeWay decodeDelay:" + decodeDelay + ", sdkDelay:" +
                        decodeResolution + ", type:" + mIsHardware + ", recommend:" + record +
                        ", count:" + mRecommendCount + ", record:" + mRecordedCount + ", lastDelay" +
                        ":"
                        + mLastSDKDelay + ", avg:" + (mRecommendCount > 0 ? (mTotalSDKDelay /
                        mRecommendCount) : 0) + ", fps:" + mFps + ", recv:" + mRecFrameNum +
                        ", isFrameRecNormal:" + isFrameRecNormal);

                if (record) {
                    if (mRecommendCount >= CHECK_COUNT_LIMIT) {
                        int delay = mTotalSDKDelay / mRecommendCount;
                        // Only an average worse than the saved delay can replace the saved
                        // recommendation; a saved delay of 0 means nothing was saved.
                        if (delay > mLastSDKDelay) {
                            boolean recommend;
                            // A hardware result is accepted only at a frame rate no higher than
                            // the saved one, and a software result only at one no lower, unless
                            // nothing was saved.
                            if (mIsHardware) {
                                recommend = (mFps <= mLastFps) || mLastSDKDelay == 0;
                            } else {
                                recommend = (mFps >= mLastFps) || mLastSDKDelay == 0;
                            }

                            if (recommend) {
                                // Records the opposite of the current way as the recommendation,
                                // for example "HARDWARE:1|TYPE:0|SDK_DELAY:45|FPS:30" after slow
                                // software decoding averaging 45 at 30 fps.
                                String cfgStr = RECOMMEND_TYPE_STR + (!mIsHardware ? 1 : 0) +
                                        DECODE_TYPE_STR + (mIsHardware ? 1 : 0) + RECORDED_DELAY_STR +
                                        mTotalSDKDelay / mRecommendCount + RECORDED_FPS_STR + mFps;
                                saveCfgFile(mSavePath, FILE_NAME, cfgStr);
                                mLastRecommendWay = !mIsHardware;
                                mLastSDKDelay = mTotalSDKDelay / mRecommendCount;
                                mLastFps = mFps;
                            }
                        }

                        // The round ends after ten qualifying samples, whether or not the file was
                        // rewritten.
                        mCheckFinished = true;
                    }

                    mRecordedCount = 0;
                } else {
                    mRecommendCount = 0;
                    mTotalSDKDelay = 0;
                    mRecordedCount += 1;
                }

                if (mRecordedCount >= 20) {//最多统计20次
                    mCheckFinished = true;
                }

                // Updated only for evaluated calls, so calls skipped by the guard stretch the next
                // measured interval.
                mLastCheckTime = System.currentTimeMillis();
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }
        }
    }

    /**
     * Also refreshes mStrategyEnable, so findBestDecodeWay stays inactive until this has been
     * called with the local strategy on. A hard-decode error returns the caller's choice
     * unchanged, and when no delay was saved the decision is delegated to HYMedia.
     */
    public static boolean getRecommendWay(boolean isHardware) {
        mStrategyEnable = HYMedia.getInstance().enableAutoDecodeLocal();
        YCLog.info(TAG, "getRecommendWay isHardware:" + isHardware + ", strategy:" +
                mStrategyEnable +
                ", lastDelay:" + mLastSDKDelay + ", lastRecommend:" + mLastRecommendWay
                + ", HardDecodeError:" + mHardDecodeError);
        if (mHardDecodeError) {
            return isHardware;
        } else if (mLastSDKDelay == 0) { //没有读取到本地配置
            return HYMedia.getInstance().queryDecodeMode(isHardware);
        } else {
            return mLastRecommendWay;
        }
    }

    /**
     * Sets the directory that saveCfgFile later writes to. A missing or unreadable file leaves the
     * defaults in place.
     */
    public static void init(String savePath) {
        mSavePath = savePath;
        String cfgStr = readCfgFile(savePath, FILE_NAME);
        if (cfgStr != null) {
            parseCfgValue(cfgStr);
        }
    }

    /**
     * Splitting on "|" drops the leading "|" of each later part, hence the length minus one. For
     * "HARDWARE:1|TYPE:0|SDK_DELAY:45|FPS:30" the offsets 9, 5, 10 and 4 leave "1", "0", "45" and
     * "30". Fields assigned before a failing step keep their new values.
     */
    private static boolean parseCfgValue(String cfgStr) {
        try {
            String[] sArray = cfgStr.split("\\|");
            String recomStr = sArray[0].substring(RECOMMEND_TYPE_STR.length());
            String typeStr = sArray[1].substring(DECODE_TYPE_STR.length() - 1);
            String delayStr = sArray[2].substring(RECORDED_DELAY_STR.length() - 1);
            String calFps = sArray[3].substring(RECORDED_FPS_STR.length() - 1);
            int recommend = Integer.valueOf(recomStr);
            int type = Integer.valueOf(typeStr);
            mLastSDKDelay = Integer.valueOf(delayStr);
            mLastDecoderType = type == 1;
            mLastRecommendWay = recommend == 1;
            mLastFps = Integer.valueOf(calFps);
            YCLog.info(TAG, "AutoDecode parseCfgValue str:" + cfgStr + ", recommend:" + mLastRecommendWay
                    + ", type:" + mLastDecoderType + ", delay:" + mLastSDKDelay + ", fps:" + mLastFps);
            return true;
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }

        return false;
    }

    /**
     * Reads at most 100 characters in a single read call, and returns null when the file is
     * missing or reading throws.
     */
    private static String readCfgFile(String path, String filename) {
        try {
            File file = new File(path, filename);
            if (!file.exists()) {
                return null;
            }

            FileReader writer = new FileReader(file);
            char[] buffer = new char[100];
            int len = writer.read(buffer, 0, buffer.length);
            writer.close();
            buffer[len] = '\0';
            String str = new String(buffer, 0, len);
            YCLog.info(TAG, "AutoDecode readCfgFile str:" + str + ", len:" + len);
            return str;
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }

        return null;
    }


    /**
     * FileWriter replaces any previous content. The writer is closed even when writing fails, and
     * any exception yields false.
     */
    private static boolean saveCfgFile(String path, String filename, String str) {
        try {
            File file = new File(path, filename);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter writer = new FileWriter(file);

            try {
                writer.write(str);
                writer.flush();
            } finally {
                writer.close();
            }
            YCLog.info(TAG, "AutoDecode saveCfgFile " + str + ", path:" + path + ", file:" + filename);
            return true;
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }
        return false;
    }

    public static void setFrameRate(int fps) {
        mFps = fps;
    }

    public static void setReceiveFrames(int frames) {
        mRecFrameNum = frames;
    }

    /**
     * Type 1 means hardware and any other value means software. It also resets the round counters
     * so that a new measurement starts.
     */
    public static void setDecoderType(int type) {
        mIsHardware = type == 1;
        mCheckFinished = false;
        mRecommendCount = 0;
        mTotalSDKDelay = 0;
        mRecordedCount = 0;
    }

    public static void setHardDecodeError(boolean error) {
        mHardDecodeError = error;
    }

    private final static String RECOMMEND_TYPE_STR = "HARDWARE:";
    private final static String DECODE_TYPE_STR = "|TYPE:";
    private final static String RECORDED_DELAY_STR = "|SDK_DELAY:";
    private final static String RECORDED_FPS_STR = "|FPS:";
    private final static String TAG = "HYAutoDecodeConfig";
    private final static String FILE_NAME = "HYDecoder.CFG";
    private final static int CHECK_COUNT_LIMIT = 10;
    private static String mSavePath;
    private static boolean mIsHardware = false;
    private static boolean mLastDecoderType = true;
    private static boolean mLastRecommendWay = true;
    private static boolean mHardDecodeError = false;
    private static boolean mStrategyEnable = false;
    private static int mRecordedCount = 0;
    private static long mLastCheckTime = 0;
    private static int mFps = 30;
    private static int mRecFrameNum = 0;
    private static int mLastFps = 30;
    private static int mRecommendCount = 0;
    private static int mTotalSDKDelay = 0;
    private static int mLastSDKDelay = 0; //sdk延迟
    private static boolean mCheckFinished = false;
}
