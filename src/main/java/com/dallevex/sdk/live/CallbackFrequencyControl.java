/*
 * Limits how many decoded video and audio frames per stream may be handed on without being
 * acknowledged. startControl registers a Controller for a stream id and type, and callback asks
 * that Controller whether to forward each frame. A forwarded frame is wrapped in a YCMessage and
 * sent through HYMedia together with its Controller, and the receiver reports back through
 * feedback, which lets more frames through. stopControl removes the Controller and logs its
 * counters. Each type has its own map guarded by its own lock object, and the switches act only on
 * the two decoded types.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
class CallbackFrequencyControl {
    static final String TAG = "CallbackFrequencyControl";
    public static final int DECODED_VIDEO_DATA = 0;
    public static final int DECODED_AUDIO_DATA = 1;
    public static final int ENCODED_VIDEO_DATA = 2;
    public static final int ENCODED_AUDIO_DATA = 3;
    /**
     * The largest number of forwarded but unacknowledged decoded video frames per stream; once
     * reached, further frames are dropped.
     */
    public static final int DECODED_VIDEO_THRESHOLD = 30;
    public static final int DECODED_AUDIO_THRESHOLD = 60;
    /**
     * 0 means no summary has been logged yet, so the first printLog call always logs.
     */
    private long mLastLogTime = 0;


    private final Object mDecVideoLock = new Object();
    private final Object mDecAudioLock = new Object();
    private final Object mEncVideoLock = new Object();
    private final Object mEncAudioLock = new Object();

    private Map<Long, Controller> mDecVideoController = new HashMap<>();
    private Map<Long, Controller> mDecAudioController =  new HashMap<>();
    private Map<Long, Controller> mEncVideoController =  new HashMap<>();
    private Map<Long, Controller> mEncAudioController =  new HashMap<>();

    public CallbackFrequencyControl() {
    }

    private void printLog() {
        // Logs at most once every 5 seconds, and prints each map under its own lock so the
        // iteration does not overlap start, stop or callback for that type.
        if (mLastLogTime == 0 || System.currentTimeMillis() - mLastLogTime > (5 * 1000)) {
            synchronized (mDecVideoLock) {
                printLog(mDecVideoController, "DecVideoFreCtrl:");
            }

            synchronized (mDecAudioLock) {
                printLog(mDecAudioController, "DecAudioFreCtrl:");
            }

            synchronized(mEncVideoLock){
                printLog(mEncVideoController, "EncVideoFreCtrl:");
            }

            synchronized(mEncAudioLock){
                printLog(mEncAudioController, "EncAudioFreCtrl:");
            }

            mLastLogTime = System.currentTimeMillis();
        }
    }

    /**
     * A frame for a stream with no registered Controller is logged and dropped. Any type other
     * than the two decoded ones only reaches the throttled summary log.
     */
    public void callback(int type, long streamId, Object data) {
        switch (type) {
            case DECODED_VIDEO_DATA: {
                synchronized (mDecVideoLock) {
                    Controller controller = mDecVideoController.get(streamId);
                    if (controller != null) {
                        // The index sent with the message is read after callback() has incremented
                        // it, so the first forwarded frame carries 1.
                        if (controller.callback()) {
                            // For this type the caller must pass a METDecodedVideoData, or the
                            // cast throws ClassCastException.
                            MediaEvent.METDecodedVideoData videoData = (MediaEvent.METDecodedVideoData) data;
                            HYMedia.getInstance().sendMessage(605,
                                    new YCMessage.DecodedVideoData(videoData, controller.getCallbackIndex(),
                                            controller));
                        }
                    } else {
                        YCLog.info(TAG,
                                "callback  cannot find controller type:" + type +
                                        " streamId:" + streamId);
                    }
                }
            }
            break;
            case DECODED_AUDIO_DATA: {
                synchronized (mDecAudioLock) {
                    Controller controller = mDecAudioController.get(streamId);
                    if (controller != null) {
                        if (controller.callback()) {
                            MediaEvent.METDecodedAudioData audioData = (MediaEvent.METDecodedAudioData) data;
                            // For audio the message is built from the frame's fields rather than
                            // from the event object itself.
                            HYMedia.getInstance().sendMessage(606,
                                    new YCMessage.DecodedAudioData(audioData.streamId, audioData.sampleRate,
                                            audioData.channels,
                                            audioData.bitsPerSample, audioData.data, controller.getCallbackIndex(),
                                            controller));
                        }
                    } else {
                        YCLog.info(TAG,
                                "callback  cannot find controller type:" + type +
                                        " streamId:" + streamId);
                    }
                }
            }
            break;
        }
        printLog();
    }

    /**
     * Calling again for the same type and stream replaces the Controller, and its counters start
     * again from zero.
     */
    public void startControl(int type, long streamId) {
        YCLog.info(TAG, "startControl type:" + type + " streamId:" + streamId);
        switch (type) {
            case DECODED_VIDEO_DATA: {
                synchronized (mDecVideoLock) {
                    mDecVideoController.put(streamId, new Controller(type, DECODED_VIDEO_THRESHOLD));
                }
            }
            break;
            case DECODED_AUDIO_DATA: {
                synchronized (mDecAudioLock) {
                    mDecAudioController.put(streamId, new Controller(type, DECODED_AUDIO_THRESHOLD));
                }
            }
            break;
        }
    }

    /**
     * Removing an unknown stream is allowed, and the log line then has only a blank suffix.
     */
    public void stopControl(int type, long streamId) {
        String log = " ";
        switch (type) {
            case DECODED_VIDEO_DATA: {
                synchronized (mDecVideoLock) {
                    Controller controller = mDecVideoController.remove(streamId);
                    log += (controller == null ? "" : controller.toString());
                }
            }
            break;
            case DECODED_AUDIO_DATA: {
                synchronized (mDecAudioLock) {
                    Controller controller = mDecAudioController.remove(streamId);
                    log += (controller == null ? "" : controller.toString());
                }
            }
            break;
        }
        YCLog.info(TAG, "stopControl type:" + type + " streamId:" + streamId + log);
        printLog();
    }

    /**
     * Counts the frames let through and keeps the last acknowledged index; the difference is the
     * number of frames still outstanding.
     */
    public class Controller implements YCMessage.FrameFeedback {
        private final int mType;
        private long mCallbackIndex = 0;
        private long mFeedbackIndex = 0;
        private long mDiscardCount = 0;
        private final int mFrequencyThreshold;
        private final Object mLock = new Object();

        public Controller(int type, int frequencyThreshold) {
            mType = type;
            mFrequencyThreshold = frequencyThreshold;
        }

        /**
         * Lets a frame through and increments the index while fewer than the threshold are
         * outstanding; otherwise it counts a discard. With threshold 30, 40 frames sent and
         * feedback at 10, 40 - 10 = 30 reaches the limit, so frames are dropped until feedback
         * moves forward.
         */
        public boolean callback() {
            synchronized (mLock) {
                if (mCallbackIndex - mFeedbackIndex >= mFrequencyThreshold) {
                    ++mDiscardCount;
                    return false;
                }
                ++mCallbackIndex;
            }
            return true;
        }

        /**
         * Overwrites rather than maximizes the acknowledged index, so a late acknowledgement with
         * a smaller index raises the outstanding count again.
         */
        public void feedback(long callIndex) {
            synchronized (mLock) {
                mFeedbackIndex = callIndex;
            }
        }


        public long getCallbackIndex() {
            return mCallbackIndex;
        }

        @Override
        public String toString() {
            String str = "Controller{" +
                    "call=" + mCallbackIndex +
                    ", feed=" + mFeedbackIndex +
                    ", discard=" + mDiscardCount +
                    ", type=" + mType +
                    ", threshold=" + mFrequencyThreshold +
                    '}';
            return str;
        }
    }

    /**
     * An empty map produces no log line; otherwise every Controller is appended after the type
     * label.
     */
    private void printLog(Map<Long, Controller> controllerMap, String type) {
        StringBuilder info = new StringBuilder();
        if (!controllerMap.isEmpty()) {
            for (Controller controller : controllerMap.values()) {
                info.append(controller.toString());
            }
            YCLog.info(TAG, type + info.toString());
        }
    }
}
