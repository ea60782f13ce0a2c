/*
 * The factory is built once and shares one bandwidth meter with every player it makes and with the
 * data source factory behind every media source it makes. createTrackSelector returns a whole
 * player, not a selector. createMediaSource picks the source class from the URI and an optional
 * extension, and all of these sources read through the same data factory.
 */
package player2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.duowan.live.anchor.player.PlayerSourceFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

/**
 * Makes the ExoPlayer of the video-edit players and the media source of each URI: DASH, Smooth
 * Streaming and HLS by the URI's type (or the given extension), anything else as a progressive
 * file. Data comes through PlayerSourceFactory, measured by one bandwidth meter.
 */
public class LivePlayerFactory {

    private final DefaultBandwidthMeter bandwidthMeter;
    private final DataSource.Factory dataSourceFactory;

    public LivePlayerFactory(Context context) {
        // Both fields outlive any one screen, so they are built from the application context
        // rather than the caller's context; PlayerSourceFactory takes it as an Application.
        Context app = context.getApplicationContext();
        bandwidthMeter = new DefaultBandwidthMeter.Builder(app).build();
        // The shared meter goes to PlayerSourceFactory here, and it is the same instance that
        // createTrackSelector gives each player.
        dataSourceFactory = new PlayerSourceFactory((Application) app).buildDataSourceFactory(bandwidthMeter);
    }

    /**
     * Each call builds a new player with a new DefaultTrackSelector but the shared meter, so
     * players made one after another share one bandwidth meter.
     */
    public SimpleExoPlayer createTrackSelector(Context context) {
        return new SimpleExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context))
                .setBandwidthMeter(bandwidthMeter)
                .build();
    }

    public MediaSource createMediaSource(Uri uri, String extension) {
        MediaItem item = MediaItem.fromUri(uri);
        // inferContentType looks at the extension when it is given, else at the URI path; for
        // example, a path ending in .m3u8 gives TYPE_HLS, while one ending in .mp4 falls to the
        // progressive default.
        switch (Util.inferContentType(uri, extension)) {
            case C.TYPE_DASH:
                // DASH and Smooth Streaming use the data factory twice: the chunk source loads the
                // media segments, and the second argument loads the manifest.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                        .createMediaSource(item);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                        .createMediaSource(item);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        }
    }
}
