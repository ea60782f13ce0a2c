/*
 * Single-method listener that receives a FaceDetectItem through onCallback.
 */
package com.dallevex.gallery.facedetect.api

import facedetect.FaceDetectItem

interface FaceDetectCallback{
    fun onCallback(result: FaceDetectItem)
}
