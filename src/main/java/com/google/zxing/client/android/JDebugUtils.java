/*
 * Declares only a private static map from string keys to Long values, with no methods.
 */
package com.google.zxing.client.android;

import java.util.HashMap;

public class JDebugUtils {
	private static HashMap<String, Long> timestamps = new HashMap<String, Long>();
}
