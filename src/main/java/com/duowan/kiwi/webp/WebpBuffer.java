/*
 * Holds two native buffers, allocated through WebpJni, into which decoded frames are written, and
 * hands them out in turn. The first getBuffer call allocates them, each of the size given at
 * construction. destroy or finalize releases them, and a getBuffer after destroy allocates a fresh
 * pair and restarts the rotation.
 */
package com.duowan.kiwi.webp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * 维护WebpJni.decodeWebpAnimNextFrame所需要的缓冲区Buffer，缓冲区个数为2
 *
 */
public class WebpBuffer {
	private static final String TAG = "WebpBuffer";
	
	public static final int RGBA_BYTE_SIZE = 4;//仅对ARGB_8888类型有效
	
	private static final int BUFFER_SIZE = 2;
	
	private LinkedList<ByteBuffer> mWebpBuffers;
	private long mWebpBufferSize;
	/**
	 * Counts getBuffer calls; its remainder by BUFFER_SIZE picks the buffer, so calls 0, 1, 2
	 * return buffers 0, 1, 0.
	 */
	private int index = 0;

	/**
	 * 构造函数
	 * 
	 * @param size 		每个ByteBuffer的大小：图片宽 X 图片高 X 4
	 */
	WebpBuffer(long size){
		mWebpBuffers = new LinkedList<ByteBuffer>();
		mWebpBufferSize = size;
	}
	
	private void initByteBuffer(){
		for (int i = 0; i < BUFFER_SIZE; i++) {
			ByteBuffer webpBuffer = WebpJni.allocNativeBuffer(mWebpBufferSize);
			mWebpBuffers.add(webpBuffer);
		}
		
		index = 0;
	}
	
	/**
	 * 释放所有Buffer
	 */
	public void destroy(){
		for (int i = 0; i < mWebpBuffers.size(); i++) {
			ByteBuffer webpBuffer = mWebpBuffers.get(i);
			WebpJni.freeNativeBuffer(webpBuffer);
		}
		mWebpBuffers.clear();
	}
	
	public ByteBuffer getBuffer(){
		if (mWebpBuffers.isEmpty()) {
			initByteBuffer();
		}
		
		//轮询获取Buffer
		ByteBuffer buffer = mWebpBuffers.get((index++) % BUFFER_SIZE);
		//Buffer被复用，必须调用clear方法
		((Buffer) buffer).clear();
		return buffer;
	}
	
	@Override
	public void finalize(){
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		destroy();
	}
}
