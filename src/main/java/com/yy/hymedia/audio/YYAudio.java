/*
 * Wraps a native audio engine whose handle is kept in mAudioPtr, forwarding capture, render,
 * music, link-audio and volume commands through JNI. The native side hands captured audio back by
 * calling onCaptureData and onLinkData with offsets into two shared direct buffers, and those
 * methods relay the bytes to a weakly held callback. initAudio must run first. Until it does, and
 * after unInitAudio, the commands do nothing or return 0, and setAudioLink only logs. mRenderCount
 * lets several users share playback: only the first start and the last stop reach the native
 * renderer, which also toggles echo cancellation.
 */
package com.yy.hymedia.audio;

import android.content.Context;
import android.os.Environment;

import com.yy.hymedia.utils.YMFLog;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

public class YYAudio {
	// native function
	static {
		// Runs once at class load; without it every native method below fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("audiomedia");
	}
	
	/**
	 * Native callbacks are relayed to the application through this interface.
	 */
	public interface IYYAudioCallback
	{
		public void onAudioData(byte[] data, int len );
		public void onLinkAudioData(byte[] data, int len );
	}
	
	private static final String TAG = "YYAudio";
	
	// audio func
	public YYAudio() {
		// 初始化音视频桥的buffer及其大小
		mBufferCapacity = 512 * 80;
		// Direct buffers let the native side write into memory that Java reads here, without
		// copying. Each holds 512*80 = 40960 bytes.
		mBridgeBuffer = ByteBuffer.allocateDirect(mBufferCapacity);
		if (!mBridgeBuffer.isDirect()) {
			YMFLog.error("[HYMEDIA AUDIO]", "The birdge buffer is not direct.");
		}
		mLinkBufferCapacity = 512 * 80;
		mLinkBridgeBuffer = ByteBuffer.allocateDirect(mLinkBufferCapacity);
		if (!mLinkBridgeBuffer.isDirect()) {
			YMFLog.error("[HYMEDIA AUDIO]", "The birdge buffer is not direct.");
		}
	}

    public void setAudioCB(IYYAudioCallback cb){
        // Held weakly, so registering does not keep the listener alive. Once it is collected,
        // callbacks are silently dropped.
        mAudioCB= new WeakReference<IYYAudioCallback>(cb);
    }

	// init
	public void initAudio(Context context, boolean isEchoCancellationOn) {
		// Makes initAudio idempotent: a second call is ignored, including a different
		// echo-cancellation flag.
		if (mAudioPtr == 0) {
			YMFLog.info("[HYMEDIA AUDIO]", "Init audio.");
			mAudioPtr = initAudio(context, mBridgeBuffer, mBufferCapacity, mLinkBridgeBuffer, mLinkBufferCapacity, isEchoCancellationOn ? 1 : 0);
			YMFLog.info("YYAudio", "setEchoCancellationOn isOn=%d", isEchoCancellationOn ? 1 : 0);
		}
	}
	
	public void unInitAudio() {
		if (mAudioPtr != 0) {
			YMFLog.info("[HYMEDIA AUDIO]", "Uninit audio.");
			unInitAudio(mAudioPtr);
			// Zeroing the handle turns later commands into no-ops, and the render count is cleared
			// to match.
			mAudioPtr = 0;
			mRenderCount.set(0);
		}
	}

    public void startCapture() {
        if (mAudioPtr != 0) {
            YMFLog.info("[HYMEDIA AUDIO]", "Start capture audio.");
            startCapture(mAudioPtr);
        }
    }

    public void stopCapture() {
        if (mAudioPtr != 0) {
            YMFLog.info("[HYMEDIA AUDIO]", "Stop capture audio.");
            stopCapture(mAudioPtr);
        }
    }

	public void startRender() {
		if(mAudioPtr != 0) {
			YMFLog.info("[HYMEDIA AUDIO]", "Start capture audio.");
			startRender(mAudioPtr);
			
			// Sets the count to 1 rather than incrementing it, so a direct startRender discards
			// any count built up by startOnOutAudio.
			mRenderCount.set(1);

			YMFLog.info("YYAudio", "setEchoCancellationOn isOn=1");
			setEchoCancellationOn(true);
		}
	}
	
	public void  stopRender(){
		if(mAudioPtr != 0) {
			YMFLog.info("[HYMEDIA AUDIO]", "Stop capture audio.");
			stopRender(mAudioPtr);
			
			mRenderCount.set(0);

			// Echo cancellation follows render state: on in startRender, off here.
			setEchoCancellationOn(false);
		}
	}
	
	public int setLinkAudio(ByteBuffer data, int len, int sampleRate, int channels,
							int bits) {

		if (mAudioPtr != 0) {
			return  setLinkAudio(mAudioPtr, data, len, sampleRate, channels, bits);
		}
		return 0;
	}
	
	public int setMusicAudio(ByteBuffer data, int len, int sampleRate, int channels,
			int bits, boolean isInitData) {
		if (mAudioPtr != 0) {
			return setMusicAudio(mAudioPtr, data, len, sampleRate, channels, bits, 
					isInitData == true ? 1 : 0);
		}
		return 0;
	}

	/**
	 * Reference-counted start. Example: two starts give count 2, the first stop drops it to 1, and
	 * the second stop calls stopRender, leaving 0.
	 */
	public void startOnOutAudio(){
		if(mRenderCount.get() > 0){
			// 运行中
			mRenderCount.incrementAndGet();
		}else{
			startRender();
		}
	}

