/*
 * Contract for an RTMP sender: a type string, starting and stopping the stream, rate and
 * resolution changes, and calls that hand over audio, video and headers.
 */
package com.duowan.live.one.library.media.manager.rtmp;

public interface IRtmpUploader
{
    String RTMP_TYPE_PUSHER = "pusher";
    String RTMP_TYPE_UPLOADER = "uploader";

	String type();
	
	void startTube();
	
	void stopTube();
	
	void changeRate();
	
	void changeResolution();
	
	void sendAudioData(byte[] aac, int len, long pts);
	
	void sendH264Header(byte[] header, int len, int isHeader);
	
	void sendVideoData(byte[] frame, int len, long key, long hys, int keyFrame);
	
	void sendVideoHeader(byte[] header);

}
