package com.duowan.asc;

import android.os.IInterface;

import java.io.FileDescriptor;

/**
 * Contract served over Binder by FrameBufferReceiverStub. Frames are shared through the descriptor
 * from getFileDescriptor and then announced with queueBuffer, which gives an offset, size and
 * format. Sizes are in bytes, and both validators return 0 for accepted input.
 */
public interface IFrameBufferReceiver extends IInterface {

	/**
	 * 返回帧缓冲区的用于映射内存的文件描述符
	 * 
	 * @return 描述符
	 */
	public FileDescriptor getFileDescriptor();

	/**
	 * 返回帧缓冲区的总共大小(byte为单位)
	 * 
	 * @return
	 */
	public int getFrameBufferSize();

	/**
	 * 返回填充后帧数据的宽度
	 * 
	 * @return
	 */
	public int getPaddedWidth();

	/**
	 * 返回填充后帧数据的高度
	 * 
	 * @return
	 */
	public int getPaddedHeight();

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
	public int validatePixelFormat(int width, int height, int pixelFormat);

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
	public int queueBuffer(int offset, int width, int height, int pixelFormat);

	/**
	 * 检测录制的视频格式是否支持
	 * 
	 * @param offset
	 *            读取缓冲区数据的偏移量
	 * @param width
	 *            帧的宽度
	 * @param height
	 *            帧的高度
	 * @param pixelFormat
	 *            帧的格式
	 * @return 0 - 支持 非0 - 不支持
	 */
	public int validateBufferFormat(int offset, int width, int height, int pixelFormat);

	/**
	 * 收到传递过来的错误
	 * 
	 * @param errCode
	 *            错误码
	 */
	public void onError(int errCode);

	/**
	 * 返回帧数据的载距
	 * 
	 * @return
	 */
	public int getRowStride();

	/**
	 * 返回录制设置的帧率
	 * 
	 * @return
	 */
	public int getFrameRate();
}
