/*
 * Keeps at most one microphone AudioRecord: each start first releases the previous one, reads go
 * straight to the current one, and a stop or a failed start releases it and leaves the field null.
 */
package com.duowan.asc;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 对AudioRecord的简单封装
 */
public class AudioRecorder {

	private AudioRecord audioRecord = null;

	public AudioRecorder() {
	}

	public int startRecording(int sampleRate, int channelConfig, int audioFormat, int minBufferSize) {

		// Without this, a repeated start would replace the field and leave the earlier recorder
		// unreleased.
		stopRecording();

		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat,
					minBufferSize);
			audioRecord.startRecording();
		} catch (Exception e) {
			Log.e("Video Recorder - Audio Recorder", "Failed to start audio recorder: " + e.getMessage() + ", "
					+ "Sample Rate: " + sampleRate + ", " + "Channel Config: " + channelConfig + ", "
					+ "Audio Format: " + audioFormat + ", " + "Buffer Size: " + minBufferSize);
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}

			// After a failure readAudio returns -3 until a later start succeeds.
			return -1;
		}

		return 0;
	}

	public void stopRecording() {
		if (null == audioRecord) {
			return;
		}

		try {
			audioRecord.stop();
		} catch (Exception e) {
			Log.e("Video Recorder - Audio Recorder", "Failed to stop audio recorder: " + e.getMessage());
		} finally {
			// Released in finally, so a failed stop still frees the recorder and clears the field.
			audioRecord.release();
			audioRecord = null;
		}
	}

	public int readAudio(byte[] buffer, int offset, int readSize) {
		if (null == audioRecord) {
			return -3;
		}

		return audioRecord.read(buffer, offset, readSize);
	}

}
