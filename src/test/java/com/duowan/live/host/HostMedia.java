package com.duowan.live.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.yyproto.Marshallable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's media library (the native side of the media SDK's session, whose other native calls
 * stay Robolectric no-ops): it opens the session that the SDK asks for, and reports back on the
 * session what the app asked of it, as the library does: a stream that the app starts to publish
 * is ready for its video and audio, and its encoded video, once started, is published. No media
 * leaves the machine.
 */
@Implements(ChannelSession.class)
public class HostMedia {
    /** The library's session event of a stream ready to publish (video type 0, audio type 1). */
    private static final int PUBLISH_READY = 172;
    /** The library's session event of a stream's publish status (status 1: published). */
    private static final int VIDEO_PUBLISH_STATUS = 128;

    @RealObject
    private ChannelSession session;

    /** The session's create call (evtType 1, asked with no session yet) gets the session's handle. */
    @Implementation
    protected long HandleInvokeEvent(long ctx, int evtType, byte[] evt) {
        return ctx == 0 && evtType == 1 ? 1 : 0;
    }

    /** The player's min buffer query (appId, streamId, lineId, bitrate: ints and an int64, then the min buffer) gets the min buffer it asked. */
    @Implementation
    protected byte[] invokeSync(long context, int eventId, byte[] data) {
        return eventId == MediaInvoke.MediaInvokeEventType.MIET_GET_HYSDK_MIN_BUFFER ? java.util.Arrays.copyOfRange(data, 20, 24) : null;
    }

    @Implementation
    protected boolean startPublish(long appId, int quality, boolean apScreen, boolean liveVideo, boolean liveAudio, long videoSrcType,
            byte[] videoSrcParam, byte[] audioSrcParam, int sendMode, long streamid, byte[] liveAppParam, byte[] program, byte[] exParam,
            int videoStartPtsBase, int audioStartPtsBase, int bitrateAdjustMode, long streamid_2) {
        boolean ret = reflector(Session.class, session).startPublish(appId, quality, apScreen, liveVideo, liveAudio, videoSrcType, videoSrcParam,
                audioSrcParam, sendMode, streamid, liveAppParam, program, exParam, videoStartPtsBase, audioStartPtsBase, bitrateAdjustMode, streamid_2);
        for (int type = 0; type < 2; type++) {
            Marshallable ready = new Marshallable();
            ready.pushInt(0);
            ready.pushInt(type);
            ready.pushInt64(0);
            ready.pushInt64(streamid);
            ready.pushBytes(videoSrcParam);
            session.handleMediaEvent(PUBLISH_READY, ready.marshall());
        }
        System.out.println("[device] media: publishing stream " + Long.toUnsignedString(streamid));
        return ret;
    }

    @Implementation
    protected boolean encodedVideoLiveStart(long streamId, int codecType, int width, int height, int fps, int bitrate, int gop, int profile) {
        boolean ret = reflector(Session.class, session).encodedVideoLiveStart(streamId, codecType, width, height, fps, bitrate, gop, profile);
        Marshallable status = new Marshallable();
        status.pushInt64(streamId);
        status.pushInt(1);
        status.pushInt(0);
        status.pushString16("");
        session.handleMediaEvent(VIDEO_PUBLISH_STATUS, status.marshall());
        System.out.println("[device] media: video published on stream " + Long.toUnsignedString(streamId));
        return ret;
    }

    /** The library itself: it loads (its context is 1). */
    @Implements(MediaInterface.class)
    public static class Library {
        @Implementation
        protected long InitMediaLibrary(int version, byte[] libPath, byte[] rootPath) {
            return 1;
        }
    }

    @ForType(ChannelSession.class)
    interface Session {
        @Direct
        boolean startPublish(long appId, int quality, boolean apScreen, boolean liveVideo, boolean liveAudio, long videoSrcType,
                byte[] videoSrcParam, byte[] audioSrcParam, int sendMode, long streamid, byte[] liveAppParam, byte[] program, byte[] exParam,
                int videoStartPtsBase, int audioStartPtsBase, int bitrateAdjustMode, long streamid_2);

        @Direct
        boolean encodedVideoLiveStart(long streamId, int codecType, int width, int height, int fps, int bitrate, int gop, int profile);
    }
}
