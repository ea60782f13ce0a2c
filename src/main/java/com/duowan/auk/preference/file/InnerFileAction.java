/*
 * Reads and saves string content; save reports a boolean, and both may throw.
 */
package com.duowan.auk.preference.file;

public interface InnerFileAction {

	public String get() throws Exception;
	
	public boolean save(String content) throws Exception;
}
