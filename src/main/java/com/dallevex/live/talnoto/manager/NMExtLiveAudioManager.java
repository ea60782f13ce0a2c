/*
 * Combines two Base64 strings of 16-bit PCM, one per channel, into one interleaved stereo buffer
 * and queues it on pushTaskQueue, which pushes it to the audio stream of the React service.
 * startAec and stopAec switch echo cancellation on that same stream, but only when the
 * forceOpenAec property is on. The openAec flag makes repeated calls no-ops, and onDestroy turns
 * cancellation off.
 */
package com.dallevex.live.talnoto.manager;

import android.util.Base64;

import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.talnoto.task.AbsTask;
import com.dallevex.live.talnoto.task.TaskQueue;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.audio.AudioStream;

public class NMExtLiveAudioManager extends LifecycleHandlerManager {
    public static final String YISUDA_Flag = "YISUDAFlag";
    public TaskQueue pushTaskQueue = new TaskQueue();

    public boolean openAec = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAec();
    }

    /**
     * 双声道拼接
     */
    public byte[] processPcmBuffer(byte[] buffL, byte[] buffR) {
        // Channels of different lengths give null, and pushToAudioStream then drops the frame.
        if (buffL.length != buffR.length) return null;
        int length = buffL.length + buffR.length;
        byte[] retData = new byte[length];
        // Copies one 2-byte sample from each side per step. With left a0 a1 a2 a3 and right b0 b1
        // b2 b3 the output is a0 a1 b0 b1 a2 a3 b2 b3. With an odd length the last byte of each
        // side is skipped and the final two output bytes stay zero.
        for (int i = 0; i < buffL.length / 2; i++) {
            retData[i * 4] = buffL[i * 2];
            retData[i * 4 + 1] = buffL[i * 2 + 1];
            retData[i * 4 + 2] = buffR[i * 2];
            retData[i * 4 + 3] = buffR[i * 2 + 1];
        }
        return retData;
    }

    /**
     * buf is decoded as the left channel and module as the right; both must decode to the same
     * length.
     */
    public void pushToAudioStream(String buf, String module, int sampleRate) {
        byte[] bufferL = Base64.decode(buf, Base64.DEFAULT);
        byte[] bufferR = Base64.decode(module, Base64.DEFAULT);
        byte[] pushBytes = processPcmBuffer(bufferL, bufferR);
        if (pushBytes == null) {
            return;
        }
        // The push itself runs later on the queue, not on the caller's thread.
        pushTaskQueue.sendTask(new PcmPushTask(pushBytes, sampleRate));
    }


    /**
     * Holds one interleaved buffer and its sample rate until the queue runs it.
     */
    public class PcmPushTask extends AbsTask {
        private int sampleRate;
        private byte[] data;

        public PcmPushTask(byte[] data, int sampleRate) {
            this.sampleRate = sampleRate;
            this.data = data;
        }

        @Override
        public boolean getCallInMainThread() {
            // Runs off the main thread, and a zero duration is reported to the queue.
            return false;
        }

        @Override
        public long getDurationTimeMillis() {
            return 0;
        }

        @Override
        public void doTask() {
            IReactService service = ServiceManager.getInstance().getService(IReactService.class);
            // If the service or its stream is missing when the task runs, the buffer is silently
            // dropped.
            if (service == null) {
                return;
            }
            AudioStream audioStream = service.getAudioStream();
            if (audioStream != null) {
                // Every push uses the same key, built from the "rn_game_" prefix and YISUDA_Flag.
                String key = IAudioCapture.getAudioDataKey("rn_game_", YISUDA_Flag);
                audioStream.pushBytes(key, data, data.length, sampleRate, 2, 16);
            }
        }
    }

    /**
     * Returns without effect if cancellation is already on, the property is off, or the service or
     * stream is missing. openAec is set only after the stream is configured, so a failed call can
     * be retried.
     */
    public void startAec(int aecType) {
        if (openAec) {
            return;
        }
        if (!LiveProperties.forceOpenAec.get()) {
            return;
        }
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service == null) {
            return;
        }
        AudioStream audioStream = service.getAudioStream();
        if (audioStream != null) {
            audioStream.setAecType(aecType);
            audioStream.setEchoCancellationOn(true);
            audioStream.setAppUseReplayKitForLoopBack(true);
            ReactLog.info(YISUDA_Flag, "startAec isOpen", openAec);
            openAec = true;
        }
    }

    /**
     * Mirrors startAec in reverse. If forceOpenAec turns off after a start, openAec stays true and
     * this returns early. The AEC type set in startAec is left as it was.
     */
    public void stopAec() {
        if (!openAec) {
            return;
        }
        if (!LiveProperties.forceOpenAec.get()) {
            return;
        }
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service == null) {
            return;
        }
        AudioStream audioStream = service.getAudioStream();
        if (audioStream != null) {
            audioStream.setAppUseReplayKitForLoopBack(false);
            audioStream.setEchoCancellationOn(false);
            ReactLog.info(YISUDA_Flag, "stopAec isOpen", openAec);
            openAec = false;
        }

    }
}
