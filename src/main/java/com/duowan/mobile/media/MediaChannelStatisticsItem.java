/*
 * Public counters for sends, receives, losses and errors, with a package-private timestamp.
 */
package com.duowan.mobile.media;

public class MediaChannelStatisticsItem {
	public int sendCount = 0;
	public int recvCount = 0;
	public int lostCount = 0;
	public int errorCount = 0;
	long timestamp = 0;

	MediaChannelStatisticsItem() {
	}
}
