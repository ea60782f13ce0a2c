package com.duowan.live.anchor.player;

import android.app.Application;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

/**
 * Builds the data source factories of the app's ExoPlayer screens (video play, video point edit, VR
 * live): local files, assets and content URIs are read directly, http(s) through an HTTP data
 * source that carries the app's user agent and follows redirects between http and https. The
 * given listener (the screen's bandwidth meter) is told of every transfer; null measures nothing.
 */
public class PlayerSourceFactory {

    private final Application mApplication;
    private final String mUserAgent;

    public PlayerSourceFactory(Application application) {
        mApplication = application;
        mUserAgent = Util.getUserAgent(application, application.getPackageName());
    }

    public DataSource.Factory buildDataSourceFactory(@Nullable TransferListener listener) {
        return new DefaultDataSourceFactory(mApplication, listener, buildHttpDataSourceFactory(listener));
    }

    private DataSource.Factory buildHttpDataSourceFactory(@Nullable TransferListener listener) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(mUserAgent)
                .setAllowCrossProtocolRedirects(true)
                .setTransferListener(listener);
    }
}
