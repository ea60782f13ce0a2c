package com.dallevex.svkit;

import android.content.Context;

/**
 * The video engine's app-wide settings: default transition and picture durations, the default
 * audio format, a caller's tag, and the application context it runs in.
 */
public interface AppSettings {

    void setTag(Object o);

    void setTransitionDuration(int duration);

    void setImageDuration(int imageDuration);

    int getDefaultSampleRate();

    void setDefaultSampleRate(int defaultSampleRate);

    int getDefaultSampleFmt();

    void setDefaultSampleFmt(int defaultSampleFmt);

    int getDefaultChannels();

    void setDefaultChannels(int defaultChannels);

    void onAttachContext(Context context);
}
