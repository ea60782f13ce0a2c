/*
 * Writes encoded video bytes straight to a local file, as a small state machine around one
 * FileOutputStream. startWriting opens the stream on the given path, or on a timestamped path
 * under defaultSaveDir, and sets writing. writeVideoData appends bytes only while that flag is set
 * and the stream exists, and stopWriting closes the stream and clears both. Calls must run start,
 * then writes, then stop: a second start or stop returns false and logs a warning. I/O failures
 * are logged and returned as false rather than thrown.
 */
package com.dallevex.mint.upload.rtc

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import log.MintLogFacade

/**
 * 视频文件写入器
 * 负责讲编码后的H.264数据写入本地文件
 */
class VideoFileWriter(private val defaultSaveDir: String) {
    
    private val TAG = "VideoFileWriter";
    
    // 文件输出流
    private var outputStream: FileOutputStream? = null;
    
    // 当前是否正在写入
    private var writing = false;
    
    // 日期格式化
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    
    /**
     * 开始写入视频文件
     *
     * @param filePath 文件路径，如果为null则使用默认路径
     * @return 是否成功
     */
    fun startWriting(filePath: String? = null): Boolean {
        // A second start is refused so the open stream is never replaced without being closed
        // first.
        if (writing) {
            MintLogFacade.warn(TAG, "Already writing to file");
            return false;
        }
        
        val actualPath = filePath ?: createDefaultFilePath();
        
        return try {
            // An existing file at this path is truncated; if it can't be opened
            // (FileNotFoundException is an IOException), writing stays false.
            outputStream = FileOutputStream(actualPath);
            writing = true;
            MintLogFacade.info(TAG, "Start writing video to file: $actualPath");
            true
        } catch (e: IOException) {
            MintLogFacade.logError(TAG, "Failed to start writing video file: ${e.message}");
            false
        }
    }
    
    /**
     * 停止写入视频文件
     */
    fun stopWriting(): Boolean {
        if (!writing) {
            MintLogFacade.warn(TAG, "Not writing to file");
            return false;
        }
        
        return try {
            // If close throws, the next two lines are skipped, so the writer still reports writing
            // and keeps its stream reference.
            outputStream?.close();
            outputStream = null;
            writing = false;
            MintLogFacade.info(TAG, "Stop writing video file successfully");
            true
        } catch (e: IOException) {
            MintLogFacade.logError(TAG, "Failed to stop writing video file: ${e.message}");
            false
        }
    }
    
    /**
     * 写入视频编码数据
     *
     * @param data 编码后的H.264数据
     * @param size 数据大小
     * @param presentationTimeUs 时间戳(微秒)
     * @param flags 数据标志
     * @return 是否写入成功
     */
    fun writeVideoData(data: ByteArray, size: Int, presentationTimeUs: Long, flags: Int): Boolean {
        if (!writing || outputStream == null) {
            MintLogFacade.warn(TAG, "Cannot write data, not in writing state");
            return false;
        }
        
        return try {
            // Writes the first size bytes; size must be between 0 and data.size, otherwise write
            // throws IndexOutOfBoundsException, which is not an IOException and so isn't caught
            // here.
            outputStream?.write(data, 0, size);
            true
        } catch (e: IOException) {
            MintLogFacade.logError(TAG, "Failed to write video data: ${e.message}");
            false
        }
    }
    
    /**
     * 创建默认文件路径
     * 文件名格式: video_yyyyMMdd_HHmmss.h264
     */
    private fun createDefaultFilePath(): String {
        // Names have one-second resolution in the default locale, so two default starts within the
        // same second get the same file name.
        val timestamp = dateFormat.format(Date());
        val fileName = "video_$timestamp.h264";
        return File(defaultSaveDir, fileName).absolutePath;
    }
    
    /**
     * 检查是否正在写入
     */
    fun isWriting(): Boolean {
        return writing;
    }
}
