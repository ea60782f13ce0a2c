package com.dallevex.videoedit.selector.basic;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.auk.ArkValue;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.video.util.UriFileUtil;

/**
 * Entry of the picture selector: create(context).openGallery(type) gives the options to set, whose
 * forResult(requestCode) opens the system's document picker from the context's Activity; the
 * Activity's onActivityResult reads the picked items with getResult(data), filtered by the options
 * that opened the picker.
 */
public class MediaSelector {

    /** openGallery types. */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** The options of the picker opened last; its result is read against them. */
    static SelectorOptions sLastOptions;

    private final Context context;

    private MediaSelector(Context context) {
        this.context = context;
    }

    public static MediaSelector create(Context context) {
        return new MediaSelector(context);
    }

    public SelectorOptions openGallery(int mediaType) {
        return new SelectorOptions(context, mediaType);
    }

    /**
     * The picked items of a picker result (several through its clip data, one through its data
     * Uri); an empty list for none.
     */
    public static List<LocalMedia> getResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = ArkValue.gContext;
        for (Uri uri : uris) {
            String realPath = context != null ? UriFileUtil.getPathFromUriSafe(context, uri) : null;
            String mimeType = context != null ? context.getContentResolver().getType(uri) : null;
            LocalMedia media = new LocalMedia(uri.toString(), realPath != null ? realPath : uri.toString(), mimeType);
            if (sLastOptions == null || sLastOptions.accepts(media, result)) {
                result.add(media);
            }
        }
        return result;
    }
}
