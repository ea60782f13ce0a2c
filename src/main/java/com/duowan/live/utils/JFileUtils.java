package com.duowan.live.utils;

import java.io.File;

/**
 * Holds only two separator constants; both are public and non-final.
 */
public class JFileUtils
{

	/**
	 * The system-dependent name separator character.
	 */
	public static char SEPARATOR_CHAR = File.separatorChar;

	/**
	 * The file extension separator character.
	 */
	public static char EXTENSION_SEPARATOR = '.';

}
