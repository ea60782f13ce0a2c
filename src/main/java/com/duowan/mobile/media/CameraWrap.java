/*
 * Drives one Android camera: it opens the rear or a front-facing camera, picks a preview size and
 * rate, and passes preview frames to native code through PushData once encoding is flagged on. It
 * can also record H.264 with MediaRecorder in two ways. One writes to a file for one second and
 * then parses that file with the native H264 functions. The other writes into a local socket pair
 * whose receiving end ReadSocketTask drains into PushData. Recording, stopping and parsing run as
 * Runnables on one HandlerThread created in the constructor. These share isRecording,
 * mMediaRecorder, the sockets, mSnapshotInfo and the VIDEO_WIDTH/VIDEO_HEIGHT values that getPara
 * sets when a camera opens.
 */
package com.duowan.mobile.media;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.mobile.YYApp;
import com.duowan.mobile.utils.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraWrap {

	/**
	 * Selector values for switchCamera; FRONT_CAMERA picks the front-facing camera and any other
	 * value picks the rear one.
	 */
	static public final int FRONT_CAMERA = 0;
	static public final int REAR_CAMERA = 1;
	
	/**
	 * Event codes delivered through OnCameraEventHandler, e.g. REC_START from startVideoEncoder,
	 * RECORD_READY after the file parse, BAD_CAMERA when opening the camera or preparing the
	 * recorder fails.
	 */
	static public final int PREVIEW_STARTED = 1;
	static public final int PREVIEW_STOPPED = 2;
	static public final int RECORD_READY = 3;
	static public final int REC_START = 5;
	static public final int REC_STOP = 6;
	static public final int BAD_CAMERA = 7;
	
	private int anchorNativePointer = 0;
	
	/**
	 * Shared instance, created lazily by getCameraWrap.
	 */
	private static CameraWrap mCameraWrap = null;
	private Camera mCamera = null;
	private CameraPreview mCameraPrevious = null; 
	private MediaRecorder mMediaRecorder = null;
	private LocalSocket receiver , sender;
	private LocalServerSocket localServerSocket;
	/**
	 * Volatile because handler-thread tasks write it while ReadSocketTask reads it in its loop on
	 * another thread; setting it false ends that loop.
	 */
	private volatile boolean isRecording = false;
	private int mCurrentCam = REAR_CAMERA;
	private boolean mHasFrontCamera = false;
	private boolean mCanTorch = false;
	
	// HandlerThread to create H264Parse object
	private HandlerThread mHandlerThread = null; 
	/**
	 * Runs the recording, stop and parse tasks on mHandlerThread's looper, one at a time and in
	 * posting order.
	 */
	private Handler mHandler = null;
	private int h264HandlerNativePointer = 0;
	private int mAppId = 0;
	/**
	 * Overwritten in the constructor with the processor count.
	 */
	private int CPU_TYPE = 1 ;
	/**
	 * Frame size passed to PushData; it starts at 320x240 and becomes the preview size that
	 * getPara picks each time a camera opens.
	 */
	public int VIDEO_WIDTH  = 320;
	public int VIDEO_HEIGHT = 240;
	/**
	 * Preview rate applied to the camera; getPara replaces it with the closest supported rate not
	 * below EXPECT_FRAME_RATE.
	 */
	private int FRAME_RATE  = 10; 
	private ReadSocketTask mReadSocketTask;
	/**
	 * Target for the preview rate choice and the value MediaRecorder.setVideoFrameRate gets.
	 */
	private static final int EXPECT_FRAME_RATE = 10; 
	private OnCameraEventHandler mEventHandler = null;
	/**
	 * getSnapshot hands out this same object, so callers see it change as frames arrive and as the
	 * encoder starts or stops.
	 */
	private SnapshotInfo mSnapshotInfo = new SnapshotInfo();
	private boolean mUseFrontFacingCamera = false;
	private OnSurfaceCreatedHandler mSurfaceHandler = null;
	private MyPrevCallback mPrevCallback = new MyPrevCallback();
	/**
	 * Gates whether MyPrevCallback forwards frames to PushData; startVideoEncoder sets it and
	 * stopVideoEncoder clears it.
	 */
	private boolean mEncodeStarted = false;
	
	/**
	 * frameCaptured marks that frameData already holds a frame; resetting it lets the next preview
	 * frame replace the snapshot. toString prints only the preview size, e.g. "320 240".
	 */
	static public class SnapshotInfo {
		public boolean frameCaptured;
		public byte[] frameData;
		public int previewWidth;
		public int previewHeight;
		public int videoWidth;
		public int videoHeight;
		@Override
		public String toString() {
			return String.format("%d %d",previewWidth, previewHeight);
		}
		
	}
	
	static public interface OnCameraEventHandler {
		void onCameraEvent(int event);
	}
	
	static public interface OnSurfaceCreatedHandler {
		void onSurfaceCreated(CameraPreview camPreview);
	}
	
	/**
	 * The short file recording is written here and read back by ParseStartTask.
	 */
	@SuppressLint("SdCardPath")
	private static final String ANALYSIS_FILE_PATH = "/sdcard/temp.mp4";
	
	
	private UploadDataHandler mUploadDataHandler = new UploadDataHandler();
	/**
	 * bitRate sums bytes read from the socket; count increments on each CalcBitRateTask run, so
	 * the logged bitRate/count is bytes per run, e.g. 50000 bytes after 5 runs logs 10000.
	 */
	private int bitRate = 0;
	private int count = 0;
	private CalcBitRateTask mCalcBitRateTask = new CalcBitRateTask();
	
	/**
	 * Set by checkForCamera according to whether the named class can be loaded.
	 */
	boolean isAvailableSprintFFC = true;
	boolean useFront = true;
	
	private boolean mTorchMode = false;
	
	
	/**
	 * InitJNI hands this instance to native code first. The HandlerThread is started before
	 * getLooper is called because an unstarted HandlerThread has no looper to give.
	 */
	private CameraWrap()
	{
		InitJNI(this);
		YLog.info(this, "CameraWrap created");
	
		mHandlerThread = new HandlerThread("CameraWrap HandlerThread");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		CPU_TYPE = Runtime.getRuntime().availableProcessors();
		YLog.info(this, "CPU number %d",CPU_TYPE);
	}
	
	public void setEventHandler(OnCameraEventHandler handler) {
		mEventHandler = handler;
	}
	
	/**
	 * Copies the current video size into the shared snapshot before returning it, so the size
	 * reflects the last getPara run.
	 */
	public SnapshotInfo getSnapshot() {
		mSnapshotInfo.videoWidth = VIDEO_WIDTH;
		mSnapshotInfo.videoHeight = VIDEO_HEIGHT;
		return mSnapshotInfo;
	}
	
	public boolean isTorchModeOn() {
		return mTorchMode;
	}
	
    /**
     * Looks up the static Camera.getNumberOfCameras by reflection, which is why invoking with a
     * null receiver works; returns true for two or more cameras and false for one camera or any
     * reflection failure.
     */
    public boolean hasFrontCamera() {
    	 boolean ret = false;
    	 try
         {	
    		 Method getNumCameras = Camera.class.getMethod( "getNumberOfCameras", (Class[])null);
    		 YLog.info(this, "Got method");
    		 int numCameras = (Integer) getNumCameras.invoke((Object[])null, (Object[])null);
    		 YLog.info(this, "has %d camera", numCameras);
    		 ret = numCameras >= 2;
         } catch (Exception e) {
        	 //fall through if the above method failed.
        	 YLog.info(this, "Failed");
        	 e.printStackTrace();
         }
         return ret;
    }
    
    /**
     * The first call constructs the instance, which starts the handler thread and calls InitJNI;
     * later calls return that same instance.
     */
    public static CameraWrap getCameraWrap()
    {
    	if (mCameraWrap == null) {
    		mCameraWrap = new CameraWrap();
    	}
    	return mCameraWrap;
    }
    
    public void useFrontFacingCamera(boolean toUse) {
    	this.mUseFrontFacingCamera = toUse;
    }
    
    /**
     * Native teardown runs first, then the looper quits, so tasks still queued on mHandler are
     * dropped.
     */
    public void release()
    {
    	DeinitJNI();
    	mHandlerThread.quit();
    	if (mHandler != null)
    		mHandler = null;
    	YLog.info(this, "CameraWrap released");
    }
    
    public void setSurfaceHandler(OnSurfaceCreatedHandler handler) {
    	this.mSurfaceHandler = handler;
    }
    
    
    /*
    	CameraWrap Basic function
    */
    
    private void startCamera() {
    	// Opens the rear or front camera as mUseFrontFacingCamera says, then builds a
    	// CameraPreview over it and hands that preview to the surface handler; if opening failed,
    	// BAD_CAMERA has already been reported by then.
    	YLog.info(this, "Start camera");
    	if (!mUseFrontFacingCamera) {
    		openRearCamera();
    	} else {
    		openFrontFacingCamera();
    	}
		/*
         *create preview_view
          * */
        mCameraPrevious = new CameraPreview(YYApp.appContext, mCamera, mEventHandler,this);
        if (null != mSurfaceHandler) {
        	mSurfaceHandler.onSurfaceCreated(mCameraPrevious);
        }
    }
    
    /**
     * On API level 8 and up, reconnect regains the camera lock that prepareVideoRecorder gave away
     * through unlock, before preview stops and the camera is released. PREVIEW_STOPPED is sent
     * even when no camera was open.
     */
    private void stopCamera() {
    	YLog.info(this, "Stop Camera");
    	if (mCamera!=null) {
    		// Camera.reconnect exists from API level 8, so older levels skip it; Build.VERSION.SDK
    		// is that level as a string.
    		if (Integer.parseInt(Build.VERSION.SDK) >= 8) { 
				try {
					mCamera.reconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    		mCamera.stopPreview();
    		mCamera.release();
    		mCamera=null; 
    	}
    	
    	if (mEventHandler !=null) {
    		mEventHandler.onCameraEvent(PREVIEW_STOPPED);
    	}
    }
    
    public void setPreviewCallback() {
    	YLog.info(this, "Set CamerPrev func");
    	// Needs an opened camera; MyPrevCallback then keeps the first frame as a snapshot and
    	// pushes every frame to native code while encoding is on.
    	mCamera.setPreviewCallback(mPrevCallback);
    }

    /**
     * Starting the encoder only sets mEncodeStarted so that preview frames flow to PushData; with
     * no camera the flag stays false, but REC_START is still reported.
     */
    private void startVideoEncoder(int fps, int gop, int bitrate) {
    	YLog.info(this, "Start Video Encoder");
    	if(mCamera != null) {
    		mSnapshotInfo.frameCaptured = false;
    		mEncodeStarted = true;
    	} else {
    		YLog.info(this,"Camera empty");
    	}
    	if (null != mEventHandler) {
    		mEventHandler.onCameraEvent(REC_START);
    	}
    	
    	
    }
    
    private void stopVideoEncoder(){
    	YLog.info(this, "Stop Video Encoder");
    	mEncodeStarted = false;
    	// Clearing frameCaptured lets the next preview frame become the new snapshot.
    	mSnapshotInfo.frameCaptured = false;
    	if (null != mEventHandler) {
    		mEventHandler.onCameraEvent(REC_STOP);
    	}
    }
    
    /**
     * Does nothing unless a camera is open and getPara found a torch flash mode; mTorchMode
     * changes only after setParameters succeeds, so a rejected change leaves it as it was.
     */
    private void setTorch(boolean on) {
    	if (mCamera != null
    			&& mCanTorch) {
	    	try {
		    	Camera.Parameters param = mCamera.getParameters();
		    	if (on==true){ 
		    		param.setFlashMode("torch");
		    	} else {
		    		param.setFlashMode("off");
		    	}
	    		mCamera.setParameters(param);
	    		mTorchMode = on;
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}    	
    }
    
    /**
     * Only records the choice; the camera in use changes the next time startCamera runs. Returns
     * true for any input.
     */
    private boolean switchCamera(int switchTo) {
    	YLog.info(this,"Switch Camera to %d",switchTo);
    	if (switchTo == FRONT_CAMERA) {
    		mUseFrontFacingCamera = true;
    	} else {
    		mUseFrontFacingCamera = false;
    	}
    	return true;
    }
    
    /**
     * Creates the recorder or resets the existing one. It unlocks the camera so MediaRecorder can
     * use it, then calls the setters in the order MediaRecorder's state machine requires: source,
     * format, output, size, encoder, rate, prepare. toFile selects ANALYSIS_FILE_PATH; otherwise
     * output goes to the sender socket, which must already be connected. The rate applied is
     * EXPECT_FRAME_RATE, while frameRate is only logged. A failed prepare releases the recorder
     * and returns false.
     */
    private boolean prepareVideoRecorder(int width, int height, int frameRate, boolean toFile) {
    	
    	YLog.info(this, "prepare VideoRecorder %d %d %d", width, height, frameRate);
    	if (mMediaRecorder==null)
    		mMediaRecorder = new MediaRecorder();
    	else 
    		mMediaRecorder.reset();
    	
    	boolean isSucceed = true;
    	
    	mCamera.unlock();
    	mMediaRecorder.setCamera(mCamera);
    	
    	mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    	mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    	if (toFile) {
        	mMediaRecorder.setOutputFile(ANALYSIS_FILE_PATH);
    		
    	} else {
        	mMediaRecorder.setOutputFile(sender.getFileDescriptor());
    	}
    	
    	mMediaRecorder.setVideoSize(width, height);

    	// Fixed as H.264
    	mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    	mMediaRecorder.setVideoFrameRate(EXPECT_FRAME_RATE);
    	try {
    		mMediaRecorder.prepare();
    	} catch (IllegalStateException e) {
    		YLog.info(this, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
    		isSucceed = false;
    		releaseMediaRecorder();
    	} catch (IOException e) {
    		YLog.info(this, "IOException preparing MediaRecorder: " + e.getMessage());
    		isSucceed = false;
    		releaseMediaRecorder();
    	}
    	return isSucceed;
    }
    
    /**
     * A second call does nothing, since the field is null after the first.
     */
    private void releaseMediaRecorder(){
        if (mMediaRecorder != null) {
        	mMediaRecorder.reset();   // clear recorder configuration
        	mMediaRecorder.release(); // release the recorder object
        	mMediaRecorder = null;
        }
    }
      
    /*
     * Internal function
     */
    
    private void checkForCamera(){			
		// Probes for the named class only to set isAvailableSprintFFC; any failure to load it
		// means false.
		try {			
			Class.forName("android.hardware.HtcFrontFacingCamera");			
			isAvailableSprintFFC = true;		
		} catch (Exception e) {			
		    isAvailableSprintFFC=false;		
		}			
	}
    
    /**
     * Releases any open camera first, reconnecting on API 8 and up, then opens the default camera
     * and applies getPara's size, FRAME_RATE and NV21. Any exception here reports BAD_CAMERA.
     */
    private void openRearCamera() {
    	YLog.info(this, "getCameraInstance");
    
        if (mCamera!=null) {
			if (Integer.parseInt(Build.VERSION.SDK) >= 8) { 
				try {
					mCamera.reconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
			mCamera.release();
			mCamera=null; 
        }
    

        try { 
        		mCamera = Camera.open();
        		Camera.Parameters p= mCamera.getParameters();
				Size ideaSize = getPara(p);
				mSnapshotInfo.previewWidth = ideaSize.width;
				mSnapshotInfo.previewHeight = ideaSize.height;
				p.setPreviewSize(ideaSize.width, ideaSize.height);
				// getPara has just updated FRAME_RATE, so it must run before this line reads it.
				p.setPreviewFrameRate(FRAME_RATE);
				p.setPreviewFormat(ImageFormat.NV21);
				
				mCamera.setParameters(p);
        	
        } catch (Exception e) {     
        	e.printStackTrace();
        	if (null != mEventHandler) {
				mEventHandler.onCameraEvent(BAD_CAMERA);
        	}
        }    
    }
    
    
    /**
     * Reaches the multi-camera API through reflection. It counts the cameras, fills one CameraInfo
     * per index, and opens and configures any camera whose facing field is 1, using the same
     * settings as the rear path. Each reflection failure is only logged.
     */
    private void openFrontFacingCamera() {
    	 int cameraCount = 0;     

				try {
					Class<?> camClass = Class.forName("android.hardware.Camera");
					Method cameraNumMethod = camClass.getMethod("getNumberOfCameras");
					Method MgetCameraInfoMethod = camClass.getMethod("getCameraInfo", new Class[]{int.class, Class.forName("android.hardware.Camera$CameraInfo")});
					
					if(cameraNumMethod != null){
						cameraCount = (Integer)cameraNumMethod.invoke(null, (Object[])null);
					}
					
					Class<?> CameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
					Object NewCameraInfoObj = null;
					
					if(CameraInfoClass != null){
						NewCameraInfoObj = CameraInfoClass.newInstance();
					}

					Field cameraFacingField = null;
					
					if(NewCameraInfoObj != null){
						cameraFacingField = NewCameraInfoObj.getClass().getField("facing");
					}
					
				    if(MgetCameraInfoMethod != null && CameraInfoClass != null && cameraFacingField != null){
						// Every index overwrites the same CameraInfo object, so facing is re-read
						// after each getCameraInfo call.
						for(int i = 0; i < cameraCount; i++){
							MgetCameraInfoMethod.invoke(null,	i, NewCameraInfoObj);
							
							if(cameraFacingField.getInt(NewCameraInfoObj) == 1 /*CameraInfo.CAMERA_FACING_FRONT*/){

								try {
									Method MOpenMethod = camClass.getMethod("open", int.class);
									if(MOpenMethod != null){
										mCamera = (Camera)MOpenMethod.invoke(null, i);
										Camera.Parameters p=mCamera.getParameters();
										Size ideaSize = getPara(p);
										mSnapshotInfo.previewWidth = ideaSize.width;
										mSnapshotInfo.previewHeight = ideaSize.height;
										p.setPreviewSize(ideaSize.width, ideaSize.height);
										p.setPreviewFrameRate(FRAME_RATE);
										p.setPreviewFormat(ImageFormat.NV21);
										mCamera.setParameters(p);
									}
								} catch (RuntimeException e) {
									YLog.info(this, "Camera failed to open: " + e.getLocalizedMessage());
								}
							}
								
						}
                    }
					
				} catch (ClassNotFoundException e) {
					YLog.info(this, "ClassNotFoundException" + e.getLocalizedMessage());
				} catch (NoSuchMethodException e) {
					YLog.info(this, "NoSuchMethodException" + e.getLocalizedMessage());
				} catch (NoSuchFieldException e) {
					YLog.info(this, "NoSuchFieldException" + e.getLocalizedMessage());
				} catch (IllegalAccessException e) {
					YLog.info(this, "IllegalAccessException" + e.getLocalizedMessage());
				} catch (InvocationTargetException e) {
					YLog.info(this, "InvocationTargetException" + e.getLocalizedMessage());
				} catch (InstantiationException e) {
					YLog.info(this, "InstantiationException" + e.getLocalizedMessage());
				} catch (SecurityException e) {
					YLog.info(this, "SecurityException" + e.getLocalizedMessage());
				}

		    	 // Reached with no camera when there is no front camera, reflection failed, or
		    	 // opening threw; the rear camera is tried instead.
		    	 if (mCamera == null) {
		    		 YLog.info(this, "Open Front Camera fail, fallback to open rear camera");
		    		 openRearCamera();
		    	 }
  
    }
    
    /**
     * The first non-null frame after a reset is stored by reference as the snapshot; while
     * encoding, each frame is pushed with its full length and the VIDEO_WIDTH/VIDEO_HEIGHT size.
     */
    private class MyPrevCallback implements Camera.PreviewCallback {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (data == null) {
				YLog.info(this,"Empty preview frame data");
			} else {
				if (!mSnapshotInfo.frameCaptured) {
					mSnapshotInfo.frameData = data;
					mSnapshotInfo.frameCaptured = true;
				}
				if(mEncodeStarted==true)
					PushData(data, data.length, VIDEO_WIDTH, VIDEO_HEIGHT);
				
			}
		}
    }
    
    private interface RecDataHandler {
    	public void onDataReceived(byte[] data, int offset);
    }
    
    /**
     * Reschedules itself on mHandler every 1000 ms after its first run.
     */
    private class CalcBitRateTask implements Runnable {
		@Override
		public void run() {
			count ++;
			YLog.info(this,"bitRate %d",bitRate/count);
			mHandler.postDelayed(mCalcBitRateTask, 1000);
		}
    }
    
    /**
     * offset here is the number of bytes read, so only that prefix of data is pushed.
     */
    private class UploadDataHandler implements RecDataHandler {
		@Override
		public void onDataReceived(byte[] data, int offset) {
			PushData(data, offset, VIDEO_WIDTH, VIDEO_HEIGHT);
		}
    }
    
    /**
     * Drains the receiving socket until isRecording turns false or read returns -1 at end of
     * stream. Each pass allocates a buffer sized to the receive buffer, 500000 bytes once
     * StartRecToSocketTask has set it. Zero-byte reads are not forwarded, and an IOException is
     * printed while the loop continues.
     */
    private class ReadSocketTask extends Thread {
		private RecDataHandler dataHandler = null;
		private InputStream inputStream = null;
		
		public ReadSocketTask(RecDataHandler handler ) {
			dataHandler = handler;
		}
		
		public void run() {
			YLog.info(this, "ReadSocketThread run");
			try {
				inputStream = receiver.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			while(isRecording==true) {
				try {
					byte[] dataBuf = new byte[receiver.getReceiveBufferSize()];
					int offset = inputStream.read(dataBuf);
					if (offset < 0) {
						break;
					}
					if (dataHandler != null && offset != 0) {
						dataHandler.onDataReceived(dataBuf, offset);
					}
					// Feeds the average that CalcBitRateTask logs.
					bitRate += offset;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			YLog.info(this, "ReadingThread quit");
		}
     }
	
    /**
     * Branches on preview state. If the surface is ready and previewing, it records to the file
     * and schedules the stop one second later. If the surface is ready but not previewing, it
     * reports BAD_CAMERA. If the surface is not ready, it re-posts itself after 1000 ms and keeps
     * retrying until it is. It needs mCameraPrevious, so startCamera must have run.
     */
    private class StartRecordToFileTask implements Runnable {
    	private int width ;
    	private int height; 
    	private int frameRate ;
		public StartRecordToFileTask(int _width, int _height, int _frameRate) {
			width = _width;
			height = _height;
			frameRate = _frameRate;
		}
		@Override
		public void run() {
			
			if (mCameraPrevious.cameraReady && mCameraPrevious.previewing) {
				if (prepareVideoRecorder(width, height, frameRate, true)) {
					isRecording = true;
					mMediaRecorder.start();
					// One second of recording gives ParseStartTask a short sample to analyse.
					mHandler.postDelayed(new StopRecordToFileTask(), 1000);
					YLog.info(this,"Start REC to file");
				}else {
					YLog.info(this,"preprareVideoRecorder Error");
					releaseMediaRecorder();
				}
			} else if (mCameraPrevious.cameraReady && !mCameraPrevious.previewing) {
				YLog.info(this,"Surface ready but camera not started, error");
				if (mEventHandler != null) {
					mEventHandler.onCameraEvent(BAD_CAMERA);
				}
			} else if (!mCameraPrevious.cameraReady) {
				YLog.info(this, "Surface not ready, wait 1s");
				mHandler.postDelayed(new StartRecordToFileTask(width, height, frameRate), 1000);
			}
		}
    }
    
    /**
     * Acts only while recording; ParseStartTask is posted after stop and release, so the parse
     * reads a finished file.
     */
    private class StopRecordToFileTask implements Runnable {
		@Override
		public void run() {
			YLog.info(this, "Stop Rec Task");
			if (isRecording) {
				mMediaRecorder.stop();
				releaseMediaRecorder();
				isRecording = false;
				mHandler.post(new ParseStartTask());
			}
		}
    }
    
    /**
     * Builds a socket pair through the local name "VideoCamera". The server binds, the receiver
     * connects, and accept, called afterwards on this same thread, returns the sender end. Both
     * ends get 500000-byte buffers. MediaRecorder writes into sender, and ReadSocketTask reads
     * from receiver and pushes to native code through mUploadDataHandler.
     */
    private class StartRecToSocketTask implements Runnable {
    	CameraWrap cameraWrap; 
    	private int width ;
    	private int height; 
    	private int frameRate ;
		@Override
		public void run() {
			
			cameraWrap.receiver = new LocalSocket();
						
			try {
				cameraWrap.localServerSocket = new LocalServerSocket("VideoCamera");
				cameraWrap.receiver.connect(new LocalSocketAddress("VideoCamera"));
				cameraWrap.receiver.setReceiveBufferSize(500000);
				cameraWrap.receiver.setSendBufferSize(500000);
				cameraWrap.sender = cameraWrap.localServerSocket.accept();
				cameraWrap.sender.setReceiveBufferSize(500000);
				cameraWrap.sender.setSendBufferSize(500000);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (cameraWrap.prepareVideoRecorder(width, height, frameRate, false)) {
				// Must be set before the reader thread starts, or its loop would exit at once.
				cameraWrap.isRecording = true;
				cameraWrap.mMediaRecorder.start();
				cameraWrap.mReadSocketTask = cameraWrap.new ReadSocketTask(cameraWrap.mUploadDataHandler);
				cameraWrap.mReadSocketTask.start();
				YLog.info(this,"REC Start");
			}else {
				YLog.info(this,"preprareVideoRecorder Error");
				cameraWrap.releaseMediaRecorder();
				if (cameraWrap.mEventHandler != null) {
					cameraWrap.mEventHandler.onCameraEvent(BAD_CAMERA);
				}
				
			}
		}
    }
    
    /**
     * Stops and releases the recorder only if recording, then clears the flag so the reader loop
     * ends. The three closes share one try block, so a failure in one skips the ones after it.
     */
    private class StopRecToSocketTask implements Runnable {
    	CameraWrap cameraWrap;
    	@Override
		public void run() {
			YLog.info(this,"Stop Rec Task");
			if (cameraWrap.isRecording){
				cameraWrap.mMediaRecorder.stop();
				cameraWrap.releaseMediaRecorder();
			}
			cameraWrap.isRecording = false;
			
			try {
				cameraWrap.localServerSocket.close();
				cameraWrap.receiver.close();
				cameraWrap.sender.close();
			} catch (Exception e) {
				YLog.info(this, "Stop Rec Task failed: " + e.getMessage());
			}
			YLog.info(this, "Stop Rec Task done");
		}
    }
    
    /**
     * Creates the native parse handle and streams the recorded file to it in 1024-byte chunks,
     * passing only the count read each time. It then fetches the parameters and destroys the
     * handle. A missing file is only printed; the handle is still destroyed and RECORD_READY still
     * reported.
     */
    private class ParseStartTask implements Runnable {
		@Override
		public void run() {
			YLog.info(this, "ParseStart Task run");
			CreateH264ParseHandle();
			File f = new File(ANALYSIS_FILE_PATH);
            try {
				InputStream is = new FileInputStream(f);
				int readed = 0;
				byte[] buf = new byte[1024];
				while ((readed=is.read(buf))!= -1) {
					ParseH264Data(buf, readed);
				}
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            GetH264Param();
            DestoryH264ParseHandle();
            
            if (mEventHandler !=null) {
    			mEventHandler.onCameraEvent(RECORD_READY);
    		}	
			YLog.info(this, "ParseTask done");
		}
	}
    
    
    
    
    // -------------- efficiency  utilities -----------//
    
    private Size getPara(Parameters params) {
    	// Picks 320x240 if the camera lists it, otherwise the first size with the smallest width.
    	// For example, 640x480, 176x144 and 320x240 gives 320x240, and without 320x240 it gives
    	// 176x144.
    	List<Camera.Size> supportSize = params.getSupportedPreviewSizes();
    	int minWidth = Integer.MAX_VALUE;
    	int minOffset = Integer.MAX_VALUE;
    	int targetIdx = 0;
    	Size targetSize = null;
    	boolean hasTargetSize = false;
    	
    	//get a list of supported preview sizes
    	YLog.info(this,">>Supported Previous Size");
    	for(int i = 0;i<supportSize.size();i++){
    		if(supportSize.get(i).width < minWidth)
    		{
    			minWidth = supportSize.get(i).width;		
    			targetIdx = i;
    		}
    		
    		if(supportSize.get(i).width == 320 && supportSize.get(i).height == 240)
    		{
    			targetSize = supportSize.get(i);
    			hasTargetSize = true;
    		}
    	}
    	
    	if(hasTargetSize == false)
    	{
    		targetSize = supportSize.get(targetIdx);
    	}
    	
    	
    	// get a list of supported preview format
    	
    	List<Integer> supportedPreviewFormats = params.getSupportedPreviewFormats();
    	
    	for (int i = 0;i<supportedPreviewFormats.size();i++) {
    	}
    	
    	
    	// get a list of available preview frame rate
    	
    	List<Integer> supportedPreviewFrameRates = params.getSupportedPreviewFrameRates();
    	// Picks the smallest supported rate at or above 10, e.g. rates 7, 15, 30 give 15; if none
    	// reaches 10, such as 5 and 7, targetIdx stays 0 and the first listed rate is used.
    	minOffset = Integer.MAX_VALUE;
    	targetIdx = 0;
    	for (int i = 0;i<supportedPreviewFrameRates.size();i++) {
    		int frameRate = supportedPreviewFrameRates.get(i).intValue() ;
    		if( frameRate  >= EXPECT_FRAME_RATE && (frameRate - EXPECT_FRAME_RATE) < minOffset) 
    		{
    			targetIdx = i;
    			minOffset = frameRate - EXPECT_FRAME_RATE;
    		}
    	}
    	
    	FRAME_RATE = supportedPreviewFrameRates.get(targetIdx);
    	YLog.info(this, "Find Target FrameRate %d",FRAME_RATE);
    	
    	  
    	List<String> flashModes = params.getSupportedFlashModes();
        // getSupportedFlashModes returns null when flash is unsupported; the loop then throws, and
        // the catch leaves mCanTorch false.
        try{
        	// Check if flash mode are supported, fail will causes exceptions
	    	mCanTorch = false;
	    	for (int i = 0;i<flashModes.size();i++) {
	    		// Matches any mode whose name contains "torch".
	    		if (flashModes.get(i).contains(new StringBuffer("torch"))) {
	    			YLog.info(this, "Support TorchMode");
	    			mCanTorch = true;
	    			break;
	    		}
	    	}
        }catch (Exception e) {
        	
        }
    	// The encoded size follows the chosen preview size, so PushData gets frame buffers with
    	// matching dimensions.
    	VIDEO_WIDTH = targetSize.width;
        VIDEO_HEIGHT = targetSize.height;
        YLog.info(this, "width %d height %d",VIDEO_WIDTH, VIDEO_HEIGHT);
    	return targetSize;
    }
    

    // --------------------------- JNI area -------------------- //
    
    /*
    	Push Video Data to H264Parse Module
    */
    private native void PushData(byte[] rawData, int rawLen, int rawWidth, int rawHeight);
    /*
     	Create H264Parse Module
     */
    private native int CreateH264ParseHandle();
    /*
 		Parse H264Stream
 	*/
    private native int ParseH264Data(byte[] pCh264Data, int length);
    /*
   		Get H264Params
   	*/
    private native int GetH264Param();
    
    /*
   		Destory H264Parse Module
   	*/
    private native int DestoryH264ParseHandle();


    /**
     * Called once from the constructor with this instance, before the handler thread exists.
     */
    private native void InitJNI(Object CameraClass);
    
    /* DeinitJNI
     *   Do some Release Things
     */
    private native void DeinitJNI();
}
