/*
 * An empty interface with no methods, so implementing it requires nothing.
 */
package com.duowan.live.anchor.uploadvideo.util;

public interface MediaDecoder$OnMediaDecoderListener {
}
