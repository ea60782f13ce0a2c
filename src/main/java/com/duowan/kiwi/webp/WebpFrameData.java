package com.duowan.kiwi.webp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Result of one native frame decode. The pixels live in mFramedata, a buffer the caller supplies.
 */
public class WebpFrameData {
	
	//处理后的WebP每帧最后的混合模式
	public final static int sWebpMuxBlend = 0;
	public final static int sWebpMuxNoBlend = 1;
	
	//处理后的WebP每帧的Dispose模式
	public final static int sWebpMuxDisposeNone = 0;
	public final static int sWebpMuxDisposeBackground = 1;
	
	//描述图片整体大小
	public int mImageWidth = 0;
	public int mImageHeight = 0;
	
	//处理后的WebP每帧数据
	public int mFrameIndex = 0;//当前帧序号
	public int mXOffset = 0;//帧在画布上的像素位置
	public int mYOffset = 0;	
	public int mFrameHeight = 0;//帧大小
	public int mFrameWidth = 0;
	public int mDisposeMethod = 0;//帧的Dispose模式
	public int mBlendMethod = 0;//帧的混合模式
	public int mFrameDelay = 0;//webp每帧delay的时间
	/**
	 * The constructor leaves this false; it is true only where it is assigned afterwards.
	 */
	public boolean mIsLastFrame = false;
	public ByteBuffer mFramedata = null;//保存ARGB8888的帧数据
	/** The file the frame's pixels were saved to (WebpSaveHelper), read back by WebpAnimationHelper. */
	public String fileName = null;
	
	public WebpFrameData(){
		
	}
	
	/**
	 * Parameter order is height before width, unlike imageWidth/imageHeight.
	 */
	public WebpFrameData(int imageWidth, int imageHeight, int frameIndex, int xOffset, int yOffset, int height, int width,
			int blendMethod, int disposeMethod, int delaytime, ByteBuffer data){
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		mFrameIndex = frameIndex;
		mXOffset = xOffset;
		mYOffset = yOffset;
		mFrameHeight = height;
		mFrameWidth = width;
		mBlendMethod = blendMethod;
		mDisposeMethod = disposeMethod;
		mFrameDelay = delaytime;
		mFramedata = data;
	}
	
	
	/** Reads back a list written by toJson(List); Gson keys are the field names. */
	public static List<WebpFrameData> fromJson(String jsonStr) {
		return new Gson().fromJson(jsonStr, new TypeToken<List<WebpFrameData>>() {
		}.getType());
	}

	public static String toJson(List<WebpFrameData> webpFrameDataList) {
		return new Gson().toJson(webpFrameDataList);
	}
}
