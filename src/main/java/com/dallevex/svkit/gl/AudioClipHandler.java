/*
 * Runs the commands of one SvAudioClip on a looper thread: message 2 finishes any pending
 * fast-create setup, seeks to the last requested track time and decodes, and message 5 clears
 * effects and buffers and releases the native object and decode thread. A message with arg1 set to
 * 1 carries a CaptionTask whose lock is notified after handling, letting a thread waiting on it
 * resume.
 */
package com.dallevex.svkit.gl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.edit.SvAudioClip;
import com.dallevex.svkit.drawable.CaptionTask;

public class AudioClipHandler extends Handler {
    public final SvAudioClip clip;

    public AudioClipHandler(SvAudioClip clip, Looper looper) {
        super(looper);
        this.clip = clip;
    }

    @Override
    public void handleMessage(Message msg) {
        // Records the message being handled. It is reset to 0 at the end.
        clip.mCurrentMsg = msg.what;
        ALog.i(clip.TAG, "handleMessage start:" + clip.mCurrentMsg);

        switch (msg.what) {
            case 2: // decode
                // Fast-create setup runs once: initSuc is recorded under mLock and isFastCreate is
                // cleared, so later decode messages skip this block.
                if (clip.isFastCreate) {
                    if (!clip.initSuc) {
                        clip.nativeFastCreateCheckInit(clip.mAddr);
                        synchronized (clip.mLock) {
                            clip.initSuc = clip.initedSuccess(clip.mAddr);
                        }
                    }
                    clip.isFastCreate = false;
                }

                ALog.i(clip.TAG, "decode start()");
                long currUs;

                // Sets audio priority on the looper thread itself, so it lasts beyond this
                // message.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

                //seek
                currUs = clip.lastRequestSeekTrackTimeUs;
                // The track time is read when the message is handled, not when it was sent, and
                // its audio-side value is stored before seeking.
                clip.lastHandleSeekAudioTimeUs = clip.translateToAudioTimeUs(clip.mAddr, currUs);
                clip.handleSeek(currUs);
                // hasSeek is cleared only after handleSeek returns and before decoding starts.
                clip.hasSeek.set(false);
                // decode
                clip.handleDecode();
                break;
            case 5: // quit and release
                // All release work holds mLock, the same lock that guards initSuc during fast
                // create.
                synchronized (clip.mLock) {
                    clip.removeAllAudioFx();
                    clip.audioBufferForDecode.clear();
                    clip.audioBufferResult.clear();
                    // -1 marks a native object that is already released. A second release skips
                    // the native release and goes straight to the common end.
                    if (clip.mAddr != -1) {
                        ALog.i(clip.TAG, "release inner object count = " + SvAudioClip.sObjectCount.decrementAndGet());
                        clip.release(clip.mAddr);
                        clip.mAddr = -1;
                        clip.mDecoderHandler.removeCallbacksAndMessages(null);
                        clip.mDecodeThread.quit();
                        clip.mMotherTrack = null;
                    }
                }
                break;
            default:
                break;
        }

        clip.mCurrentMsg = 0;
        // The notify comes after mCurrentMsg is reset, so a woken sender finds no message marked
        // as running.
        if (msg.arg1 == 1) {
            CaptionTask task = (CaptionTask) msg.obj;
            synchronized (task.lock) {
                task.lock.notifyAll();
            }
        }

        ALog.i(clip.TAG, "handleMessage end");
    }

}
