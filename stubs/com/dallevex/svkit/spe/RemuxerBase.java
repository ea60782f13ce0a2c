package com.dallevex.svkit.spe;

/**
 * Stand-in for the video-edit engine's remuxer base (SvKit, a native editing engine that no
 * registry serves): what Mp4Remuxer, M3U8Remuxer and SpeRemuxer share. A remuxer copies the
 * streams of one source, from startTime for duration (0 and 0 mean all of it), into an MP4 file
 * and reports to its Listener. _mRemuxer is the native handle (0: none).
 */
public abstract class RemuxerBase {

    protected long _mRemuxer = 0;
    protected Listener _mListener = null;
    protected String _mSrcFilePath = null;
    protected String _mDstFilePath = null;

    public abstract int remux(String srcFilePath, String dstFilePath, Listener listener);

    public abstract int remux(String srcFilePath, String dstFilePath, long startTime, long duration, Listener listener);

    public abstract void cancel();

    public abstract String getSrcFileName();

    public abstract String getDstFileName();

    /**
     * What a remux reports, from the thread that remuxes.
     */
    public interface Listener {

        void onCanceled(RemuxerBase base);

        void onError(RemuxerBase base, int errorCode, String msg);

        /** progress is a fraction, 0 to 1. */
        void onProgressChanged(RemuxerBase base, float progress);

        /** The output file is written; startTime and duration are those of the remux. */
        void onSucceed(RemuxerBase base, long startTime, long duration);
    }
}
