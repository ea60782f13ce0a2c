package com.duowan.live.anchor.uploadvideo.albums.entity;

import android.net.Uri;

/**
 * One picture or video of the device's albums: its file path and content uri, its MIME type
 * ("video/..." for videos), its duration in ms (0 for pictures), whether it is picked, and its
 * 1-based position in the list that shows it (for reports).
 */
public class Photo {
    public String path;
    public Uri uri;
    public String type;
    public long duration;
    public boolean selected;
    public int position;
}
