/*
 * Adapts the library's ILog interface to the app's L logger: each overload forwards its tag,
 * format and arguments unchanged to the L method of the same level, so logs from the upload
 * library land in the app's own log output.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import com.duowan.auk.util.L;
import com.dallevex.force.log.ILog;

public class ForceLog implements ILog {
	@Override
	public void info(Object tag, String format) {
		L.info(tag, format);
	}

	@Override
	public void info(Object tag, String format, Object... args) {
		L.info(tag, format, args);
	}

	/**
	 * Overloads without a tag call the one-argument L method of the same level.
	 */
	@Override
	public void info(String format) {
		L.info(format);
	}

	@Override
	public void error(Object tag, String format) {
		L.error(tag, format);
	}

	@Override
	public void error(Object tag, String format, Object... args) {
		L.error(tag, format, args);
	}

	@Override
	public void error(String format) {
		L.error(format);
	}

	@Override
	public void debug(Object tag, String format) {
		L.debug(tag, format);
	}

	@Override
	public void debug(Object tag, String format, Object... args) {
		L.debug(tag, format, args);
	}

	@Override
	public void debug(String format) {
		L.debug(format);
	}

	@Override
	public void warn(Object tag, String format) {
		L.warn(tag, format);
	}

	@Override
	public void warn(Object tag, String format, Object... args) {
		L.warn(tag, format, args);
	}

	@Override
	public void warn(String format) {
		L.warn(format);
	}
}
