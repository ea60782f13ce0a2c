/*
 * Single-instance forwarder for face detection: detect passes its arguments to the implementation
 * set through setImpl, and while none is set it does nothing and never calls the listener.
 */
package com.dallevex.anchor.themesdk.facedetect;

import com.dallevex.anchor.themesdk.api.IFaceDetect;

public enum  FaceDetectProxy implements IFaceDetect {
    ins;
    
    private IFaceDetect impl = null;
    
    @Override
    public void detect(byte[] yuv, int srcWidth, int srcHeight, Listener listener) {
        if(impl != null) {
            impl.detect(yuv, srcWidth, srcHeight, listener);
        }
    }
    
    public void setImpl(IFaceDetect impl) { this.impl = impl; }
}
