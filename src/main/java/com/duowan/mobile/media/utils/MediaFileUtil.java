/*
 * Declares an empty public class with no fields or methods.
 */
package com.duowan.mobile.media.utils;

public class MediaFileUtil {

}
