/*
 * Declares a listener interface with no methods to implement.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

public interface VideoInputDialog$onSendCaptionListener {
}
