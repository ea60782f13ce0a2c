/*
 * Binds the rtmppusher native library and declares its JNI entry points for connecting, sending
 * audio and video frames, converting PCM to AAC and reading send counters.
 */
package com.duowan.live.one.library.media.manager.rtmp;

public class RtmpJni {

	static {
        // Dependencies load before rtmppusher so its symbols resolve; if any load fails, class
        // initialization throws UnsatisfiedLinkError and the class can't be used.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("rtmppusher");
	}

    private native long Connect(byte[] verifyKey, long keyLen, byte[] header,
								long headerLength, int width, int height, int frameRate,
								int minVideoBandwidth, int maxVideoBandwidth,
								int initVideoBandwidth, int nchannel, int sampleRate,
								String strSignalAddr, String strDefaultLine);

	private native void Disconnect(long userData);

	private native boolean IsConnect(long userData);

	private native void SendAudioFrame(byte[] frame, long size, long pts, boolean bForceSend, long size2);

    private native boolean SendVideoFrame(byte[] frame, long size, long pts, long pts2, int isKeyFrame, long sid);

	private native boolean Pcm2Aac(byte[] pcm, byte[] aac, int len, long inputTimestamp);

	private native int GetTotalSendBlockCounter(long dwUserData);

	private native long GetTotalSendBytes(long dwUserData);

	private native int GetTotalSendAudioFrames(long dwUserData);

	private native int GetTotalSendVideoFrames(long dwUserData);

	private native int GetTotalSendMS(long dwUserData);
}
