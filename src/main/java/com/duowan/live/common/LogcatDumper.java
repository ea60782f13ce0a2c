/*
 * Runnable that captures the current logcat buffer with JLogWriter.LOGCAT_COMMAND, echoes it to
 * the Android log, and saves it as a new file in the shared log folder, named by the time the run
 * started. The whole output is held in memory before writing, and any IOException is printed and
 * logged, not thrown.
 */
package com.duowan.live.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

final class LogcatDumper implements Runnable {

	@Override
	public void run() {
		try {
			Date curDate = new Date();

			// logcat -d exits after dumping, so readLine reaches end of stream once the buffer has
			// been read.
			Process process = Runtime.getRuntime().exec(
					JLogWriter.LOGCAT_COMMAND);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()), 1024);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
				sb.append(System.getProperty("line.separator"));

			}

			bufferedReader.close();
			Log.i("osprey-jb", "all logs: " + sb.toString());

			String sdcard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String dir = sdcard + "/acme/gamerecorder/logs";
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}

			String fileName = dir + File.separator
					+ JLogWriter.fileNameFormat.format(curDate) + ".log";

			File f = new File(fileName);
			if (!f.exists()) {
				f.createNewFile();

			}

			// Without append mode, this replaces any earlier dump with the same name, such as one
			// taken in the same second.
			FileOutputStream writer = new FileOutputStream(f);
			try {
				writer.write(sb.toString().getBytes());
				writer.flush();
			} finally {
				writer.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("osprey-jb", "writeAllLogsToFile " + e.toString());
		}

	}

}
