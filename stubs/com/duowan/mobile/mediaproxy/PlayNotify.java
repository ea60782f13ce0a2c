package com.duowan.mobile.mediaproxy;

/*
 * Stand-in for the play callbacks of the YY media SDK's video views (com.duowan.mobile.mediaproxy;
 * no registry serves it). The SDK's native player calls them; the stand-in views never play, so
 * they are only set, never called.
 */
public class PlayNotify {

    public interface PlayListner {
        void OnPlayStart(long happenTime);

        void OnPlayEnd();

        void OnNoFrameCnt(int cnt);

        void OnPlayPause(long interval);

        void OnPlayResume(long interval);
    }
}
