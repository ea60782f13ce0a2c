/*
 * Writes encoded video into a single MP4 file in external storage through MediaMuxer, as one of
 * the encode outputs. start creates the muxer, onFormatChanged adds the one track and starts it,
 * put writes each sample to that track, and stop finalizes and releases it. Calls must come in
 * that order. If storage is not writable, no muxer is created and the later calls do nothing.
 */
package com.dallevex.live.media.video.encode.encodeOutput;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodeData;

import java.io.File;
import java.io.IOException;

/**
 * 封装标准{@link MediaMuxer}
 * */
public class MediaMixerOutput implements IEncodeOutput {
    private static final String TAG = "MediaMixerOutput";

    private static final File OUTPUT_DIR = Environment.getExternalStorageDirectory();

    private MediaMuxer mMuxer;
    private int mTrackIndex;
    private boolean mMuxerStarted;

    @Override
    public void start(EncodeConfig config) {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null && sdcard.canWrite()) {
            // For a 1280x720 config the path is test.1280x720.mp4 directly under the external
            // storage root.
            String fileName = new File(OUTPUT_DIR, "test." + config.width + "x" + config.height + ".mp4").toString();
            Log.i(TAG, "Output file is " + fileName);

            try {
                mMuxer = new MediaMuxer(fileName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException ioe) {
                throw new RuntimeException("MediaMuxer creation failed", ioe);
            }
            // The track index stays -1 and the muxer stays unstarted until the encoder reports its
            // output format.
            mTrackIndex = -1;
            mMuxerStarted = false;
        } else {
            Log.e(TAG, "sd can not write.");
        }

    }

    @Override
    public void stop() {
        if (mMuxer != null) {
            // MediaMuxer.stop is only legal after start, so a muxer that never received a format
            // is just released.
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxerStarted = false;
            mMuxer.release();
            mMuxer = null;
        }
    }

    @Override
    public void onFormatChanged(MediaFormat format) {
        if (mMuxerStarted) {
            throw new RuntimeException("format changed twice");
        }
        Log.d(TAG, "encoder output format changed: " + format);
        if (mMuxer == null) {
            Log.e(TAG, "muxer not created, output ignored.");
            return;
        }

        // Only one track is ever added, because a second format change throws above once the muxer
        // has started.
        mTrackIndex = mMuxer.addTrack(format);
        mMuxer.start();
        mMuxerStarted = true;
    }

    @Override
    public void put(EncodeData data) {
        // With no muxer (storage was not writable) samples are silently dropped; with a muxer,
        // writing before onFormatChanged is an ordering error.
        if (mMuxer == null) {
            return;
        }
        if (!mMuxerStarted) {
            throw new RuntimeException("muxer hasn't started");
        }
        mMuxer.writeSampleData(mTrackIndex, data.buff, data.bufferInfo);
        Log.d(TAG, "sent " + data.bufferInfo.size + " bytes to muxer");
    }
}
