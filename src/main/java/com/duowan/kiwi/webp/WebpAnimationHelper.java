/*
 * Plays a frame sequence on its own thread. run() polls every 100 ms until a source is set and
 * playback is not paused, then showAnim() loads the frame list parsed from that source. It reads
 * each frame file into a buffer, copies it into a new ARGB_8888 bitmap and hands it to the
 * listener, pacing frames by their delays. The listener gets onStart before the first frame, and
 * onEnd after the last frame, a stop, a missing file or a failed read; an empty or unparsable list
 * yields onEnd alone. stopAnimation() ends both the frame loop and the thread through the shared
 * flags.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class WebpAnimationHelper extends Thread {
	
	private Listener mListener = null;
	private String source;
	private boolean isClosed = false;
	private boolean isPaused = false;
	private int loopCount = 1;
	private int loopStart = 0;
	private int loopEnd = 0;
	private boolean isStopped = false;
	private boolean isStarted = false;
	
	private static final String TAG = WebpAnimationHelper.class.getSimpleName(); 
	
	public void setListener(Listener listener) {
		mListener = listener;
	}
	
	public void setSource(String filename) {
		source = filename;
	}
	
	public void setLoopCount(int count) {
		loopCount = count;
	}
	
	public void setLoopStart(int frameIndex) {
		loopStart = frameIndex;
	}
	
	public void setLoopEnd(int index) {
		loopEnd = index;
	}
	
	/**
	 * An interrupt, such as the one from stopAnimation, only cuts the sleep short and is logged;
	 * callers then recheck their flags.
	 */
	private void sleepMilli(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Log.e(TAG, e.getMessage() + "");
		}
	}
	
	@Override
	public synchronized void start() {
		super.start();
		isStarted = true;
	}
	
	public boolean isStarted() {
		return isStarted;
	}
	
	private void showAnim() {
		String current = source;
		// Reads source once into current so the end-of-pass check below can tell whether setSource
		// replaced it meanwhile.
		List<WebpFrameData> animData = WebpFrameData.fromJson(current);
		
		if ((animData == null) || animData.isEmpty()) {
			if (mListener != null) {
				mListener.onEnd();
			}
			return;
		}
		
		if (mListener != null) {
			mListener.onStart();
		}
		
		int count = animData.size();
		long lastTime = System.currentTimeMillis();
		WebpFrameData frameData = null;
		final File[] file = new File[1];
		
		try {
			// isStopped is checked before each frame, so stopAnimation ends the pass after the
			// current frame; a missing file or failed read ends it early with the frames shown so
			// far.
			for (int i = 0; (i < count) && !isStopped; ++i) {
				frameData = animData.get(i);
				file[0] = new File(frameData.fileName);

				if(!file[0].exists()) {
					break;
				}
				ByteBuffer buffer = readFile(file[0]);
				if (buffer == null) {
					break;
				}
				frameData.mFramedata = ByteBuffer.allocate(buffer.capacity());
				frameData.mFramedata.put(buffer);
				Bitmap bitmap = Bitmap.createBitmap(frameData.mFrameWidth, frameData.mFrameHeight, Bitmap.Config.ARGB_8888);
				((Buffer) frameData.mFramedata).position(0);
				// Only width*height*4 bytes, four per ARGB_8888 pixel, are exposed to
				// copyPixelsFromBuffer; a 100x50 frame uses 20000 bytes whatever the file size.
				int length = frameData.mFrameHeight * frameData.mFrameWidth * 4;
				((Buffer) frameData.mFramedata).limit(length);
				bitmap.copyPixelsFromBuffer(frameData.mFramedata);
				WebpJni.freeNativeBuffer(frameData.mFramedata);

				if (mListener != null) {
					mListener.onData(bitmap);
				}

				// Sleep until the frame's delay, measured from the start of the animation
				long currentTime = System.currentTimeMillis();
				// e.g. a delay of 80 ms with 30 ms elapsed since lastTime gives a 50 ms sleep; a
				// negative result skips the sleep.
				long sleepTime = frameData.mFrameDelay - (currentTime - lastTime);
				if (sleepTime > 0) {
					sleepMilli(sleepTime);
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "OutOfMemoryError");
		} catch (RuntimeException e) {
			Log.e(TAG, e.getMessage() + "");
		}
		
		// The source is cleared only if it is the same string object read at the start, so run()
		// idles instead of replaying; a newer source set during the pass is kept and played next.
		if (source == current) source = null;

		if (mListener != null) {
			mListener.onEnd();
		}
	}

	/**
	 * Maps the whole file read-only and returns null when it cannot be opened or mapped.
	 */
	public ByteBuffer readFile(String filePath){
		MappedByteBuffer out = null;
		try{
			File file = new File( filePath );
			FileInputStream bos = new FileInputStream( file );
			FileChannel inChannel = bos.getChannel();
			out = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());
			inChannel.close();
		}catch( FileNotFoundException e ){
			Log.e( TAG, e.getMessage() + "" );
		}catch( IOException e ){
			Log.e( TAG, e.getMessage() + "" );
		}
		return out;
	}

	/**
	 * Same mapping as the String overload but closes the stream in finally; a mapped buffer stays
	 * readable after its channel is closed.
	 */
	public ByteBuffer readFile(File file){
		MappedByteBuffer out = null;
		FileInputStream bos = null;
		try{
			bos = new FileInputStream( file );
			FileChannel inChannel = bos.getChannel();
			out = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());
			inChannel.close();
		}catch( FileNotFoundException e ){
			Log.e( TAG, e.getMessage() + "" );
		}catch( IOException e ){
			Log.e( TAG, e.getMessage() + "" );
		}finally{
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					Log.e( TAG, e.getMessage() + "" );
				}
			}
		}
		return out;
	}
	
	@Override
	public void run() {
		try {
			while(true) {
				// active & has anim data
				if (isClosed) {
					break;
				}
				
				// Paused or without a source, the thread sleeps 100 ms and checks again, so
				// setSource and onResume take effect within about that delay.
				if (!isPaused && !TextUtils.isEmpty(source)) {
					showAnim();
				} else {
					sleepMilli(100);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "");
		}
	}
	
	/**
	 * Stop the Animation
	 */
	public void stopAnimation() {
		// isStopped ends the current frame loop and isClosed ends run(); interrupt wakes a
		// sleeping thread so both flags are seen promptly.
		isStopped = true;
		isClosed = true;
		isStarted = false;
		try {
			interrupt();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "");
		}
	}
	
	public void onPause() {
		// Takes effect only between passes; a pass already inside showAnim plays to its end.
		isPaused = true;
	}
	
	public void onResume() {
		isPaused = false;
	}

}
