/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.duowan.live.anchor.uploadvideo.videoupload

interface VideoEditorUploadListener
