/*
 * Static helpers move bytes between files, streams, strings and HTTP entities, format dates as GMT
 * strings, and read, write or empty small text files in the app's private storage or in a
 * cloudstroage folder on external storage. Some helpers build on others: parse_outputStream feeds
 * string2inputStream into inputStream2outputStream, and writeFileToData empties the file through
 * delFileFromData before writing. Several methods catch failures, log them and return null, an
 * empty string or false instead of throwing, while the stream readers and the SD-card writer and
 * reader let IOException escape to the caller.
 */
package com.albezo.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import lombok.SneakyThrows;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.InputStreamEntity;
import cz.msebera.android.httpclient.util.EncodingUtils;

public final class  ConverUtil {
	public static  Context context;
	
	//把File文件转换为InputStream
	public static InputStream file2inputStream(File file) {
		// Stays null when opening fails, so callers get null for a missing or unreadable file
		// rather than an exception.
		FileInputStream fis = null;
		try {
		    fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
		    Log.d("file2inputSteam", "file no exist");
		}
		return fis;
	}
	
	//把一个InputStream输出到文件中
	public static void inputstream2file(InputStream is, File file) {
		try {
		    OutputStream oss = new FileOutputStream(file);
		    try {
		    // Copies in 8 KiB chunks; write uses count rather than buffer.length because the last
		    // read usually fills only part of the buffer.
		    byte[] buffer = new byte[8*1024];
		    int count = 0;
		    while ((count = is.read(buffer, 0, buffer.length)) != -1) {
		    	oss.write(buffer, 0, count);
		    }
		    } finally {
		    // The finally closes the file even when a read or write fails, but the input stream is
		    // closed only after a complete copy.
		    oss.close();
		    }
		    is.close();
		} catch (IOException e) {
		    Log.d("inputstream2file", e.getMessage());
		}
	}
	
