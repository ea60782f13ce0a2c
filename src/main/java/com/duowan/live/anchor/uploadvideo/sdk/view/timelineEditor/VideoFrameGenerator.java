/*
 * Extracts small thumbnail frames from video files and images on one background HandlerThread and
 * delivers them to an IconCallback on the main thread. Callers submit and cancel requests through
 * message codes. The worker keeps a FIFO of request IDs and handles one request per "process next"
 * message, so queued cancels can run between decodes. Results are cached by a
 * path#position#quality key, either in the shared static LruCache or in a per-track cache when one
 * is set. Decoded positions are also recorded per path so getNearestIcon can return a cached
 * neighbour.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.LruCache;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.video.util.VideoMetadataRetriever;

import media.image.BitmapUtils2;

import bitmap.BitmapLoader;

import util.SafeLists;

/**
 * 视频帧生成器类。
 * 
 * 用于异步从视频/图片文件中提取指定时间点的帧，生成小图标(Icon)供时间轴展示。
 * 
 * 特点：
 * - 使用后台线程异步处理帧提取请求
 * - 内置LRU缓存机制，减少重复解码
 * - 使用对象池复用视频解码器
 * - 支持取消已提交的请求
 * - 提供相邻图标查找功能
 */
public class VideoFrameGenerator {

	/**
	 * 帧请求数据类，封装一次帧提取请求的所有参数。
	 */
	public static class FrameRequest {
		/** 请求唯一ID */
		public long requestId;
		/** 媒体文件路径 */
		public String path;
		/** 请求帧的时间位置 */
		public long position;
		/** 是否高质量 */
		public boolean highQuality;
		/** 是否为图片(而非视频) */
		public boolean isAsset;

		public FrameRequest(long requestId, String path, long position, boolean highQuality, boolean isAsset) {
			this.requestId = requestId;
			this.path = path;
			this.position = position;
			this.highQuality = highQuality;
			this.isAsset = isAsset;
		}
	}

	/** 全局内存缓存，LRU策略，上限8MB */
	public static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(1024 * 1024 * 8) {
		@Override
		public int sizeOf(String key, Bitmap value) {
			// Entries are weighed in bytes, so the 1024 * 1024 * 8 limit is a byte budget of
			// 8,388,608 that all instances share, because the cache is static.
			return value.getByteCount();
		}
	};
	/** 帧图标回调接口 */
	public IconCallback iconCallback;
	/** 轨道Bitmap缓存(可选，设置后替代全局缓存) */
	public LruCache<String, Bitmap> trackBitmapCache;
	/** 图标尺寸(像素) */
	public static int frameSize = 160;
	/** 是否已释放 */
	public boolean released = false;

	/** 请求ID计数器，线程安全 */
	public static AtomicInteger requestIdCounter = new AtomicInteger();
	/** 待处理请求ID队列 */
	public LinkedList<Long> pendingRequestIds = new LinkedList<>();
	/** 请求信息映射表，requestId -> FrameRequest */
	public LongSparseArray<FrameRequest> requestsById = new LongSparseArray<>();
	/** 后台工作线程 */
	public HandlerThread workerThread;
	/** 工作线程Handler */
	public Handler workerHandler;
	/** 视频解码器对象池(最大3个) */
	public ArrayList<VideoMetadataRetriever> decoderPool = new ArrayList<>(3);
	/** 每个路径的时间戳列表 */
	public HashMap<String, List<Long>> timestampsByPath = new HashMap<>();
	/** 主线程Handler，用于回调UI */
	public Handler mainHandler;

