package com.dallevex.svkit.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import com.dallevex.svkit.basic.base.IResultListener;

/**
 * Stand-in for the video-edit engine's player (SvKit, a native/GL editing engine that no registry
 * serves). It renders and decodes nothing while playing: it keeps the timeline bound to a preview
 * window, the play state and position, and tells its listeners of each change (state, position,
 * seek, stop, end). A frame is grabbed from the clip file under the asked position.
 */
public class PlayerContext extends com.dallevex.svkit.PlayerContext2 {
    public static final int STATE_IDLE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_SEEKING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_RELEASED = 4;

    private final Context context;
    private SvTimeline timeline;
    private SvPlayerWindow window;
    private int state = STATE_IDLE;
    private long position;
    private long playEnd = -1;
    private SvPlaybackCallBack playbackCallBack;
    private SvPlayerContextRenderCallBack seekCallBack;
    private SvPlayContextStateCallBack stateCallBack;

    public PlayerContext(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SvTimeline createTimeline(SvVideoResolution resolution) {
        return new SvTimeline(this, resolution);
    }

    /**
     * Shows the timeline in the window (the window maps its touches onto the timeline's canvas).
     */
    public void bindTimeLineToSvPlayerWindow(SvPlayerWindow window, SvTimeline timeline) {
        this.window = window;
        this.timeline = timeline;
        if (window != null && timeline != null) {
            window.setCanvasSize(timeline.getWidth(), timeline.getHeight());
        }
    }

    public void unBind(SvTimeline timeline) {
        if (this.timeline == timeline) {
            stop(null);
            this.timeline = null;
            this.window = null;
        }
    }

    public SvTimeline getTimeline() {
        return timeline;
    }

    public void setPlaybackCallBack(SvPlaybackCallBack callBack) {
        this.playbackCallBack = callBack;
    }

    public void setSeekCallBack(SvPlayerContextRenderCallBack callBack) {
        this.seekCallBack = callBack;
    }

    public void setPlayContextStateCallBack(SvPlayContextStateCallBack callBack) {
        this.stateCallBack = callBack;
    }

    public int getState() {
        return state;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        SvPlayContextStateCallBack callBack = stateCallBack;
        if (callBack != null) {
            callBack.onStateChanged(newState);
        }
    }

    /**
     * Play position (ms).
     */
    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return timeline != null ? timeline.getDuration() : 0;
    }

    private void moveTo(long newPosition) {
        position = Math.max(0, newPosition);
        if (timeline != null) {
            timeline.setCurrentPosition(position * 1000);
        }
    }

    /**
     * Plays from start to end (ms; -1 for the timeline's end). At or past the end the play ends at
     * once.
     */
    public void play(long start, long end) {
        if (timeline == null || state == STATE_RELEASED) {
            return;
        }
        moveTo(start);
        playEnd = end;
        setState(STATE_PLAYING);
        SvPlaybackCallBack callBack = playbackCallBack;
        if (callBack != null) {
            callBack.onPlaybackPreloadingCompletion();
            callBack.onPlaybackTimelinePosition(position);
        }
        long last = end >= 0 ? end : getDuration();
        if (position >= last) {
            setState(STATE_STOPPED);
            if (callBack != null) {
                callBack.onPlaybackEOF();
            }
        }
    }

    public long getPlayEnd() {
        return playEnd;
    }

    /**
     * Moves to the position (ms); the seek listener hears where it ended and how long it took.
     */
    public void seekTo(long seekTime, boolean accurate) {
        if (state == STATE_RELEASED) {
            return;
        }
        long begin = SystemClock.uptimeMillis();
        boolean wasPlaying = state == STATE_PLAYING;
        if (wasPlaying) {
            setState(STATE_STOPPED);
        }
        moveTo(seekTime);
        SvPlayerContextRenderCallBack seek = seekCallBack;
        if (seek != null) {
            seek.onSeek(position, SystemClock.uptimeMillis() - begin);
        }
        SvPlaybackCallBack callBack = playbackCallBack;
        if (callBack != null) {
            callBack.onPlaybackTimelinePosition(position);
        }
    }

    /**
     * Stops playing; onStopped (may be null) runs after the listeners heard of it.
     */
    public void stop(Runnable onStopped) {
        if (state == STATE_PLAYING) {
            setState(STATE_STOPPED);
            SvPlaybackCallBack callBack = playbackCallBack;
            if (callBack != null) {
                callBack.onPlaybackStopped();
            }
        }
        if (onStopped != null) {
            onStopped.run();
        }
    }

    /**
     * Ends the player: no call after this plays; onReleased (may be null) runs at the end.
     */
    public void release(Runnable onReleased) {
        stop(null);
        setState(STATE_RELEASED);
        timeline = null;
        window = null;
        playbackCallBack = null;
        seekCallBack = null;
        stateCallBack = null;
        if (onReleased != null) {
            onReleased.run();
        }
    }

    /**
     * The picture of the video track at that time (ms), from the clip file under it; null when there
     * is none or it cannot be read.
     */
    public void saveFrame(long time, IResultListener<Bitmap> listener) {
        Bitmap bitmap = null;
        SvVideoTrack track = timeline != null ? timeline.getVideoTrack() : null;
        if (track != null) {
            for (int i = 0; i < track.getClipCount(); i++) {
                SvVideoClip clip = track.getClipAtIndex(i);
                if (time >= clip.getInPoint() && time < clip.getOutPoint()) {
                    bitmap = grab(clip, time);
                    break;
                }
            }
        }
        if (listener != null) {
            listener.onResult(bitmap);
        }
    }

    private static Bitmap grab(SvVideoClip clip, long time) {
        if (clip.getType() == SvVideoClip.TYPE_IMAGE) {
            return BitmapFactory.decodeFile(clip.getFilePath());
        }
        long fileTimeMs = clip.getTrimIn() + (long) ((time - clip.getInPoint()) * clip.getSpeed());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(clip.getFilePath());
            return retriever.getFrameAtTime(fileTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
