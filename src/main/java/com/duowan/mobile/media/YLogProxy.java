/*
 * Holds one eagerly created, package-visible static instance and no behaviour.
 */
package com.duowan.mobile.media;

public class YLogProxy {
	static YLogProxy instance = new YLogProxy();
}
