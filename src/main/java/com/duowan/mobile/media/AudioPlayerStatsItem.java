/*
 * Holds mutable play, buffer and error counters, all starting at zero.
 */
package com.duowan.mobile.media;

public class AudioPlayerStatsItem{
	public int playCount = 0; 
	public int bufferCount = 0;
	public int errorCount = 0;
};
