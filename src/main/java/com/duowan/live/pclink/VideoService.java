/*
 * Streams encoded screen data to a single connected video socket. The recorder data center
 * delivers buffers to onData, and each write, like each stream addition or removal, is posted to
 * handler3. handler3 runs on a dedicated HandlerThread, so socket writes happen off the caller's
 * thread, and after construction the streams list changes only there. onStart sets streaming, so
 * the next onData first sends a length-prefixed frame read from the recorder manager, ahead of the
 * regular buffers. onStart and onStop report recording status through the ProtoService looked up
 * at construction and hold a Wi-Fi lock while recording.
 */
package com.duowan.live.pclink;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.recorder.RecorderDataCenter;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.utils.JDebugUtils;
import com.duowan.live.utils.JDeviceUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoService extends NetService implements RecorderDataCenter.DataReader {
	private static final String LOG_TAG = "VideoService";
	private static final int EVT_ADD_STREAM = 0;
	private static final int EVT_REMOVE_STREAM = 1;
	private static final int EVT_STREAM_STOP = 2;
	private static final int EVT_DATA_WRITE = 3;

	private WifiManager.WifiLock wifiLock;
	/**
	 * Set by onStart and cleared by the first onData after it; while set, the recorder's frame
	 * still has to be sent before the next buffer.
	 */
	private AtomicBoolean streaming = new AtomicBoolean(false);
	private ArrayList<NetDataStream> streams;
	private VideoServiceHandler handler3;
    private HandlerThread handlerThread;
    private ProtoService protoService;
	/**
	 * Running total of bytes written across all streams; it is reset at each start and only
	 * logged.
	 */
	private long bytesWritten = 0;

	/**
	 * Runs on the accepting thread; the stream is created here but added to the list on the
	 * handler thread.
	 */
	NetService.Callback connectCallback = new NetService.Callback() {
		@Override
		public void onClientConnected(Socket newClientSocket) {
			JLog.info(Developer.Jagle, "video client connected ip:%s port:%d", newClientSocket.getInetAddress().getHostAddress(),
					newClientSocket.getPort());
			JDebugUtils.logMessage(PCLinkService.getInstance(), "add video client");

			NetDataStream newStream = new NetDataStream(newClientSocket);
			postMessage(EVT_ADD_STREAM, newStream);
		}
	};

	private void postMessage(int msgId, Object obj) {
		handler3.obtainMessage(msgId, obj).sendToTarget();
	}

	public VideoService() {
	    // protoService is looked up only once, so the ProtoService must be registered before this
	    // constructor runs for onStart and onStop to reach it.
	    protoService = (ProtoService) NetServiceManager.getInstance().getService(
    	            "com.duowan.live.pclink.ProtoService");
		setCallback(connectCallback);
		streams = new ArrayList<NetDataStream>();
        handlerThread = new HandlerThread("VideoService Thread");
        handlerThread.start();
		// The handler takes the new thread's looper, so every dispatchMessage call, and with it
		// every socket write, runs on that thread.
		handler3 = new VideoServiceHandler(this, handlerThread.getLooper());
		// Registering as a reader is what routes the encoded buffers into onData.
		RecorderDataCenter.getInstance().addReader(this);
	}

	@Override
	public void stop() {
		super.stop();
		// The stop message is queued before quitSafely, which still handles messages that are
		// already due, so the list is cleared on the handler thread.
		handler3.sendEmptyMessage(EVT_STREAM_STOP);
		RecorderDataCenter.getInstance().removeReader(this);
        handlerThread.quitSafely();
	}

	@Override
	public void onStart() {
		JLog.info(Developer.Jagle, "onStart");
		PCLinkProto.RecordStatusNotify.Builder statusInfo = PCLinkProto.RecordStatusNotify.newBuilder();
		statusInfo.setType(PCLinkProto.MsgRecordStatusNotifyType.MsgRecordStatusStart);
		statusInfo.setTimestamp(System.currentTimeMillis());

		// Video info and app label are read from the recorder manager at the moment recording
		// starts, and a null label is sent as an empty string.
		ScreenRecorderManager recorderManager = ScreenRecorder.getInstance().getRecorderManager();
		statusInfo.setVideoInfo(ProtoHelper.buildVideoInfo(recorderManager));

		String appLabel = recorderManager.getAppLabel();
		if (appLabel == null) {
			appLabel = "";
		}
		statusInfo.setAppLabel(appLabel);
		protoService.notifyStatusChanged(statusInfo.build());

		// Arms the one-time frame send for the next onData and restarts the byte count.
		streaming.set(true);
		bytesWritten = 0;

		// A lock still held from an earlier start is reused; onStop releases it and sets the field
		// to null so the next start acquires a new one.
		if (wifiLock == null) {
			wifiLock = JDeviceUtil.acquireWifiLock(LOG_TAG);
		}
	}

	@Override
	public void onStop() {
		JLog.info(Developer.Jagle, "onStop");
		PCLinkProto.RecordStatusNotify.Builder statusInfo = PCLinkProto.RecordStatusNotify.newBuilder();
		statusInfo.setType(PCLinkProto.MsgRecordStatusNotifyType.MsgRecordStatusStop);
		statusInfo.setTimestamp(System.currentTimeMillis());
		protoService.notifyStatusChanged(statusInfo.build());

		if (wifiLock != null) {
			wifiLock.release();
			wifiLock = null;
		}
	}

	private void sendEncodedFrame() {
		ScreenRecorderManager manager = ScreenRecorder.getInstance().getRecorderManager();
		// first request length
		int length = manager.readFrame(null, 0);
		// The null-buffer call above returns the frame size, and a size of zero or less throws
		// IllegalStateException out through onData.
		if(length <= 0){
			JLog.error(Developer.Jagle, "get error length" + length);
			throw new IllegalStateException("get error length " + length);
		}
		byte[] buffer = new byte[length];
		// This second call fills a buffer of exactly the size reported.
		manager.readFrame(buffer, length);
		// big-endian length prefix sent ahead of the frame
		byte[] lengthBuffer = new byte[4];
        // Example: a 1000-byte frame gives the prefix bytes 00 00 03 E8.
        ByteBuffer lengthBB = ByteBuffer.wrap(lengthBuffer);
        lengthBB.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) lengthBB).position(0);
        lengthBB.putInt(length);
		// Both messages carry start 0 in arg1 and the byte count in arg2; posting the prefix first
		// keeps it ahead of the frame in the queue.
		handler3.obtainMessage(EVT_DATA_WRITE, 0, 4, lengthBuffer).sendToTarget();
		handler3.obtainMessage(EVT_DATA_WRITE, 0, length, buffer).sendToTarget();
	}

	/**
	 * Runs inside the dispatchMessage loop over streams, so a failed write posts EVT_REMOVE_STREAM
	 * instead of removing the stream during the iteration.
	 */
	private void writeToStream(NetDataStream stream, byte[] buffer, int start, int length) {
		try {
			stream.write2(buffer, start, length);
			bytesWritten += length;

			JLog.verbose(Developer.Jagle, "write data total length: %d", bytesWritten);
		} catch (IOException e) {
			// disconnect
			postMessage(EVT_REMOVE_STREAM, stream);
			JDebugUtils.logResourceId(PCLinkService.getInstance(), R.string.toast_video_client_disconnet);
			JLog.info(Developer.Jagle, "failed to write data", e);
		}
	}

	@Override
	public void onData(byte[] buffer, int length) {
		// Sends the frame only on the first buffer after onStart; clearing the flag keeps it to
		// one send per start.
		if (streaming.get()) {
			sendEncodedFrame();
			streaming.set(false);
		}

		RecorderDataCenter.getInstance().writeBuffer(buffer);
		// The same buffer is queued for writing and goes back to releaseBuffer once every stream
		// has written it.
		handler3.obtainMessage(EVT_DATA_WRITE, 0, length, buffer).sendToTarget();
	}

	private void dispatchMessage(Message msg) {
		switch (msg.what) {
		case EVT_ADD_STREAM: {
            // Clearing first means a new video connection replaces the previous one, so at most
            // one stream is listed.
            streams.clear();
			NetDataStream stream = (NetDataStream) msg.obj;
			streams.add(stream);
			JLog.debug(Developer.Jagle, "Video Clients count:%d", streams.size());
			break;
		}
		case EVT_REMOVE_STREAM: {
			// Once EVT_STREAM_STOP has emptied the list, removals are ignored and the recorder is
			// not stopped again.
			if (streams.size() == 0)
				break;
			NetDataStream oldStream = (NetDataStream) msg.obj;
			streams.remove(oldStream);
			JLog.debug(Developer.Jagle, "Video Clients count:%d", streams.size());
			if (streams.size() == 0) {
				// the last stream is gone: stop recording
				ScreenRecorder.getInstance().stopOnMainThread(0);
			}
			break;
		}
		case EVT_DATA_WRITE: {
			byte[] buffer = (byte[]) msg.obj;
			// arg1 and arg2 give the slice to send, and every caller here passes 0 as the start.
			int start = msg.arg1;
			int length = msg.arg2;

			for (NetDataStream stream : streams) {
				writeToStream(stream, buffer, start, length);
			}

			// recycle buffer
			RecorderDataCenter.getInstance().releaseBuffer(buffer);
			break;
		}
		case EVT_STREAM_STOP: {
			streams.clear();
			break;
		}
		}
	}

	private static class VideoServiceHandler extends Handler {
		private WeakReference<VideoService> serviceRef;

		/**
		 * Unlike ProtoService's handler, this one binds to the looper it is given.
		 */
		VideoServiceHandler(VideoService service, Looper looper) {
			super(looper);
			serviceRef = new WeakReference<VideoService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoService service = serviceRef.get();
			service.dispatchMessage(msg);
		}
	}
}
