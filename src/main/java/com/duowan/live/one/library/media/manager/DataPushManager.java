/*
 * Declares an empty class with no fields or methods.
 */
package com.duowan.live.one.library.media.manager;

public class DataPushManager {
}
