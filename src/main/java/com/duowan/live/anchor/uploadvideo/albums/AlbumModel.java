/*
 * Scans the device's images and videos through MediaStore on a pool thread and keeps the result as
 * one shared Album that list screens read by album index. loadAlbum runs query, then swaps the
 * finished Album into the album field and fires the callback. stopQuery clears the canRun flag,
 * which both the cursor loop and that swap check. Album 0 is the combined list and the folder
 * albums follow it; they all hold the same Photo objects, so a Photo's selected flag shows in
 * every album at once.
 */
package com.duowan.live.anchor.uploadvideo.albums;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.albums.entity.Photo;
import com.duowan.live.anchor.uploadvideo.albums.setting.Setting;
import com.duowan.live.one.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the device's media (MediaStore) into albums, newest first: album 0 holds every item that
 * Setting lets through (Setting.filterTypes "video" keeps videos only, Setting.showVideo false
 * keeps images only), the others one folder each. The query runs off the main thread and the
 * callback is called from there.
 */
public class AlbumModel {

    /**
     * Called on the pool thread once a finished scan has replaced album; it is not called when the
     * scan was stopped.
     */
    public interface CallBack {
        void onAlbumLoaded();
    }

    public static class AlbumItem {
        public final String name;
        public final ArrayList<Photo> photos = new ArrayList<>();

        public AlbumItem(String name) {
            this.name = name;
        }
    }

    public static class Album {
        public final ArrayList<AlbumItem> albumItems = new ArrayList<>();
    }

    private static AlbumModel instance;

    public Album album = new Album();

    /**
     * Written by loadAlbum and stopQuery and read by the pool thread, hence volatile.
     */
    private volatile boolean canRun = true;

    public static synchronized AlbumModel getInstance() {
        if (instance == null) {
            instance = new AlbumModel();
        }
        return instance;
    }

    public void loadAlbum(final Context context, final CallBack callBack) {
        canRun = true;
        // Only the application context reaches the background task, so the passed screen is not
        // held while the scan runs.
        final Context appContext = context.getApplicationContext();
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                Album loaded = query(appContext);
                // A stopQuery during the scan leaves album as it was: the partial result is
                // dropped and the callback is skipped.
                if (!canRun) {
                    return;
                }
                album = loaded;
                if (callBack != null) {
                    callBack.onAlbumLoaded();
                }
            }
        });
    }

    public void stopQuery() {
        canRun = false;
    }

    /** The items of album index; empty when there is no such album. */
    public ArrayList<Photo> getAlbumPhotos(int index) {
        if (index < 0 || index >= album.albumItems.size()) {
            return new ArrayList<>();
        }
        // Returns the model's own list, not a copy, so changes to it show in the model until the
        // next load or release.
        return album.albumItems.get(index).photos;
    }

    public void release() {
        album = new Album();
    }

    private Album query(Context context) {
        Album result = new Album();
        // videoOnly takes precedence over showVideo: with "video" in filterTypes, images are never
        // queried, whatever showVideo says.
        boolean videoOnly = Setting.filterTypes.contains("video");
        boolean withVideo = Setting.showVideo || videoOnly;
        String selection;
        String[] args;
        if (videoOnly) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        } else if (withVideo) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        Uri filesUri = MediaStore.Files.getContentUri("external");
        AlbumItem all = new AlbumItem("all");
        LinkedHashMap<String, AlbumItem> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(filesUri, projection, selection, args,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // canRun is checked on each row, so stopQuery ends the scan after the current row.
            while (cursor != null && cursor.moveToNext() && canRun) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String mime = cursor.getString(2);
                // A skipped GIF joins no album and takes no position, so positions in album 0 stay
                // contiguous.
                if (!Setting.showGif && "image/gif".equals(mime)) {
                    continue;
                }
                boolean isVideo = cursor.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Photo photo = new Photo();
                photo.path = path;
                // The uri is built from the row id on the images or videos collection, chosen by
                // the row's media type, not on the files uri that was queried.
                photo.uri = ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                photo.type = mime;
                photo.duration = isVideo ? cursor.getLong(4) : 0;
                // position is the photo's index in album 0 at the time it is added, so the first
                // kept row gets 0.
                photo.position = all.photos.size();
                all.photos.add(photo);
                String folder = cursor.getString(5);
                // Rows with a null or empty bucket name share one folder album named "".
                if (TextUtils.isEmpty(folder)) {
                    folder = "";
                }
                // folders keeps first-seen order, and rows come newest first. For example, rows A
                // (Camera), B (Screenshots), C (Camera) give all [A, B, C], then Camera [A, C],
                // then Screenshots [B].
                AlbumItem item = folders.get(folder);
                if (item == null) {
                    item = new AlbumItem(folder);
                    folders.put(folder, item);
                }
                item.photos.add(photo);
            }
        } catch (Exception e) {
            // A failed query is only logged; rows read before the failure are still returned.
            L.error("AlbumModel", "query failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no kept rows the Album has no entries at all, not even "all", so getAlbumPhotos(0)
        // then gives an empty list.
        if (!all.photos.isEmpty()) {
            result.albumItems.add(all);
            result.albumItems.addAll(folders.values());
        }
        return result;
    }
}