	public void stopOnOutAudio(){
		// When the count is already 0, nothing happens.
		if(mRenderCount.get() > 0){
			// 运行中
			if(mRenderCount.get() > 1)
			{
				mRenderCount.decrementAndGet();
			}else{
				stopRender();
			}
		}
	}

	public boolean isRendering(){
		return mRenderCount.get() > 0;
	}
	
	// callback func
	public void onCaptureData(int position, int limit, int flag) {
	    // position and limit come from native code. limit - position bytes are copied into an
	    // 8192-byte (512*16) cache, so the span must fit in it.
	    mBridgeBuffer.position(position);
	    mBridgeBuffer.get(mAudioCache, 0, limit - position);
	    IYYAudioCallback cb = (null != mAudioCB) ? mAudioCB.get() : null;
	    if (null != cb) {
	    	// The same cache array is reused on every call, so the listener must copy the data
	    	// before returning if it keeps it.
	    	cb.onAudioData(mAudioCache, limit - position);
	    }
	}
	 
	public void onLinkData(int position, int limit)
	{
		mLinkBridgeBuffer.position(position);
	    mLinkBridgeBuffer.get(mLinkAudioCache, 0, limit - position);
	    IYYAudioCallback cb = (null != mAudioCB) ? mAudioCB.get() : null;
	    if (null != cb) {
	    	cb.onLinkAudioData(mLinkAudioCache, limit - position);
	    }
	}
	public void clearMusic(){
		if(mAudioPtr != 0){
			 clearMusic(mAudioPtr);
		}
	}

	public void setMusicVol(int percertVol){
		if(mAudioPtr != 0){
			setMusicVol(mAudioPtr, percertVol);
		}
	}

	public void setSpeakerVol(int percertVol){
		if(mAudioPtr != 0){
			setSpeakerVol(mAudioPtr, percertVol);
		}
	}

	private long mAudioPtr = 0l;
	private ByteBuffer mBridgeBuffer = null;
	private int mBufferCapacity = 0;
	private ByteBuffer mLinkBridgeBuffer = null;
	private int mLinkBufferCapacity = 0;
	private WeakReference<IYYAudioCallback> mAudioCB = null;
    // native func
    private native long initAudio(Context context, ByteBuffer buffer, int bufferCapacity, ByteBuffer bifBuffer, int bufferLinkCapacity, int isEchoCancellationOn);
    private native void unInitAudio(long ptr);

    private native void startCapture(long ptr);
    private native void stopCapture(long ptr);
    
	private native void startRender(long ptr);
	private native void stopRender(long ptr);

    private native int setLinkAudio(long ptr, ByteBuffer data, int len, int sampleRate, int channels, int bits);
    private native int setMusicAudio(long ptr, ByteBuffer data, int len, int sampleRate, int channels, int bits, int isInitData);
    private native void clearMusic(long ptr);
    private native void setMusicVol(long ptr, int percertVol);
    private native void setSpeakerVol(long ptr, int percertVol);
	
	private final boolean DEBUG_SAVE_AUDIO = false;
    private FileOutputStream mFos = null;
    
	private final boolean DEBUG_SAVE_LINK_AUDIO = false;
    private FileOutputStream mFosLink = null;
	private final String TEST_FILE = android.os.Environment
			.getExternalStorageDirectory().getPath() + "/game-audio" + ".dat";
	private final String TEST_LINK_FILE = android.os.Environment
			.getExternalStorageDirectory().getPath() + "/game-audio-link" + ".dat";
	private byte[] mAudioCache = new byte[512*16];
	private byte[] mLinkAudioCache = new byte[512*16];

	/**
	 * Number of active users of playback; zero means the renderer is stopped.
	 */
	private AtomicInteger mRenderCount = new AtomicInteger(0);
	private ByteBuffer mAudioLinkBuffer = null;
	public void setAudioLink(long uid, byte[] data, int len) {
		if( 0 == mAudioPtr){
			YMFLog.error("[HYMEDIA AUDIO]", "mAudioPtr == 0");
			return;
		}

		// A new direct buffer is allocated only when the array length differs from the current
		// capacity; arrays of the same size reuse it.
		if(mAudioLinkBuffer == null || mAudioLinkBuffer.capacity() != data.length) {
			mAudioLinkBuffer = ByteBuffer.allocateDirect(data.length);
			mAudioLinkBuffer.order(ByteOrder.nativeOrder());
		}
		// put advances the position, so it is rewound first; without this a second put would
		// overflow. The whole array is copied, while len is passed to native separately.
		mAudioLinkBuffer.position(0);
		mAudioLinkBuffer.put(data);
		setAudioLink(mAudioPtr, uid, mAudioLinkBuffer, len);

	}

	// open echo Cancellation when render and capture were work together
	public void setEchoCancellationOn(boolean isOn) {
		// Called from startRender and stopRender as well as directly; ignored until initAudio has
		// produced a handle.
		if (mAudioPtr != 0) {
			YMFLog.info("YYAudio", "setEchoCancellationOn isOn=%d", isOn ? 1 : 0);
			setEchoCancellationOn(mAudioPtr, isOn ? 1 : 0);
		}
	}

	private native void setAudioLink(long ptr, long uid, ByteBuffer buffer, int len);
	// open echo Cancellation when render and capture were work together
	private native void setEchoCancellationOn(long ptr, int isOn);
}
