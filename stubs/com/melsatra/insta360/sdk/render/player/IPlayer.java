package com.melsatra.insta360.sdk.render.player;

import android.content.Context;
import android.net.Uri;

import org.rajawali3d.materials.textures.ISurfacePlayer;

import java.io.FileDescriptor;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the media player that fills the video texture.
 */
public interface IPlayer extends ISurfacePlayer {
    void setDataSource(FileDescriptor fd, long offset, long length);

    void setDataSource(Context context, Uri uri);

    void setDataSource(String path);

    void initPlayer();

    void destroy();
}