	/**
	 * The worker thread must be started before getLooper() is called, or the Handler would have no
	 * looper to bind to.
	 */
	public VideoFrameGenerator() {
		// 初始化主线程Handler
		mainHandler = new Handler(Looper.getMainLooper());
		// 启动后台工作线程
		workerThread = new ShadowHandlerThread("VideoFrameGenerator",
				"\u200bcom.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.VideoFrameGenerator");
		ShadowThread.setThreadName(workerThread,
				"\u200bcom.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.VideoFrameGenerator").start();
		// 创建工作线程Handler，处理帧提取逻辑
		workerHandler = new Handler(workerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Every submit posts its own "process next" message, so several can queue up;
					// any that find the queue empty do nothing.
					case 1: // 提交请求
						if (msg.obj instanceof FrameRequest) {
							FrameRequest request = (FrameRequest) msg.obj;
							pendingRequestIds.add(request.requestId);
							requestsById.put(request.requestId, request);
							// 启动处理
							sendEmptyMessage(3);
						}
						break;
					case 2: // 取消请求
						if (msg.obj instanceof Long) {
							long requestId = (Long) msg.obj;
							// ID 0 is the cancel-all signal; requestFrame never hands it out,
							// since the counter is pre-incremented and its first ID is 1.
							if (requestId == 0) {
								// 取消所有请求
								pendingRequestIds.clear();
								requestsById.clear();
							} else {
								pendingRequestIds.remove(requestId);
								requestsById.remove(requestId);
							}
							break;
						}
						break;
					// Only one request is handled per message, and the handler re-posts itself at
					// the end, so submits and cancels queued meanwhile run between two decodes.
					case 3: // 处理下一个请求
						if (!pendingRequestIds.isEmpty()) {
							long requestId = pendingRequestIds.removeFirst();
							FrameRequest request = requestsById.get(requestId);
							// A null here means the request was cancelled after its ID entered the
							// queue.
							if (request == null) {
								return;
							}
							// 构建缓存Key
							String cacheKey = buildCacheKey(request.path, request.position, request.highQuality);
							Bitmap frame = null;
							// 尝试从缓存获取
							if (trackBitmapCache != null) {
								frame = trackBitmapCache.get(cacheKey);
							} else {
								frame = memoryCache.get(cacheKey);
							}
							// 缓存未命中，需要解码
							if (frame == null) {
								if (!request.isAsset) {
									// 视频文件：使用解码器提取帧
									VideoMetadataRetriever decoder = acquireDecoder(request.path);
									// Keeps the source aspect ratio at a width of frameSize: a
									// 1920x1080 video gives (160 / 1920) * 1080 = 90.
									int targetHeight = (int) ((frameSize * 1.0f / decoder.getVideoWidth()) * decoder.getVideoHeight());
									try {
										// A decode failure is logged and leaves frame null, so no
										// callback is posted for this request.
										frame = decoder.getScaledFrame(request.position, frameSize, targetHeight);
									} catch (Exception e) {
										L.error("VideoFrameGenerator", Log.getStackTraceString(e));
									}
								} else {
									// 图片文件：直接加载
									frame = loadBitmap(request.path);
								}
							}
							// 存入缓存并回调
							if (frame != null) {
								if (trackBitmapCache != null) {
									trackBitmapCache.put(cacheKey, frame);
								} else {
									memoryCache.put(cacheKey, frame);
									// Timestamps are recorded only on the shared-cache path, so
									// getNearestIcon can only find neighbours for frames stored
									// there.
									recordTimestamp(request.path, request.position);
								}
								// The request ID is passed as the callback's last argument, so
								// callers can match results to requestFrame calls.
								postIconCallback(frame, request.path, request.position, request.requestId);
							}
							// 继续处理下一个
							if (!pendingRequestIds.isEmpty()) {
								// Re-posting only while work remains stops the loop once the queue
								// is drained.
								sendEmptyMessage(3);
							}
						}
						break;
				}
			}
		};
	}

	/**
	 * 记录时间戳到映射表，用于相邻帧查找。
	 * 当只有1个或更少待处理请求时，更新排序后的时间戳列表。
	 */
	public final synchronized void recordTimestamp(String path, long timestamp) {
		// Synchronized because the worker thread writes here while getNearestIcon may read the
		// same lists from another thread.
		List<Long> timestamps = timestampsByPath.get(path);
		if (timestampsByPath.get(path) == null) {
			timestamps = new ArrayList<>();
		}
		if (timestamps.contains(timestamp)) {
			// The long argument is boxed to a Long, so this calls remove(Object) and drops the
			// value, not an index; re-adding then moves it to the end.
			timestamps.remove(timestamp);
		}
		timestamps.add(timestamp);
		timestampsByPath.put(path, timestamps);
		// Sorting is put off while more requests are queued, so a burst of decodes sorts the list
		// roughly once as the queue drains.
		if (pendingRequestIds.size() <= 1) {
			storeSortedTimestamps(path, timestamps);
		}
	}

	/**
	 * 取消指定的帧请求。传入0则取消所有请求。
	 */
	public void cancelRequest(long requestId) {
		if (isReleased()){
			return;
		}
		// The cancel runs on the worker, so it is ordered after any submit sent earlier from the
		// same thread.
		workerHandler.obtainMessage(2, requestId).sendToTarget();
	}

	/**
	 * 从文件路径或Asset加载Bitmap。
	 * 支持"asset://"前缀的Asset资源，自动处理图片方向旋转。
	 */
	public final Bitmap loadBitmap(String path) {
		// Both branches scale to frameSize on each side, and the rotation angle comes from the
		// path exactly as given.
		if (path.startsWith("asset://")) {
			// Asset资源
			String assetPath = path.substring("asset://".length());
			Bitmap assetImg = null;
			try {
				InputStream is = ArkValue.gContext.getAssets().open(assetPath);
				assetImg = BitmapFactory.decodeStream(is);
				if (assetImg != null) {
					assetImg = app.util.BitmapUtils2.scaleBitmap(assetImg, frameSize, frameSize);
					int degree = BitmapUtils2.readPictureDegree(path);
					L.info("ImageUtils.readPictureDegree(filePath) degree=" + degree);
					if (degree != 0) {
						assetImg = BitmapUtils2.rotateBitmap(degree, assetImg);
					}
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return assetImg;
		} else {
			// 普通文件
			Bitmap image = BitmapLoader.decodeBitmap(path, frameSize, frameSize);
			int degree = BitmapUtils2.readPictureDegree(path);
			L.info("ImageUtils.readPictureDegree(filePath) degree=" + degree);
			if (degree != 0) {
				image = BitmapUtils2.rotateBitmap(degree, image);
			}
			return image;
		}
	}

	/**
	 * 从解码器对象池获取解码器。
	 * 如果池中有匹配路径的解码器则复用，否则创建新的。
	 * 池上限为3个，池满时移除最旧的。
	 */
	public final VideoMetadataRetriever acquireDecoder(String path) {
		// The pool is kept in least-recently-used order: index 0 is the oldest and a reused
		// decoder moves to the end.
		for (int i = 0; i < decoderPool.size(); i++) {
			VideoMetadataRetriever decoder = decoderPool.get(i);
			if (decoder.getPath().equals(path)) {
				decoderPool.remove(i);
				// 移到队尾表示最近使用
				decoderPool.add(decoder);
				return decoder;
			}
		}
		// 池满，回收最旧的解码器
		if (decoderPool.size() >= 3) {
			// For example, with a pool of [A, B, C], a request for D releases A and leaves [B, C,
			// D].
			VideoMetadataRetriever decoder = decoderPool.remove(0);
			decoder.release();
		}
		VideoMetadataRetriever decoder = new VideoMetadataRetriever();
		decoder.setDataSource(path);
		decoderPool.add(decoder);
		return decoder;
	}

	/**
	 * 请求异步帧提取。
	 * 
	 * @param path 媒体文件路径
	 * @param position 帧时间位置
	 * @param highQuality 是否高质量
	 * @param isAsset 是否为图片
	 * @return 请求ID，用于回调和取消
	 */
	public long requestFrame(String path, long position, boolean highQuality, boolean isAsset) {
		if (isReleased()){
			return 0;
		}
		// Static counter, so IDs stay unique across all instances; a released instance returns 0
		// instead.
		long requestId = requestIdCounter.incrementAndGet();
		FrameRequest request = new FrameRequest(requestId, path, position, highQuality, isAsset);
		workerHandler.obtainMessage(1, request).sendToTarget();
		return requestId;
	}

	/**
	 * 从缓存中获取帧图标(同步)。
	 */
	public Bitmap getCachedIcon(String path, long position, boolean highQuality) {
		// The lookup reads the same cache the worker writes to, the per-track one when set, so a
		// miss simply returns null.
		String key = buildCacheKey(path, position, highQuality);
		if (trackBitmapCache != null) {
			L.debug( "VideoFrameGenerator", "getIconFromCache from mTrackBimapCache");
			return trackBitmapCache.get(key);
		} else {
			return memoryCache.get(key);
		}
	}

	/**
	 * 获取相邻的帧图标。
	 * 从已记录时间戳的中间位置开始，向一侧查找与目标位置相邻的帧。
	 */
	public synchronized Bitmap getNearestIcon(String path, long position, boolean highQuality) {
		// For a position past the largest recorded timestamp, the last one is used; otherwise the
		// search starts at the middle index and scans one way only.
		if (timestampsByPath.containsKey(path)) {
			List<Long> timestamps = timestampsByPath.get(path);
			if (timestamps != null && timestamps.size() > 0) {
				// 如果请求位置大于最大时间戳，返回最后一个
				Long lastTimestamp = SafeLists.get(timestamps,timestamps.size() - 1, null);
				long nearestTimestamp = lastTimestamp != null ? lastTimestamp : 0L;
				if (position > nearestTimestamp) {
					return getCachedIcon(path, nearestTimestamp, highQuality);
				}
				// 从中间位置开始线性查找
				int start = 0;
				// The scan assumes ascending order, which storeSortedTimestamps provides.
				int end = timestamps.size() / 2;
				boolean found = false;
				// Example with [0, 1000, 2000, 3000] and position 2500: end is 2, 2000 < 2500, so
				// the upward scan stops at 3000.
				if (timestamps.get(end) < position) {
					start = end;
					end = timestamps.size();
					for (int i = start; i < end; i++) {
						if (timestamps.get(i) >= position) {
							position = timestamps.get(i);
							found = true;
							break;
						}
					}
				} else {
					// With the same list and position 500, the scan goes down from 2000 and stops
					// at 0, which it returns since found is true.
					for (int i = end; i >= 0; i--) {
						if (timestamps.get(i) <= position) {
							position = timestamps.get(i);
							found = true;
							break;
						}
					}
				}
				// If nothing matched and position is 0, it falls back to the last timestamp.
				return getCachedIcon(path, (position != 0 || found) ? position : nearestTimestamp, highQuality);
			}
		}
		return null;
	}

	/**
	 * 构建缓存Key。
	 * 格式：path#position#quality
	 */
	public final String buildCacheKey(String path, long position, boolean highQuality) {
		// Locale.CHINA fixes how %d is formatted, so keys do not vary with the device locale.
		return String.format(Locale.CHINA, "%s#%d#%d", path, position, highQuality ? 1 : 0);
	}

	public boolean isReleased() {
		return released;
	}

	/**
	 * 在主线程回调帧图标已加载。
	 */
	public final void postIconCallback(final Bitmap bitmap, final String path, final long position, final long timestamp) {
		if (mainHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The callback is checked when the Runnable runs, so nulling it in release()
					// stops results that were posted earlier.
					if (iconCallback != null) {
						iconCallback.onIconLoaded(bitmap, path, position, timestamp);
					}
				}
			});
		}
	}

	/**
	 * 释放资源。
	 * 停止工作线程、清理所有请求、关闭解码器对象池。
	 */
	public void release() {
		// The released flag makes later requestFrame and cancelRequest calls return early, before
		// they reach the handler, which is nulled below.
		if (isReleased()){
			return;
		}

		released=true;

		iconCallback = null;
		synchronized (this) {
			timestampsByPath.clear();
		}
		if (workerThread != null) {
			// Pending requests are dropped first, so the cleanup Runnable runs next and frees the
			// decoders on the worker thread that uses them.
			workerHandler.removeCallbacksAndMessages(null);
			final HandlerThread thread = workerThread;
			workerHandler.post(new Runnable() {
				@Override
				public void run() {
					// 释放所有解码器
					Iterator<VideoMetadataRetriever> it = decoderPool.iterator();
					while (it.hasNext()) {
						VideoMetadataRetriever decoder = it.next();
						decoder.release();
					}
					// The thread quits only after the decoders are released, because the Runnable
					// runs on the worker thread.
					thread.quit();
				}
			});
			workerHandler = null;
			workerThread = null;
		}
		// 清理主线程任务
		mainHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 设置帧图标加载回调。
	 */
	public void setIconCallback(IconCallback callback) {
		iconCallback = callback;
	}

	/**
	 * 设置轨道的Bitmap缓存。
	 * 如果设置了此缓存，将使用它替代全局内存缓存。
	 */
	public void setTrackBitmapCache(LruCache<String, Bitmap> bitmapCache) {
		trackBitmapCache = bitmapCache;
	}

	/**
	 * 存储排序后的时间戳列表。
	 */
	public final void storeSortedTimestamps(String path, List<Long> timestamps) {
		if (timestamps != null) {
			// Sorts the list in place, and the same list instance stays stored in the map.
			Collections.sort(timestamps);
			timestampsByPath.put(path, timestamps);
		}
	}

	/**
	 * 帧图标加载回调接口。
	 */
	public interface IconCallback {
		/**
		 * 帧图标加载完成回调。
		 * 
		 * @param bitmap 加载完成的图标Bitmap
		 * @param path 对应的媒体文件路径
		 * @param position 对应的时间位置
		 * @param requestId 请求ID
		 */
		void onIconLoaded(Bitmap bitmap, String path, long position, long requestId);
	}
}
