/*
 * Implements IEncoder over a native encoder context held as a long handle from nativeCreate.
 * encode copies the picture bytes into a reusable direct ByteBuffer and calls nativeEncode with
 * the handle, a data-less copy of the picture and an empty HYCFrame. It then copies mFrameBuffer
 * into a new byte array for the listener and maps the native status to a Java code. configure
 * builds an attribute set from the configuration before nativeConfig. destroy releases the context
 * and zeroes the handle.
 */
package com.dallevex.hyencoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Software Encoder
 */
public class SoftwareEncoder implements IEncoder {

    private String TAG = "Software";
    private HYCDefine.OnErrorListener mOnErrorListener;

    private int mCodecType;

    /**
     * Handle returned by nativeCreate and passed to every native call. destroy sets it to 0.
     */
    private long mNativeContext;

    /**
     * Direct buffers are reused across encode calls. The picture buffer is reallocated only when
     * width or height changes.
     */
    private ByteBuffer mPictureBuffer;
    private ByteBuffer mFrameBuffer;
    private int mWidth;
    private int mHeight;

    public SoftwareEncoder(int codecType, int encoderType) {
        // The instance hash is appended so log lines from several encoders can be told apart.
        TAG = TAG + id();
        mCodecType = codecType;
        mNativeContext = nativeCreate(codecType, encoderType);
        HYCLog.info(TAG, "construct context=" + mNativeContext + " codecType=" + codecType);
    }

    private boolean copyToDirectBuffer(HYCPicture pic) {
        if (!createDirectBufferIfNeed(pic.mWidth, pic.mHeight)) {
            return false;
        }

        ((Buffer) mPictureBuffer).position(0);
        mPictureBuffer.put(pic.mData);
        return true;
    }

    private boolean copyFromDirectBuffer(HYCFrame frame) {
        ((Buffer) mFrameBuffer).position(0);
        byte[] buf = new byte[frame.mSize];
        frame.mData = buf;
        mFrameBuffer.get(buf, 0, buf.length);
        return true;
    }

    private boolean createDirectBufferIfNeed(int width, int height) {
        try {
            if (mPictureBuffer == null || width != mWidth || height != mHeight) {
                mWidth = width;
                mHeight = height;
                // Size is width*height*3/2. For example, 640x480 gives 921600/2 = 460800 bytes.
                int picSize = mWidth * mHeight * 3;
                mPictureBuffer = ByteBuffer.allocateDirect(picSize / 2);
                HYCLog.info(TAG, "createDirectBufferIfNeed picture create success w=" + width + " h=" + height + " size=" + picSize / 2);
            }

            if (mFrameBuffer == null) {
                // A fixed 2000000-byte output buffer, allocated once and never resized.
                int frameBuf = 2000000;
                mFrameBuffer = ByteBuffer.allocateDirect(frameBuf);
                HYCLog.info(TAG, "createDirectBufferIfNeed frame create success size=" + frameBuf);
            }
        } catch (Throwable t) {
            HYCLog.error(TAG, "createDirectBufferIfNeed exception w=" + width + " h=" + height);
            HYCLog.error(TAG, HYCLog.toString(t));
            return false;
        }
        return true;
    }

    private int nativeCode2JavaCode(int nativeCode) {
        // Starts at -1000, so a native -7 keeps that value. Unlisted codes, including 0 and
        // positive ones, become 0. For example, -2 becomes -1005 and -1000 becomes -1040.
        int javaCode = -1000;
        switch (nativeCode) {
            case -1000:
                javaCode = -1040;
                break;
            case -7:
                break;
            case -6:
                javaCode = -1012;
                break;
            case -3:
                javaCode = -1038;
                break;
            case -2:
                javaCode = -1005;
                break;
            case -1:
                javaCode = -1030;
                break;
            default:
                javaCode = 0;
                break;
        }
        return javaCode;
    }

    private static final int HYCErrSuccess = 0;

