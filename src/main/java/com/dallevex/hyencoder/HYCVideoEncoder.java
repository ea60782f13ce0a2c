/*
 * Lets an application create, configure, feed and tear down one video encoder. The private
 * constructor picks a HardwareEncoder when encoderType is 4 and a SoftwareEncoder otherwise. Each
 * later call is forwarded to that IEncoder after a null check; on failure the check returns -1000,
 * an empty string or null. encode also tracks the last timestamp passed through. query answers
 * whether a codec is supported without building an instance, using HardwareEncoder or the native
 * library loaded in the static block.
 */
package com.dallevex.hyencoder;

/**
 * Video Encoder
 */
public class HYCVideoEncoder {

    private static final String TAG = "VideoEncoder";
    private IEncoder mEncoder;
    private HYCConfiguration mConfiguration;
    /**
     * Timestamp of the previously encoded picture. It starts at 0, so a first picture with pts 0
     * or below is logged as out of order.
     */
    private long mLastPts;

    public static HYCVideoEncoder create(int codecType, int encoderType) {
        HYCLog.info(TAG, "create codecType=" + codecType + " encoderType=" + encoderType);
        HYCVideoEncoder encoder = new HYCVideoEncoder(codecType, encoderType);
        return encoder;
    }

    /**
     * Query encoder support or not
     */
    public static boolean query(int codecType, int encoderType) {
        boolean support;
        // Hardware support is checked in Java. Any other encoder type asks the native library,
        // which reports support by returning 0.
        if (encoderType == 4) {
            support = HardwareEncoder.isAvailable(codecType);
        } else {
            HYCLog.info(TAG, "query codecType=" + codecType + " encoderType=" + encoderType);
            support = (0 == nativeQuery(codecType, encoderType));
        }
        return support;
    }

    private HYCVideoEncoder(int codecType, int encoderType) {
        // A default configuration is held until configure replaces it.
        mConfiguration = HYCConfiguration.defaultConfiguration();
        // encoder type 4 selects the hardware encoder
        if (encoderType == 4) {
            mEncoder = new HardwareEncoder(codecType, encoderType);
        } else {
            mEncoder = new SoftwareEncoder(codecType, encoderType);
        }
    }

    public int configure(HYCConfiguration configuration, HYCDefine.OnInputSurfaceListener surfListener) {
        if (mEncoder == null) {
            HYCLog.error(TAG, "configuration error mEncoder == null configuration=" + configuration);
            return -1000;
        }
        // Stored before the encoder sees it, so mConfiguration changes even if the encoder's
        // configure then returns an error.
        mConfiguration = configuration;

        HYCLog.info(TAG, "configuration=" + mConfiguration);
        return mEncoder.configure(mConfiguration, surfListener);
    }

    public int reset() {
        if (mEncoder == null) {
            HYCLog.error(TAG, "reset error mEncoder == null");
            return -1000;
        }

        HYCLog.info(TAG, "reset");
        return mEncoder.reset();
    }


    public int destroy() {
        if (mEncoder == null) {
            HYCLog.error(TAG, "destroy error mEncoder == null");
            return -1000;
        }

        HYCLog.info(TAG, "destroy");
        return mEncoder.destroy();
    }

    /**
     * Encodes one picture; pictures whose pts does not increase are logged but still encoded.
     *
     * @param picture  picture to encode
     * @param listener may be null
     */
    public int encode(HYCPicture picture, HYCDefine.OnFrameListener listener) {
        if (picture == null) {
            HYCLog.error(TAG, "encode error picture == null listener=" + listener);
            return -1000;
        }

        if (mEncoder == null) {
            HYCLog.error(TAG, "encode error mEncoder == null picture=" + picture + " listener=" + listener);
            return -1000;
        }

        // A timestamp that does not increase is only logged. For example, last=40 and cur=40 logs
        // an error, then 40 is still stored and the picture is still encoded.
        if (picture.mPtsInMs <= mLastPts) {
            HYCLog.error(TAG, "encode pts invalid last=" + mLastPts + " cur=" + picture.mPtsInMs);
        }
        mLastPts = picture.mPtsInMs;
        // The timestamp is passed separately as well as inside the picture. Both values are equal
        // here.
        return mEncoder.encode(picture, mLastPts, listener);
    }

    public int setOnErrorListener(HYCDefine.OnErrorListener listener) {
        HYCLog.info(TAG, "setOnErrorListener " + listener);

        if (mEncoder == null) {
            HYCLog.error(TAG, "setOnErrorListener error mEncoder == null");
            return -1000;
        }
        return mEncoder.setOnErrorListener(listener);
    }

    public String version() {
        if (mEncoder == null) {
            HYCLog.error(TAG, "version error mEncoder == null");
            // An empty string, not an exception, signals that there is no encoder.
            return "";
        }
        return mEncoder.version();
    }

    /**
     * Returns the encoder's status code for the given attributes.
     */
    public int setOpt(HYCAttributes attr) {
        if (mEncoder == null) {
            HYCLog.error(TAG, "setOpt error mEncoder == null attr=" + attr);
            return -1000;
        }
        HYCLog.info(TAG, "setOpt attr=" + attr);

        return mEncoder.setOpt(attr);
    }

    public HYCAttributes getOpt() {
        if (mEncoder == null) {
            HYCLog.error(TAG, "getOpt error mEncoder == null");
            return null;
        }
        HYCLog.info(TAG, "getOpt");

        return mEncoder.getOpt();
    }


    //////////////////////////////////////////////////////////////////////
    ////////////////////// Native Method Declaration ///////////////////////
    //////////////////////////////////////////////////////////////////////

    static {
        // Loads the native library when the class is first initialised, so nativeQuery is bound
        // before query can call it.
        System.loadLibrary("hyencoder");
    }

    /**
     * @return 0 when supported
     */
    private static native int nativeQuery(int codecType, int encoderType);
}
