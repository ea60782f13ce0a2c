/*
 * Declares GifLoader with no fields or methods in its body.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

public class GifLoader {
}
