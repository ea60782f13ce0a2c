package com.duowan.kiwi.webp;

import android.graphics.Bitmap;

import com.duowan.auk.util.L;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * The *Sync methods and decodeWebpAnim(InputStream) are static synchronized, so they share the
 * class lock and native calls through them never overlap.
 */
public class WebpJni {
	private static final String TAG = "WebpJni";
	/**
	 * WebP图片解码接口结构体
	 *
	 */
	public static class FrameData {

		public Bitmap mBitmap;
		public int mFrameDelay;
		
		public int mFrameWidth;
		public int mFrameHeight;

		public FrameData(Bitmap bitmap, int frameDelay, int frameWidth, int frameHeight) {
			super();
			mBitmap = bitmap;
			mFrameDelay = frameDelay;
			
			mFrameWidth = frameWidth;
			mFrameHeight = frameHeight;
			
		}
	}
	
	/**
	 * webp图片解码的接口方法
	 * 
	 * @param file webp图片文件
	 * @return webp每帧的列表
	 */
	public static LinkedList<FrameData> decodeWebpAnim(String file) {
		InputStream is = null;

		boolean isFinished = false;
		// A null or empty path, or a file that cannot be opened, yields null rather than an empty
		// list.
		if (null == file || file.length() < 1) {
			isFinished = true;
		} else {
			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				L.error(TAG, file + "webp file not fount ");
				isFinished = true;
			}
		}

		if (isFinished) {
			return null;
		}

