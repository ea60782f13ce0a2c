/*
 * Declares an empty interface that requires nothing from implementers.
 */
package com.duowan.live.anchor.uploadvideo.helper

interface CameraAddVideoListerner {
}