    @Override
    public int configure(HYCConfiguration configuration, HYCDefine.OnInputSurfaceListener surfListener) {
        // Only colour format 3 is accepted. Anything else returns -1038 before any native call.
        if (configuration.mColorFormat != 3) {
            HYCLog.error(TAG, "configure error color format not support cfg=" + configuration + " surfListener=" + surfListener);
            return -1038;
        }

        // make attributes
        int ret;
        HYCAttributes attributes;
        // Scenario 2 starts from the low-delay attribute set; all other scenarios start from the
        // default set.
        if (configuration.mScenario == 2) {
            attributes = InnerDefine.AttrUtil.lowDelayAttributes(mCodecType);
        } else {
            attributes = InnerDefine.AttrUtil.defaultAttributes(mCodecType);
        }

        // These configuration fields overwrite any same-named values in the preset.
        attributes.setInt("attr_uint32_width", configuration.mWidth);
        attributes.setInt("attr_uint32_height", configuration.mHeight);
        attributes.setInt("attr_uint32_picFormat", configuration.mColorFormat);
        attributes.setInt("attr_uint32_bitrate", configuration.mBitrateInKBps);
        attributes.setInt("attr_uint32_fps", configuration.mFps);
        attributes.setInt("attr_uint32_scenario", configuration.mScenario);

        // Caller-supplied mAttrs are applied last, so they override both the preset and the fields
        // set just above.
        if (configuration.mAttrs != null) {
            attributes.update(configuration.mAttrs);
        }

        HYCLog.info(TAG, "attrs=" + attributes + " surfListener=" + surfListener);

        ret = nativeConfig(mNativeContext, attributes);
        return ret;
    }

    @Override
    public int reset() {
        return nativeReset(mNativeContext);
    }

    @Override
    public int destroy() {
        HYCLog.info(TAG, "destroy context=" + mNativeContext);
        nativeDestroy(mNativeContext);
        // The handle is cleared after release, and 0 is returned regardless of nativeDestroy's
        // result.
        mNativeContext = 0;
        return 0;
    }

    @Override
    public int encode(HYCPicture picture, long pts, HYCDefine.OnFrameListener listener) {

        // Pictures from the texture (23) and data-less (22) constructors carry no bytes to copy,
        // so they are rejected with -1038.
        if (picture.mFmt == 23 || picture.mFmt == 22) {
            //Fmt not support
            HYCLog.info(TAG, "encode error fmt not support pic=" + picture + " listener=" + listener);
            return -1038;
        }

        int nativeStatus = HYCErrSuccess;
        HYCFrame frame = new HYCFrame();
        // The native call gets a copy with mData null. The picture bytes are copied into
        // mPictureBuffer just below.
        HYCPicture pictureNoData = new HYCPicture(null, picture.mStrides, picture.mFmt, picture.mWidth, picture.mHeight, picture.mPtsInMs);

        if (!copyToDirectBuffer(picture)) {
            HYCLog.info(TAG, "encode copyToDirectBuffer error pic=" + picture + " listener=" + listener);
            return -1005;
        }
        nativeStatus = nativeEncode(mNativeContext, pictureNoData, frame);

        if (nativeStatus == 0) {
            // Frame bytes are copied out only when a listener exists. With a null listener, a
            // successful encode logs a copy error and the frame is not delivered.
            if (listener != null && copyFromDirectBuffer(frame)) {
                listener.onFrame(frame);
            } else {
                HYCLog.info(TAG, "encode copyFromDirectBuffer error pic=" + picture + " listener=" + listener);
            }
        } else {
            HYCLog.error(TAG, "encode nativeEncode error code=" + nativeStatus + " pic=" + picture + " listener=" + listener);
        }

        // The native status is passed through nativeCode2JavaCode. For example, native 0 returns 0
        // and native -3 returns -1038.
        return nativeCode2JavaCode(nativeStatus);
    }

    @Override
    public String version() {
        return nativeVersion(mNativeContext);
    }

    @Override
    public String id() {
        return "@" + hashCode();
    }

    @Override
    public int setOnErrorListener(HYCDefine.OnErrorListener listener) {
        mOnErrorListener = listener;
        return 0;
    }

    @Override
    public int setOpt(HYCAttributes attr) {
        if (attr == null) {
            HYCLog.error(TAG, "setOpt attributes==null");
            // A null attribute set returns -1011 without calling native code.
            return -1011;
        }
        return nativeSetOpt(mNativeContext, attr);
    }

    @Override
    public HYCAttributes getOpt() {
        HYCAttributes opt = new HYCAttributes();
        // The native call fills opt in place. On a non-zero status the error is logged and the
        // same object is still returned.
        int status = nativeGetOpt(mNativeContext, opt);
        if (status != 0) {
            HYCLog.error(TAG, "getOpt failed status=" + status);
        }
        return opt;
    }

    //////////////////////////////////////////////////////////////////////
    ////////////////////// Native Method Declaration ///////////////////////
    //////////////////////////////////////////////////////////////////////

    private native int nativeConfig(long nativeContext, HYCAttributes attributes);

    private native long nativeCreate(int codecType, int encoderType);

    private native int nativeReset(long nativeContext);

    private native int nativeDestroy(long nativeContext);

    private native int nativeEncode(long nativeContext, HYCPicture pic, HYCFrame frame);

    private native String nativeVersion(long nativeContext);

    private native int nativeSetOpt(long nativeContext, HYCAttributes attr);

    private native int nativeGetOpt(long nativeContext, HYCAttributes attr);
}
