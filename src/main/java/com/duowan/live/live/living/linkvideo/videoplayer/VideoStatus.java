/*
 * Tracks one playback status and tells a single listener about each real change. Setting the
 * status already held does nothing, and clearStatus returns to DEFAULT without a callback.
 */
package com.duowan.live.live.living.linkvideo.videoplayer;

import com.duowan.auk.util.L;

public class VideoStatus {
	
	public interface OnVideoStatusChangedListener {
		public void onVideoStatusChanged(Status oldStatus, Status newStatus);
	}
	
	public enum Status {
		DEFAULT,
		PLAYING,
		STOP,
		LOADING,
		RENDER_START,
		RENDER_STOP,
		NO_VIDEO;
	}
	
	private OnVideoStatusChangedListener mOnVideoStatusChangedListener = null;
	
	private Status mCurrentStatus;
	
	public VideoStatus() {
		mCurrentStatus = Status.DEFAULT;
	}
	
	public void setOnVideoStatusChangedListener(OnVideoStatusChangedListener l) {
		mOnVideoStatusChangedListener = l;
	}
	
	/**
	 * The listener runs before the field updates, so getCurrentStatus inside the callback still
	 * returns the old status; LOADING then PLAYING gives one call with (LOADING, PLAYING).
	 */
	public void setStatusChanged(Status newStatus) {
        L.info(VideoStatus.class, "curStatus: " + mCurrentStatus.name() + " newStatus: " + newStatus.name() + " listener: " + mOnVideoStatusChangedListener);
		if (!newStatus.equals(mCurrentStatus)) {
			if (mOnVideoStatusChangedListener != null) {
				mOnVideoStatusChangedListener.onVideoStatusChanged(mCurrentStatus, newStatus);
			}
			mCurrentStatus = newStatus;
		}
	}
	
	public Status getCurrentStatus() {
		return mCurrentStatus;
	}
	
	public void clearStatus() {
		mCurrentStatus = Status.DEFAULT;
	}
}
