/*
 * Receives screen frames over Binder through one MemoryFile shared with the caller, and encodes
 * them on a single worker thread shared by all instances. The caller writes a frame into the
 * memory whose descriptor getFileDescriptor hands out, then calls queueBuffer. That call copies
 * the frame into a pooled QueuedBuffer and posts message 1 to FrameBufferHandler. Messages 2 and 3
 * start and stop a session; the first frame after a start builds, prepares and starts the
 * VideoRecorder from the current settings, and later frames are thinned to the preset frame rate.
 * In voice mode a stop only stops VoiceBufferReceiver, whose stop callback posts message 4 to tear
 * down the video recorder.
 */
package com.duowan.asc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.SyncFailedException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class FrameBufferReceiver extends FrameBufferReceiverStub {

	/**
	 * Shared by every receiver instance; because all handlers use its one looper, messages from
	 * all receivers run one at a time in posting order.
	 */
	private static final HandlerThread workerThread = new HandlerThread("Video Recorder Worker Thread");

	private Context context = null;

	private int width = 0;

	private int height = 0;

	/**
	 * The padded sizes and the row stride are only reported back through the Binder getters; the
	 * frame buffer size is computed from width and height alone.
	 */
	private int paddedWidth = 0;

	private int paddedHeight = 0;

	private int rowStride = 0;

	private int pixelFormat = 0;

	private int videoEncoder = 0;

	/**
	 * A value of 0 means use the color format saved in SharedPreferences by an earlier successful
	 * prepare, or -1 if none was saved.
	 */
	private int colorFormat1 = 0;

	private int colorFormat2 = 0;

	/**
	 * Passed to the recorder when either is non-null, then synced and dropped when a session's
	 * recorder is torn down, so they must be set again for each session.
	 */
	private FileDescriptor altOutputFd1 = null;

	private FileDescriptor altOutputFd2 = null;

	private String outputPath = null;

	private int rotation = 0;

	/**
	 * Stays null if the MemoryFile cannot be created, and sharedMemoryFd is also null if the
	 * reflective descriptor lookup fails.
	 */
	private MemoryFile sharedMemory = null;

	private FileDescriptor sharedMemoryFd = null;

	/**
	 * Bytes in one full frame at the configured size and format; it sizes the shared memory and
	 * every pool buffer, and bounds each queued offset plus frame size.
	 */
	private int frameBufferSize = 0;

	private int frameRate = 0;

	private int bitRate = 0;

	/**
	 * Count of pool buffers allocated so far; queueBuffer allocates another only while this is
	 * below 2.
	 */
	private int pendingBufferCount = 0;

	/**
	 * Holds the free buffers and is also the monitor for the producer's timed wait in queueBuffer
	 * and the worker's notify in returnBuffer.
	 */
	private LinkedList<QueuedBuffer> bufferQueue = null;

	private VideoRecorder videoRecorder = null;

	/**
	 * Written only on the worker thread, by messages 2 and 3; frames that arrive while it is false
	 * go back to the pool without encoding.
	 */
	private boolean recording = false;

	private VoiceBufferReceiver voiceBufferReceiver = null;

	OnRecordListener recordListener = null;

	/**
	 * An inner instance, so the voice callbacks can post to this receiver's handler and forward
	 * errors to recordListener.
	 */
	private VoiceBufferReceiver.OnRecordListener voiceRecordListener = new VoiceRecordEventListener();

	/**
	 * Optional; when set, each accepted frame borrows one buffer from it and hands that buffer
	 * back right after encoding.
	 */
	private ScreenRecorderManager.ExtraVideoStream extraVideoStream = null;

	private Handler handler = null;

	private int frameCount = 0;

	/**
	 * Uptime of the previous queueBuffer call, kept only to log the interval between calls; the
	 * first interval is measured from 0.
	 */
	private long lastQueueTimeMillis = 0;

	/**
	 * Drops are frames refused for lack of a free buffer, skips are frames thinned by the rate
	 * limiter; message 2 resets both counts.
	 */
	private long dropFrameCount = 0;

	private long skipFrameCount = 0;

	static {
		// Started when the class loads, before any constructor asks for its looper, since a
		// HandlerThread that has not started has no looper to give.
		FrameBufferReceiver.workerThread.start();
	}

	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 * @param width
	 *            录制的帧宽度
	 * @param height
	 *            录制的帧高度
	 * @param paddedWidth
	 *            填充后的帧宽度
	 * @param paddedHeight
	 *            填充后的帧高度
	 * @param rowStride
	 *            帧界面在内存中的载距
	 * @param pixelFormat
	 *            图像pixel的格式
	 * @param videoEncoder
	 *            视频的编码格式
	 * @param colorFormat1
	 *            第一个colorFormat
	 * @param colorFormat2
	 *            第二个colorFormat
	 * @param frameRate
	 *            录制使用的帧率，为0时使用15
	 */
	public FrameBufferReceiver(Context context, int width, int height, int paddedWidth, int paddedHeight,
			int rowStride, int pixelFormat, int videoEncoder, int colorFormat1, int colorFormat2, int frameRate) {

		this.context = context;

		this.width = width;
		this.height = height;
		this.paddedWidth = paddedWidth;
		this.paddedHeight = paddedHeight;
		this.rowStride = rowStride;
		this.pixelFormat = pixelFormat;
		this.videoEncoder = videoEncoder;
		this.colorFormat1 = colorFormat1;
		this.colorFormat2 = colorFormat2;

		// pixelFormat为1时为32bit ARGB(4字节)，否则为16bit RGB 565(2字节)
		int bytesPerPixel = pixelFormat == 1 ? 4 : 2;
		// For example 720x1280 with pixelFormat 1 gives 720 * 1280 * 4 = 3,686,400 bytes; padded
		// width and row stride do not enter the size.
		this.frameBufferSize = width * height * bytesPerPixel;
		this.bufferQueue = new LinkedList<QueuedBuffer>();
		// Two buffers are allocated up front and counted in pendingBufferCount.
		this.bufferQueue.addLast(new QueuedBuffer(frameBufferSize, 0, 0, 0));
		this.bufferQueue.addLast(new QueuedBuffer(frameBufferSize, 0, 0, 0));
		this.pendingBufferCount = 2;
		// Only zero is replaced by 15; setFrameRate later stores its argument as given.
		this.frameRate = frameRate == 0 ? 15 : frameRate; // default to 15 fps
		this.bitRate = 2000000;
		this.rotation = 0;
		
		try {
			// The shared memory is exactly one frame long, so a full-size frame can only start at
			// offset 0.
			this.sharedMemory = new MemoryFile("asc_frame_buffer_memory", frameBufferSize);
			this.sharedMemoryFd = createMemoryFileDescriptor(sharedMemory);
		} catch (IOException e) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Failed to create memory file, size: " + frameBufferSize);
		}

		// The handler runs on the shared worker thread and holds this receiver only weakly.
		this.handler = new FrameBufferHandler(FrameBufferReceiver.workerThread.getLooper(), this);
	}

	/**
	 * 通过反射获取共享内存的文件描述符
	 * 
	 * @param memFile
	 * @return 获取失败时为null
	 */
	private FileDescriptor createMemoryFileDescriptor(MemoryFile memFile) {
		FileDescriptor fd = null;
		Class<?> memFileClass = memFile.getClass();

		try {
			// Looked up by name at run time; each reflection failure is logged and turns into a
			// null result rather than an exception.
			Method getFileDescriptor = memFileClass.getMethod("getFileDescriptor");
			fd = (FileDescriptor) getFileDescriptor.invoke(memFile);
		} catch (NoSuchMethodException e) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Cann't find getFileDescriptor method from class MemoryFile");
			fd = null;
		} catch (IllegalArgumentException e) {
			Log.e("Video Recorder - Frame Buffer Receiver",
					"Illegal Argument while calling getFileDescriptor method of MemoryFile");
			fd = null;
		} catch (IllegalAccessException e) {
			Log.e("Video Recorder - Frame Buffer Receiver",
					"Illegal Access while calling getFileDescriptor method of MemoryFile");
			fd = null;
		} catch (InvocationTargetException e) {
			Log.e("Video Recorder - Frame Buffer Receiver",
					"Invocation Error while calling getFileDescriptor method of MemoryFile");
			fd = null;
		}

		return fd;
	}

	/**
	 * 获得帧数据的共享内存fd
	 * 
	 * @return
	 */
	@Override
	public FileDescriptor getFileDescriptor() {
		return sharedMemoryFd;
	}

	/**
	 * 返回帧数据所占内存大小
	 * 
	 * @return
	 */
	@Override
	public int getFrameBufferSize() {
		return frameBufferSize;
	}

	/**
	 * 返回填充后帧数据的宽度
	 * 
	 * @return
	 */
	@Override
	public int getPaddedWidth() {
		return paddedWidth;
	}

	/**
	 * 返回填充后帧数据的高度
	 * 
	 * @return
	 */
	@Override
	public int getPaddedHeight() {
		return paddedHeight;
	}

	/**
	 * 返回帧数据的载距
	 * 
	 * @return
	 */
	@Override
	public int getRowStride() {
		return rowStride;
	}

	/**
	 * 返回录制设置的帧率
	 * 
	 * @return
	 */
	@Override
	public int getFrameRate() {
		return frameRate;
	}

	/**
	 * 返回录制设置的码率
	 * 
	 * @return
	 */
	public int getBitRate() {
		return bitRate;
	}

	/**
	 * 返回录制的宽度
	 * 
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 返回录制的高度
	 * 
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 返回录制使用的视频编码格式
	 * 
	 * @return
	 */
	public int getVideoEncoder() {
		return videoEncoder;
	}

	/**
	 * 获得视频编码器的metadata
	 * 
	 * @param buffer
	 * @param length
	 * @return 实际填充到buffer中的大小
	 */
	public int getCodecSpecificData(byte[] buffer, int length) {
		// Stays 0 while no recorder exists, that is, before the first frame of a session is
		// handled and after the session is stopped.
		int filledLength = 0;
		if (null != videoRecorder) {
			filledLength = videoRecorder.getVideoCodecSpecificData(buffer, length);
		}

		return filledLength;
	}

	/**
	 * 检测输入的视频格式是否支持
	 * 
	 * @param width
	 *            帧的宽度
	 * @param height
	 *            帧的高度
	 * @param pixelFormat
	 *            帧的格式
	 * @return 0 - 支持 非0 - 不支持
	 */
	@Override
	public int validatePixelFormat(int width, int height, int pixelFormat) {
		if (pixelFormat == 2 || pixelFormat == 1) {
			return 0;
		}

		Log.e("Video Recorder - Frame Buffer Receiver", "Invalid pixel format: " + pixelFormat);
		return -1;
	}

	/**
	 * 把一份数据放到队列里等待录制(异步)
	 * 
	 * @param offset
	 *            帧数据在共享内存中的偏移量
	 * @param width
	 *            帧的宽度
	 * @param height
	 *            帧的高度
	 * @param pixelFormat
	 *            帧格式
	 * @return 0 - 放到队列的是正确的格式 非0 - 放到队列的是错误的格式
	 */
	@Override
	public int queueBuffer(int offset, int width, int height, int pixelFormat) {
		// The format is checked before the timing log, so a rejected call does not move
		// lastQueueTimeMillis.
		if (pixelFormat != 2 && pixelFormat != 1) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Invalid pixel format: " + pixelFormat);
			return -1;
		}

		long nowTimeMillis = SystemClock.uptimeMillis();
		Log.i("Video Recorder - Frame Buffer Receiver",
				"Queue Buffer Time Interval: " + (nowTimeMillis - lastQueueTimeMillis));
		lastQueueTimeMillis = nowTimeMillis;

		int bytesPerPixel = pixelFormat == 1 ? 4 : 2;

		// Rejects empty sizes and negative offsets before any arithmetic on them.
		if (width <= 0 || height <= 0 || offset < 0) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Invalid frame: offset " + offset + ", size " + width
					+ "x" + height);
			return -1;
		}

		// Computed in long so large sizes cannot overflow int. For example a 720x1280 ARGB frame
		// needs 3,686,400 bytes, so with a buffer of that size any offset above 0 fails the second
		// test. A 2-byte frame may be queued into a receiver configured for 4 bytes, as long as it
		// fits.
		long requiredSize = (long) width * height * bytesPerPixel;
		if (requiredSize > frameBufferSize || (long) offset + requiredSize > frameBufferSize) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Frame exceeds buffer: offset " + offset + ", size "
					+ width + "x" + height + ", buffer size " + frameBufferSize);
			return -1;
		}

		try {
			// The cast keeps the value, since the checks above hold it to at most frameBufferSize.
			int readSize = (int) requiredSize;

			// 先尝试从队列中获取一个空缓冲区
			QueuedBuffer buffer = null;

			synchronized (bufferQueue) {
				buffer = bufferQueue.pollFirst();
				// The wait releases the bufferQueue lock so the worker's returnBuffer can add a
				// buffer and notify; after at most 10 ms one more poll is made, and it can still
				// come back empty.
				if (null == buffer && pendingBufferCount >= 2) {
					// The queue is empty and cannot create new buffer
					// Wait at most 10 ms for buffer queue
					try {
						bufferQueue.wait(10);
					} catch (InterruptedException e) {
						// An interrupted wait returns 0 with nothing queued and without counting a
						// drop.
						return 0;
					}
					buffer = bufferQueue.pollFirst();
				}
			}

			// A new buffer is made only while pendingBufferCount is below 2.
			if (null == buffer && pendingBufferCount < 2) {
				++pendingBufferCount;
				buffer = new QueuedBuffer(frameBufferSize, 0, 0, 0);
			}

			// With no buffer the frame is dropped but still reported as 0, so the caller cannot
			// tell a drop from success.
			if (null == buffer) {
				++dropFrameCount;
				Log.i("Video Recorder - Frame Buffer Receiver", "Drop Frames: " + dropFrameCount); // 丢帧
				return 0;
			}

			// The frame's own size and format are stored, since they may be smaller than or differ
			// from the receiver's configured ones.
			buffer.width = width;
			buffer.height = height;
			buffer.colorFormat = pixelFormat;

			// Copies the frame from the shared memory at offset into the start of the buffer, so
			// once this call returns the caller may overwrite that region.
			sharedMemory.readBytes(buffer.data, offset, 0, readSize);

			// 向编码线程发送编码命令
			Message msg = Message.obtain();
			// Message 1 hands the buffer to the worker thread, which puts it back with
			// returnBuffer.
			msg.what = 1;
			msg.obj = buffer;
			handler.sendMessage(msg);
		} catch (IOException e) {
			// A read failure is only logged, and the call still returns 0.
			Log.e("Video Recorder - Frame Buffer Receiver", "Failed to read buffer from shared memory");
		}

		return 0;
	}

	/**
	 * 检测录制的视频格式是否支持
	 * 
	 * @param length
	 *            帧的长度
	 * @param width
	 *            帧的宽度
	 * @param height
	 *            帧的高度
	 * @param pixelFormat
	 *            帧的格式
	 * @return 0 - 支持 非0 - 不支持
	 */
	@Override
	public int validateBufferFormat(int length, int width, int height, int pixelFormat) {
		// Length, width and height are not checked; only the format decides.
		if (pixelFormat == 2 || pixelFormat == 1) {
			return 0;
		}

		Log.e("Video Recorder - Frame Buffer Receiver", "Invalid pixel format: " + pixelFormat);
		return -1;
	}

	/**
	 * 收到传递过来的错误
	 * 
	 * @param errCode
	 *            错误码
	 */
	@Override
	public void onError(int errCode) {
		// Whatever code arrives, the listener sees error 2.
		Log.e("Video Recorder - Frame Buffer Receiver", "Error from frame buffer receiver: " + errCode);
		if (null != recordListener) {
			recordListener.onRecordError(2);
		}
	}

	/**
	 * 开始录制
	 * 
	 * @param hasVoice
	 *            是否录制语音
	 * @param generateFile
	 *            是否把录制的视频存为文件
	 */
	public void startRecording(boolean hasVoice, boolean generateFile) {
		Log.i("Video Recorder - Frame Buffer Receiver", "Start recording");
		// Only carries the flags in arg1 and arg2; the worker sets recording, and the recorder is
		// built later, when the first frame arrives.
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = hasVoice ? 1 : 0;
		msg.arg2 = generateFile ? 1 : 0;

		handler.sendMessage(msg);
	}

	/**
	 * 停止录制
	 */
	public void stopRecording() {
		// Because the looper runs messages in time order, frame messages posted before the delayed
		// stop comes due are still handled first.
		Log.i("Video Recorder - Frame Buffer Receiver", "Stop recording");

		// 延时200ms发送停止消息
		handler.sendEmptyMessageDelayed(3, 200);
	}

	/**
	 * 设置回调实现
	 * 
	 * @param recordListener
	 *            回调实现
	 */
	public void setRecordListener(OnRecordListener recordListener) {
		this.recordListener = recordListener;
	}

	/**
	 * 设置帧率
	 * 
	 * @param frameRate
	 */
	public void setFrameRate(int frameRate) {
		// Read when the recorder is built on a session's first frame, so a change during a session
		// reaches neither the running encoder nor the frame pacing; zero is stored as is.
		this.frameRate = frameRate;
	}

	/**
	 * 设置码率
	 * 
	 * @param bitRate
	 */
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	/**
	 * 设置内容旋转角度
	 * 
	 * @param rotation
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * 设置文件输出流
	 * 
	 * @param fd1
	 * @param fd2
	 */
	public void setAltOutputStreams(FileDescriptor fd1, FileDescriptor fd2) {
		// Cleared by closeAltOutputStreams when a session ends, so they must be set before each
		// session that needs them.
		this.altOutputFd1 = fd1;
		this.altOutputFd2 = fd2;
	}

	/**
	 * 返回录制输出的文件路径
	 * 
	 * @return 尚未录制时为null，不保存文件时为空字符串
	 */
	public String getOutputPath() {
		return outputPath;
	}

	/**
	 * 设置声音接收器
	 * 
	 * @param voiceBufferReceiver
	 */
	public void setVoiceBufferReceiver(VoiceBufferReceiver voiceBufferReceiver) {
		this.voiceBufferReceiver = voiceBufferReceiver;
	}

	public void setExtraVideoStream(ScreenRecorderManager.ExtraVideoStream extraVideoStream) {
		this.extraVideoStream = extraVideoStream;
	}

	/**
	 * 把队列buffer还给队列
	 * 
	 * @param buffer
	 */
	private void returnBuffer(QueuedBuffer buffer) {
		// notify wakes at most one producer waiting in queueBuffer's timed wait.
		synchronized (bufferQueue) {
			bufferQueue.addLast(buffer);
			bufferQueue.notify();
		}
	}

	/**
	 * 同步并释放用于输出录制数据的文件描述符
	 */
	private void closeAltOutputStreams() {
		// Only syncs and drops the references; a sync failure is ignored.
		if (altOutputFd1 != null) {
			try {
				altOutputFd1.sync();
			} catch (SyncFailedException e) {
			}
			altOutputFd1 = null;
		}
		if (altOutputFd2 != null) {
			try {
				altOutputFd2.sync();
			} catch (SyncFailedException e) {
			}
			altOutputFd2 = null;
		}
	}

	private boolean shouldRotate(int bufferWidth, int bufferHeight) {
		// True when the frame's orientation differs from the configured one; for example a
		// configured 720x1280 with a 1280x720 frame gives true, while a square frame or a square
		// configured size never does.
		if ((bufferWidth > bufferHeight && width < height) || (bufferWidth < bufferHeight && width > height)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 队列中的帧缓冲，用于录制视频
	 */
	private static class QueuedBuffer {
		/**
		 * data is always allocated at frameBufferSize; width, height and colorFormat describe how
		 * much of it the current frame fills.
		 */
		public byte[] data = null;
		public int width = 0;
		public int height = 0;
		public int colorFormat = 0;

		public QueuedBuffer(int bufferSize, int width, int height, int colorFormat) {
			this.data = new byte[bufferSize];
			this.width = width;
			this.height = height;
			this.colorFormat = colorFormat;
		}
	}

	/**
	 * Handles messages 1 to 4 on the worker thread and reaches the receiver through a weak
	 * reference, so the handler does not keep the receiver reachable.
	 */
	private static class FrameBufferHandler extends Handler {

		private WeakReference<FrameBufferReceiver> receiverRef = null;

		/**
		 * voiceMode and saveToFile hold the flags of the current session, taken from message 2.
		 */
		private boolean voiceMode = false;

		private boolean saveToFile = false;

		/**
		 * Pacing state: acceptedFrames counts in thousandths of a frame, 1000 per encoded frame,
		 * so it can be compared with elapsed milliseconds times frames per second.
		 */
		private int presetFrameRate = 0;

		private long startTimeMillis = 0;

		private int acceptedFrames = 0;

		/**
		 * Allocated on the first frame that needs rotation and reused afterwards.
		 */
		private byte[] rotateBuffer = null;

		public FrameBufferHandler(Looper looper, FrameBufferReceiver frameBufferReceiver) {
			super(looper);
			receiverRef = new WeakReference<FrameBufferReceiver>(frameBufferReceiver);
		}

		@Override
		public void handleMessage(Message msg) {
			FrameBufferReceiver outer = receiverRef.get();
			// Once the receiver has been collected, messages are ignored.
			if (null == outer) {
				return;
			}

			switch (msg.what) {
			case 2: {

				// A second start while recording is ignored, keeping the existing session's flags.
				if (outer.recording) {
					Log.i("Video Recorder - Frame Buffer Receiver",
							"Record is already starting when receiving start msg");
					break;
				}

				Log.i("Video Recorder - Frame Buffer Receiver", "Set start params");
				outer.recording = true;

				outer.dropFrameCount = outer.skipFrameCount = 0;

				voiceMode = msg.arg1 == 1;
				saveToFile = msg.arg2 == 1;

			}
				break;

			case 1: {
				QueuedBuffer buffer = (QueuedBuffer) msg.obj;

				// While not recording, the frame only goes back to the pool at the end of this
				// case.
				if (outer.recording) {

					// 创建并准备视频录制器
					if (null == outer.videoRecorder) {

						SharedPreferences sp = outer.context.getSharedPreferences("video_config_info",
								Context.MODE_PRIVATE);

						// A non-zero configured format wins; otherwise the saved value is used, or
						// -1 if nothing was saved.
						int createdColorFormat1 = outer.colorFormat1 != 0 ? outer.colorFormat1 : sp.getInt(
								"video_color_format_1", -1);
						int createdColorFormat2 = outer.colorFormat2 != 0 ? outer.colorFormat2 : sp.getInt(
								"video_color_format_2", -1);

						// colorFormat2无效时使用colorFormat1
						if (createdColorFormat2 == 0 || createdColorFormat2 == -1) {
							createdColorFormat2 = createdColorFormat1;
						}

						// The recorder is built only here, on the first frame after a start or
						// after a failed prepare, so settings made before that frame take effect.
						outer.videoRecorder = new VideoRecorder(outer.width, outer.height, outer.pixelFormat);

						// Without a file, output goes to /dev/null and outputPath records that no
						// file was made.
						if (saveToFile) {
							outer.outputPath = Utils.createVideoFilePath(outer.context);
							outer.videoRecorder.setOutputFile(outer.outputPath);
						} else {
							outer.outputPath = "";
							outer.videoRecorder.setOutputFile("/dev/null");
						}

						if (null != outer.altOutputFd1 || null != outer.altOutputFd2) {
							outer.videoRecorder.setAltOutputStream(outer.altOutputFd1, outer.altOutputFd2);
						}

						outer.videoRecorder.setVideoEncoder(outer.videoEncoder);
						outer.videoRecorder.setVideoColorFormat(createdColorFormat1, createdColorFormat2);
						outer.videoRecorder.setVideoFrameRate(outer.frameRate);
						outer.videoRecorder.setVideoBitRate(outer.bitRate);
						outer.videoRecorder.setVideoSize(outer.width, outer.height);
						outer.videoRecorder.setVideoRotation(outer.rotation);

						// Voice mode needs voiceBufferReceiver to have been set; its settings are
						// copied into the recorder, which is then handed to the voice receiver.
						if (voiceMode) {
							int voiceBitRate = outer.voiceBufferReceiver.getBitRate();
							outer.videoRecorder.setVoiceBitRate(voiceBitRate);

							int voiceBufSize = outer.voiceBufferReceiver.getBufferSize();
							outer.videoRecorder.setVoiceBufferSize(voiceBufSize);

							int voiceChannelCount = outer.voiceBufferReceiver.getChannels();
							outer.videoRecorder.setVoiceChannelCount(voiceChannelCount);

							int voiceEncoder = outer.voiceBufferReceiver.getEncoderType();
							outer.videoRecorder.setVoiceEncoder(voiceEncoder);

							String voiceEncoderName = outer.voiceBufferReceiver.getEncoderName();
							outer.videoRecorder.setVoiceEncoderName(voiceEncoderName);

							int voiceSampleRate = outer.voiceBufferReceiver.getSampleRate();
							outer.videoRecorder.setVoiceSampleRate(voiceSampleRate);

							outer.voiceBufferReceiver.setVideoRecorder(outer.videoRecorder);
						}

						Log.i("Video Recorder - Frame Buffer Receiver", "Prepare...");
						long t1 = SystemClock.uptimeMillis();
						boolean prepared = outer.videoRecorder.prepare(voiceMode);
						long t2 = SystemClock.uptimeMillis();
						Log.i("Video Recorder - Frame Buffer Receiver", "Prepare time: " + (t2 - t1));

						// On success the color format the recorder chose is saved, so later
						// sessions whose configured format is 0 reuse it.
						if (prepared) {
							int recordColorFormat1 = outer.videoRecorder.getVideoColorFormat();
							sp.edit().putInt("video_color_format_1", recordColorFormat1).commit();
							// After the fallback above, this is 0 or -1 only when format 1 itself
							// was, and then the recorder's chosen format is saved as format 2 as
							// well.
							createdColorFormat2 = createdColorFormat2 == 0 || createdColorFormat2 == -1 ? recordColorFormat1
									: createdColorFormat2;
							sp.edit().putInt("video_color_format_2", createdColorFormat2).commit();

							long t3 = SystemClock.uptimeMillis();
							outer.videoRecorder.start();
							Log.i("Video Recorder - Frame Buffer Receiver",
									"Start time: " + (SystemClock.uptimeMillis() - t3));

							if (outer.recordListener != null) {
								outer.recordListener.onRecordStarted();
							}

							// 设置起始时间
							this.presetFrameRate = outer.frameRate;
							// Pacing counts from after the encoder has started, not from the start
							// message.
							this.startTimeMillis = SystemClock.uptimeMillis();
							this.acceptedFrames = 0;
							Log.i("Video Recorder - Frame Buffer Receiver", "Preset Frame Rate: " + this.presetFrameRate);

							// Voice starts only after the video recorder is running, with the
							// listener that posts message 4 when voice stops.
							if (voiceMode) {
								outer.voiceBufferReceiver.setRecordListener(outer.voiceRecordListener);
								outer.voiceBufferReceiver.startRecording();
							}
						} else {
							// recording stays true and the recorder is cleared, so the next frame
							// tries to build and prepare it again; the break skips the
							// returnBuffer below, which is why the buffer is returned here.
							Log.e("Video Recorder - Frame Buffer Receiver", "Failed to prepare encoder");
							if (null != outer.recordListener) {
								outer.recordListener.onRecordError(1);
							}

							outer.videoRecorder.release();
							outer.videoRecorder = null;

							outer.returnBuffer(buffer);
							break;
						}
					}

					// 计算针对目标帧率需要跳过的帧数
					int elapsedTime = (int) (SystemClock.uptimeMillis() - startTimeMillis);
					int acceptableFrames = (elapsedTime * presetFrameRate);
					Log.i("Video Recorder - Frame Buffer Receiver", "Elapsed milliseconds: " + elapsedTime);
					Log.i("Video Recorder - Frame Buffer Receiver", "Preset total frames: " + (acceptableFrames / 1000));
					Log.i("Video Recorder - Frame Buffer Receiver", "Accepted frames: " + (acceptedFrames / 1000));

					// For example at 15 fps after 500 ms, acceptableFrames is 7500; with 7 frames
					// encoded acceptedFrames is 7000, so this frame is taken and the count becomes
					// 8000, while a frame at 520 ms (7800) is skipped.
					if (acceptedFrames < acceptableFrames) {
						acceptedFrames += 1000;

						// 取一个额外的buffer用于填充
						long tt = SystemClock.uptimeMillis();
						// The borrowed extra buffer is given back with setVideoBuffer right after
						// the fill.
						ScreenRecorderManager.ExtraVideoBuffer extraBuffer = null;
						if (null != outer.extraVideoStream) {
							extraBuffer = outer.extraVideoStream.getVideoBuffer();
						}
						Log.i("Video Recorder - Frame Buffer Receiver",
								"Get Extra Buffer Time: " + (SystemClock.uptimeMillis() - tt));

						// 把帧写到视频录制器
						byte[] rotatedBuffer = null;
						int bufferWidth = 0, bufferHeight = 0;
						rotatedBuffer = buffer.data;
						bufferWidth = buffer.width;
						bufferHeight = buffer.height;
						// Only ARGB frames are rotated, by 270 with width and height swapped; RGB
						// 565 frames go on unrotated with their own size.
						if (outer.shouldRotate(buffer.width, buffer.height)) {
							Log.i("Video Recorder - Frame Buffer Receiver", "Rotate buffer");
							if (null == rotateBuffer) {
								// Sized from the configured width and height and the format of the
								// first frame that needed rotation.
								rotateBuffer = new byte[outer.width
										* outer.height
										* ((buffer.colorFormat == 1) ? 4 : 2)];
							}

							if (buffer.colorFormat == 1) {
								long t = SystemClock.uptimeMillis();
								YuvProcessor.argbRotate(buffer.data, rotateBuffer, buffer.width, buffer.height, 270);
								Log.i("Video Recorder - Frame Buffer Receiver",
										"Rotate Buffer Time: " + (SystemClock.uptimeMillis() - t));
								rotatedBuffer = rotateBuffer;
								bufferWidth = buffer.height;
								bufferHeight = buffer.width;
							} else {
								Log.i("Video Recorder - Frame Buffer Receiver", "No Implementaton for RGB565 Roation");
							}
						}

						int result;
						if (null != extraBuffer) {
							result = outer.videoRecorder.fillVideoBuffer(rotatedBuffer, bufferWidth, bufferHeight,
									buffer.colorFormat, 1, extraBuffer.data, extraBuffer.stride, extraBuffer.size,
									extraBuffer.height, extraBuffer.format, extraBuffer.width);

							outer.extraVideoStream.setVideoBuffer(extraBuffer);
						} else {
							result = outer.videoRecorder.fillVideoBuffer(rotatedBuffer, bufferWidth, bufferHeight,
									buffer.colorFormat, 1, null, 0, 0, 0, 0, 0);
						}

						// A fill failure reports error 5, but the session keeps running.
						if (result != 0) {
							Log.e("Video Recorder - Frame Buffer Receiver", "Failed to fill buffer");
							if (null != outer.recordListener) {
								outer.recordListener.onRecordError(5);
							}
						}
					} else {
						Log.i("Video Recorder - Frame Buffer Receiver", "Skip Buffer: " + (++outer.skipFrameCount)); // 跳帧
					}
				}

				// Returns the frame whether it was encoded, skipped, or arrived while not
				// recording.
				outer.returnBuffer(buffer);
			}
				break;

			case 3: {
				if (!outer.recording) {
					Log.i("Video Recorder - Frame Buffer Receiver", "Recording is not started when receiving stop msg");
					break;
				}

				// Cleared first, so frames handled after this point are not encoded.
				outer.recording = false;

				// In voice mode only the voice receiver is stopped here; the recorder is torn down
				// and the listener told when message 4 arrives from its stop callback.
				if (voiceMode) {
					Log.i("Video Recorder - Frame Buffer Receiver", "Stop voice");
					outer.voiceBufferReceiver.stopRecording();
				} else {
					Log.i("Video Recorder - Frame Buffer Receiver", "Stop recorder");
					if (null != outer.videoRecorder) {
						outer.videoRecorder.stop();
						outer.videoRecorder.release();
						outer.videoRecorder = null;
						outer.closeAltOutputStreams();
					}

					if (null != outer.recordListener) {
						Log.i("Video Recorder - Frame Buffer Receiver", "Send stop notification");
						outer.recordListener.onRecordStopped();
					} else {
						Log.i("Video Recorder - Frame Buffer Receiver", "No recorder listener");
					}
				}

				voiceMode = false;
			}
				break;

			case 4: {
				// Posted by VoiceRecordEventListener.onRecordStopped; tears down the recorder and
				// notifies the listener in the same way as the non-voice path of message 3.
				Log.i("Video Recorder - Frame Buffer Receiver", "Voice stopped");

				if (null != outer.videoRecorder) {
					outer.videoRecorder.stop();
					outer.videoRecorder.release();
					outer.videoRecorder = null;
					outer.closeAltOutputStreams();
				}

				if (null != outer.recordListener) {
					Log.i("Video Recorder - Frame Buffer Receiver", "Send stop notification");
					outer.recordListener.onRecordStopped();
				} else {
					Log.i("Video Recorder - Frame Buffer Receiver", "No record listener");
				}
			}
				break;
			}
		}

	}

	/**
	 * 对录制引擎回调的实现
	 */
	public static interface OnRecordListener {
		/**
		 * 回调，录制开始
		 */
		public void onRecordStarted();

		/**
		 * 回调，录制停止
		 */
		public void onRecordStopped();

		/**
		 * 回调，录制出错
		 * 
		 * @param errCode
		 *            错误码
		 */
		public void onRecordError(int errCode);
	}

	/**
	 * Bridges voice events into this receiver: a voice stop ends the video side through message 4,
	 * and voice errors are remapped for recordListener.
	 */
	private class VoiceRecordEventListener implements VoiceBufferReceiver.OnRecordListener {

		@Override
		public void onRecordStarted() {
		}

		@Override
		public void onRecordStopped() {
			// 语音停止后通知工作线程停止视频录制
			FrameBufferReceiver.this.handler.sendEmptyMessage(4);
		}

		@Override
		public void onRecordError(int errCode) {
			Log.e("Video Recorder - Frame Buffer Receiver", "Voice Record Error: " + errCode);
			if (recordListener != null) {
				// Voice error 2 becomes 6, and every other voice error becomes 3.
				if (errCode == 2) {
					recordListener.onRecordError(6);
				} else {
					recordListener.onRecordError(3);
				}
			}
		}
	}

}
