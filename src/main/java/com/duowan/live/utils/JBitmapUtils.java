/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.live.utils;

public class JBitmapUtils
{
}