	//把一个InputStream 转换为 ByteArrayOutputStream
	public static ByteArrayOutputStream inputStream2outputStream(InputStream is) throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    int value = 0;
	    // Reads one byte at a time until read() returns -1 at end of stream; the input stream is
	    // left open for the caller to close.
	    while ((value = is.read()) != -1) {
	    	bos.write(value);
	    }
        return bos;   
	}
	
	//把一个 ByteArrayOutputStream 转换为 InputStream
	public static ByteArrayInputStream outputStream2InputStream(ByteArrayOutputStream bos) {
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		return bis;
	}
	
	//把一个InputStream转换为String
	public static String InputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    int value = 0;
	    while ((value = is.read()) != -1) {
	    	bos.write(value);
	    }
		// toString() decodes the collected bytes with the platform default charset.
		return bos.toString();
	}
	
	//把一个OutputStream转换为String
	public static String outputStream2String(OutputStream os) {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    // The cast requires os to be a ByteArrayOutputStream; any other OutputStream throws
	    // ClassCastException.
	    bos = (ByteArrayOutputStream) os;
		return bos.toString();
	}
	
	//把一个String转换为InputStream
	public static ByteArrayInputStream string2inputStream(String ss) {
		// getBytes() encodes with the platform default charset, the same charset
		// InputStream2String uses to decode.
		ByteArrayInputStream bis = new ByteArrayInputStream(ss.getBytes());
		return bis;
	}
	
	//解析String成为 ByteArrayOutputStream
	public static ByteArrayOutputStream parse_outputStream(String message) throws IOException{
		InputStream is = null;
		is = string2inputStream(message);
		// Copies the string's encoded bytes into a new in-memory ByteArrayOutputStream.
		return inputStream2outputStream(is);
	}
	
	//把GMT date 转换为String
	public static String date2GMTString(Date date) {
		// The pattern yields an HTTP-style date with abbreviated weekday, two-digit day, short
		// month name, four-digit year, 24-hour time and zone; Locale.US keeps the day and month
		// names in English on any device.
		SimpleDateFormat formatter = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
		// A zero-offset zone named GMT makes the output UTC and makes the z field print GMT,
		// whatever the device time zone is.
		formatter.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return formatter.format(date);
	}
	
	//inputStream2HttpEntity
	public static HttpEntity inputStream2HttpEntity(InputStream inputStream) {
		InputStreamEntity in_entity = null;
		try {
		    // available() becomes the entity's declared content length; it counts bytes readable
		    // without blocking, which for an in-memory stream such as ByteArrayInputStream is
		    // exactly the remaining bytes.
		    int length = inputStream.available();
		    in_entity = new InputStreamEntity(inputStream, length);
		} catch (IOException e) {
		    Log.d("inputStream2HttpEntity", e.getMessage());
		}
		// Null is returned if available() throws.
		return in_entity;
	}
	
	//写文件到应用私有目录
	public static void writeFileToData(Context context, String filename, String content){
		FileOutputStream outstream = null;
		// Empties any existing file first; openFileOutput in MODE_PRIVATE also truncates, so old
		// content never survives the write.
		delFileFromData(context, filename);
		try {
			outstream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			outstream.write(content.getBytes());
			outstream.close();
		} catch (Exception e) {
			Log.d("writeFileData", e.getMessage());
		} finally {
			// Covers the case where write threw before the close in the try; closing an already
			// closed FileOutputStream has no effect.
			if (outstream != null) {
				try {
					outstream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
		
	//从应用私有目录读取文件 
	public static String readFileFromData(Context context, String filename) {
		String res = ""; 
		try {
			FileInputStream fis = context.openFileInput(filename);
			 
			// The whole file is read by one read() into a buffer sized from available(), so an
			// empty file gives an empty string.
			int length = fis.available();
		 
			byte [] buffer = new byte[length];
			fis.read(buffer);     
		 		   
			// Bytes are decoded as UTF-8; any exception leaves res as the empty string.
			res = EncodingUtils.getString(buffer, "UTF-8");
		 
			fis.close();     
		}catch(Exception e){
			Log.d("writeFileData", e.getMessage());
		}
		return res;
	}
	
	//清空应用私有目录中的文件内容
	public static void delFileFromData(Context context, String filename) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE truncates, and writing zero bytes leaves the file in place with length
			// zero rather than removing it.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE); 
			
			byte [] buffer = "".getBytes();
			
			fos.write(buffer);
			fos.close();
		}catch(Exception e){
			Log.d("writeFileData", e.getMessage());
		}
	}
	
	// 存储处理
	public static void writeFiletoSDCard(String filename, String content) throws IOException{
		String state = Environment.getExternalStorageState();
		// Writes only when external storage is mounted read-write; otherwise the method returns
		// without writing or throwing.
		if (Environment.MEDIA_MOUNTED.equals(state)) { // 如果sd卡存在
			String file_path = Environment.getExternalStorageDirectory().getPath() + "/cloudstroage/";
			File dir = new File(file_path);
			// mkdir creates only the last path segment; its failure is just logged, and
			// createNewFile below then throws because the folder is missing.
			if (!dir.exists()) {
				// 创建文件夹
				if (!dir.mkdir()) {
					Log.d("writeFileData", "create file dir failure");
				}
			}
			File file = new File(file_path + filename);
			if (!file.exists()) { // 如果该文件不存在
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrown after printing so the caller learns the file could not be created.
					throw e;
				}
			}

			// FileOutputStream replaces any existing content; the text is encoded with the
			// platform default charset.
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(content.getBytes());
				outStream.flush();
			} finally {
				outStream.close();
			}
		}
	}
	
	public static Boolean delFileFromSDCard(String filename) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) { // 如果sd卡存在装置
			String file_path = Environment.getExternalStorageDirectory().getPath() + "/cloudstroage/";
			// An unmounted card, a missing file and a failed delete all return false, so false
			// does not tell which one happened.
			File file = new File(file_path, filename);
			if(!file.exists()){
				Log.d("readFileData", "file no exit");
				return false;
			} else {
				return file.delete();
			}
		}		
		return false;
	}
	
	// 读取sd卡中文件
	@SneakyThrows
	public static String readFileFromSDCard(String filename) throws IOException {
		String res = "";
		String state = Environment.getExternalStorageState();
		// 只读或可读写挂载时都可读取
		if ((Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) || (Environment.MEDIA_MOUNTED.equals(state))) { // 如果sd卡存在装置
			String file_path = Environment.getExternalStorageDirectory().getPath() + "/cloudstroage/";
			File file = new File(file_path, filename);
			  
			// A missing file or unavailable storage returns the empty string, the same value an
			// empty file gives.
			if(!file.exists()){
				Log.d("readFileData", "file no exit");
			    return res;
			}
			
			FileInputStream fis = new FileInputStream(file);
			try {
			
			// As in readFileFromData, one read() fills a buffer sized by available(), and the
			// bytes are decoded as UTF-8.
			int length = fis.available();
			
			byte[] buffer = new byte[length];
			fis.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			} finally {
				// Closed in finally so a failed read still releases the file.
				fis.close();
			}
		}		
		return res;
	}
}