		return decodeWebpAnim(is);
	}

	/**
	 * webp图片解码的接口方法
	 * 
	 * @param is
	 *            webp图片文件的流
	 * @return webp每帧的列表
	 */
	public static synchronized LinkedList<FrameData> decodeWebpAnim(InputStream is) {
		if (null == is) {
			return null;
		}

		LinkedList<FrameData> ret = new LinkedList<FrameData>();

		// 0 means native data creation failed; the result is then an empty list, not null.
		long pWebpData = WebpJni.createWebpData();

		if (pWebpData != 0) {
			WebpInfo info = null;
			WebpBuffer webpBuffer = null;
			try {
				// 从流中读取WebP文件数据
				byte[] content = WebpUtils.streamToBytes(is);

				info = initWebpAnim(pWebpData, content, content.length);
				// Whole-image ARGB size, for example 100x50 pixels * 4 = 20000 bytes per buffer.
				final long bufferSize = info.mFrameHeight * info.mFrameWidth * WebpBuffer.RGBA_BYTE_SIZE;
				webpBuffer = new WebpBuffer(bufferSize);

				// Each frame becomes a Bitmap right away, before its buffer comes round again two
				// frames later.
				for (int i = 0; i < info.mFrameCount; ++i) {
					// 获取webp每帧数据至frameData列表
					WebpFrameData webpFrameData = decodeWebpAnimNextFrameSync(info.pWebpAnimDecoder, webpBuffer.getBuffer(),
							info.mFrameWidth, info.mFrameHeight);
					// Null frames are skipped, so the list can be shorter than mFrameCount.
					if (null != webpFrameData) {
						// The frame's width and height are replaced with the whole-image size,
						// matching the buffer size passed to the decoder.
						webpFrameData.mFrameWidth = info.mFrameWidth;
						webpFrameData.mFrameHeight = info.mFrameHeight;
						
						Bitmap bitmap = WebpUtils.generateWebpFrameBitmap2(webpFrameData);
						ret.add(new FrameData(bitmap, webpFrameData.mFrameDelay,
								webpFrameData.mFrameWidth, webpFrameData.mFrameHeight));
					}
				}
			} finally {
				// 释放ByteBuffer资源
				if (null != webpBuffer) {
					webpBuffer.destroy();
				}

				// 释放Webp资源
				deinitWebpAnim(pWebpData, null != info ? info.pWebpAnimDecoder : 0L);
			}
		}

		return ret;
	}

	// 以下为Jni Native方法

	/////////////////////////////////////////////////////////////
	// 操作WebP的同步方法

	/**
	 * 加载WebP本地库
	 */
	static {
		// If the library cannot be loaded, the class fails to initialize and no method here is
		// usable.
		System.loadLibrary("webp");
	}


	
	
	/**
	 * 初始化WebP数据，返回WebpInfo结构体的实例
	 * 
	 * @param pWebpData
	 *            保存WebP原始数据的首地址
	 * @param webpData
	 *            WebP原始数据
	 * @param webpDataSize
	 *            WebP原始数据大小
	 * @return WebpInfo实例，包含mFrameCount，mFrameWidth，mFrameHeight
	 */
	public static synchronized WebpInfo initWebpAnimSync(long pWebpData, byte[] webpData, int webpDataSize) {
		// Runs under the class lock, like the other *Sync methods.
		return initWebpAnim(pWebpData, webpData, webpDataSize);
	}
	
	/**
	 * 解码下一帧WebP，并返回WebPFrameData
	 * 
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 * @param pRGBAData
	 *            解码后的RGBA数据用来保存图片数据的ByteBuffer
	 * @param imageWidth
	 *            ByteBuffer所代表的图片的宽
	 * @param imageHeight
	 *            ByteBuffer所代表的图片的高
	 * @return WebPFrameData实例
	 */
	public static synchronized WebpFrameData decodeWebpAnimNextFrameSync(long pWebPAnimDecoder, Object pRGBAData, int imageWidth, int imageHeight) {
		return decodeWebpAnimNextFrame(pWebPAnimDecoder, pRGBAData, imageWidth, imageHeight);
	}

	/**
	 * 重置WebPAnimDecoder
	 * 
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 */
	public static synchronized void resetWebpAnimDecoderSync(long pWebPAnimDecoder) {
		resetWebpAnimDecoder(pWebPAnimDecoder);
	}

	/**
	 * 释放WebPAnimDecoder和WebPData数据
	 * 
	 * @param pWebpData
	 *            保存WebP原始数据的首地址
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 */
	public static synchronized void deinitWebpAnimSync(long pWebpData, long pWebPAnimDecoder) {
		deinitWebpAnim(pWebpData, pWebPAnimDecoder);
	}

	public static synchronized void deinitWebpDemuxSync() {
		deinitWebpDemux();
	}

	/////////////////////////////////////////////////////////////
	// 操作WebP的native方法

	/**
	 * 创建webp数据
	 * 
	 * @return webp数据
	 */
	public static final native long createWebpData();

	/**
	 * 解码webp数据
	 * 
	 * @param webpData
	 *            WebP数据
	 * @param webpDataSize
	 *            WebP数据大小
	 * @param outWidth
	 * @param outHeight
	 * @return 解码后的像素数据
	 */
	public static final native byte[] webPDecodeARGB(byte[] webpData, int webpDataSize, int outWidth[], int outHeight[]);

	/**
	 * 初始化WebP数据，返回WebpInfo结构体的实例
	 * 
	 * @param pWebpData
	 *            保存WebP原始数据的首地址
	 * @param webpData
	 *            WebP原始数据
	 * @param webpDataSize
	 *            WebP原始数据大小
	 * @return WebpInfo实例，包含mFrameCount，mFrameWidth，mFrameHeight
	 */
	public static final native WebpInfo initWebpAnim(long pWebpData, byte[] webpData, int webpDataSize);

	/**
	 * 解码下一帧WebP，并返回WebPFrameData
	 * 
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 * @param pRGBAData
	 *            解码后的RGBA数据用来保存图片数据的byte[]或ByteBuffer
	 * @param imageWidth
	 *            ByteBuffer所代表的图片的宽
	 * @param imageHeight
	 *            ByteBuffer所代表的图片的高
	 * @return WebPFrameData实例
	 */
	public static final native WebpFrameData decodeWebpAnimNextFrame(long pWebPAnimDecoder, Object pRGBAData, int imageWidth, int imageHeight);

	/**
	 * 重置WebPAnimDecoder
	 * 
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 */
	public static final native void resetWebpAnimDecoder(long pWebPAnimDecoder);

	/**
	 * 释放WebPAnimDecoder资源
	 * 
	 * @param pWebpData
	 *            保存Native层WebPData的指针
	 * @param pWebPAnimDecoder
	 *            保存Native层WebPAnimDecoder的指针
	 */
	public static final native void deinitWebpAnim(long pWebpData, long pWebPAnimDecoder);

	/**
	 * 初始化WebP demux数据
	 * 
	 * @param pWebpData
	 *            保存WebP原始数据的首地址
	 * @param webpData
	 *            WebP原始数据
	 * @param webpDataSize
	 *            WebP原始数据大小
	 * @return webp文件的总帧数
	 */
	public static final native int initWebpDemux(long pWebpData, byte[] webpData, int webpDataSize);

	/**
	 * 解码指定帧WebP
	 * 
	 * @param pWebPDemux
	 *            保存Native层WebPDemuxer的指针
	 * @param frameIndex
	 *            表示要解码第几帧
	 * @return WebPFrameData实例
	 */
	public static final native WebpFrameData decodeWebpDemuxFrame(long pWebPDemux, int frameIndex);

	/**
	 * 释放WebPDemuxer资源
	 */
	public static final native void deinitWebpDemux();

	/**
	 * 分配Native内存空间
	 * 
	 * @param capacity
	 *            要分配的空间大小
	 * @return ByteBuffer
	 */
	public static final native ByteBuffer allocNativeBuffer(long capacity);

	/**
	 * 释放allocNativeBuffer分配的空间（只能用于allocNativeBuffer得到的ByteBuffer）
	 * 
	 * @param buffer
	 *            分配Native空间得到的ByteBuffer实例
	 */
	public static final native void freeNativeBuffer(ByteBuffer buffer);


}
