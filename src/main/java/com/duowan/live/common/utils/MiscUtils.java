/*
 * Declares an empty final class with no members or behaviour.
 */
package com.duowan.live.common.utils;

public final class MiscUtils {
}
