package com.duowan.kiwi.webp;

/**
 * Decoder of webp animation frames
 */
public interface WebpDecoder {
	
	/** Return the next frame's data */
	WebpFrameData getFrameData();
	
	/**  Close the Decoder, clean up all the stuffs **/
	void closeDecoder();
}
