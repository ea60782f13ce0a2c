/*
 * Declares an empty final class with no fields or methods.
 */
package com.duowan.live.one.util;

public final class PlaceholderThree {
}
