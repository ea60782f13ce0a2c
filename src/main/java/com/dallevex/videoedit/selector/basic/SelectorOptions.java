/*
 * Setters fill in the picker settings. forResult then turns the media type and selection mode into
 * an ACTION_GET_CONTENT intent and starts it from the Activity found behind the weakly held
 * context. Before starting, forResult stores this object in MediaSelector.sLastOptions. When the
 * result comes back, MediaSelector.getResult calls accepts once per returned item, in order,
 * passing the list kept so far. The stored reference is this same object, so setters called after
 * forResult still change which items getResult keeps.
 */
package com.dallevex.videoedit.selector.basic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.duowan.auk.util.L;
import com.dallevex.videoedit.selector.engine.ImageEngine;
import com.dallevex.videoedit.selector.entity.LocalMedia;
import com.dallevex.videoedit.selector.interfaces.OnQueryFilterListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The options of one picker: what may be picked (media type, how many, gif/webp/bmp, mixing
 * videos and pictures, a filter) and how the gallery shows (image engine, camera, previews,
 * sounds, paging, which the system picker that forResult opens draws its own way).
 */
public class SelectorOptions {

    private static final String TAG = "SelectorOptions";

    /** Weak: the options outlive the picker as MediaSelector's last options. */
    private final WeakReference<Context> context;
    /**
     * One of the MediaSelector TYPE_ constants. forResult maps it to a MIME type, and any value
     * other than image, video or audio falls to the image-plus-video default.
     */
    private final int mediaType;
    private ImageEngine imageEngine;
    private OnQueryFilterListener queryFilterListener;
    /** 1 single, 2 multiple. */
    private int selectionMode = 2;
    /**
     * Applies only in multiple mode; with the default 9, a tenth returned item is dropped by
     * accepts.
     */
    private int maxSelectNum = 9;
    private int maxVideoSelectNum = 1;
    /**
     * True means the format is allowed; accepts rejects a format only when its flag is false and
     * the MIME string matches exactly.
     */
    private boolean gif = true, webp = true, bmp = true;
    /**
     * False by default, so the first kept item decides whether later items must all be videos or
     * all non-videos.
     */
    private boolean withSelectVideoImage;
    private boolean previewImage, previewVideo, displayCamera, openClickSound, previewFullScreenMode,
            previewZoomEffect, maxSelectEnabledMask, pageStrategy, fastSlidingSelect, emptyResultReturn,
            autoVideoPlay, originalControl;

    SelectorOptions(Context context, int mediaType) {
        this.context = new WeakReference<>(context);
        this.mediaType = mediaType;
    }

    /**
     * Each setter stores its value and returns this, so calls chain from openGallery to forResult.
     */
    public SelectorOptions setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectorOptions isPreviewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public SelectorOptions isPreviewVideo(boolean enable) {
        previewVideo = enable;
        return this;
    }

    /**
     * A null listener keeps every item; a listener returning true makes accepts drop the item
     * before any count check.
     */
    public SelectorOptions setQueryFilterListener(OnQueryFilterListener listener) {
        queryFilterListener = listener;
        return this;
    }

    /**
     * Any value other than 2 acts as single mode: accepts caps kept items at 1 and forResult
     * leaves EXTRA_ALLOW_MULTIPLE false.
     */
    public SelectorOptions setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public SelectorOptions isDisplayCamera(boolean enable) {
        displayCamera = enable;
        return this;
    }

    public SelectorOptions isGif(boolean enable) {
        gif = enable;
        return this;
    }

    public SelectorOptions isWebp(boolean enable) {
        webp = enable;
        return this;
    }

    public SelectorOptions isBmp(boolean enable) {
        bmp = enable;
        return this;
    }

    public SelectorOptions isOpenClickSound(boolean enable) {
        openClickSound = enable;
        return this;
    }

    public SelectorOptions isWithSelectVideoImage(boolean enable) {
        withSelectVideoImage = enable;
        return this;
    }

    public SelectorOptions isPreviewFullScreenMode(boolean enable) {
        previewFullScreenMode = enable;
        return this;
    }

    public SelectorOptions isPreviewZoomEffect(boolean enable) {
        previewZoomEffect = enable;
        return this;
    }

    public SelectorOptions isMaxSelectEnabledMask(boolean enable) {
        maxSelectEnabledMask = enable;
        return this;
    }

    public SelectorOptions isPageStrategy(boolean enable) {
        pageStrategy = enable;
        return this;
    }

    public SelectorOptions isFastSlidingSelect(boolean enable) {
        fastSlidingSelect = enable;
        return this;
    }

    public SelectorOptions isEmptyResultReturn(boolean enable) {
        emptyResultReturn = enable;
        return this;
    }

    public SelectorOptions isAutoVideoPlay(boolean enable) {
        autoVideoPlay = enable;
        return this;
    }

    /**
     * A value of 1 or less also turns EXTRA_ALLOW_MULTIPLE off. A value of 0 or below makes
     * accepts reject every item in multiple mode, since a kept size of 0 already reaches the
     * maximum.
     */
    public SelectorOptions setMaxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    /**
     * Read only when withSelectVideoImage is true; then 0 or less rejects every video, since the
     * kept-video count starts at 0.
     */
    public SelectorOptions setMaxVideoSelectNum(int num) {
        maxVideoSelectNum = num;
        return this;
    }

    public SelectorOptions isOriginalControl(boolean enable) {
        originalControl = enable;
        return this;
    }

    /**
     * Opens the picker; the context's Activity gets its result under requestCode. Nothing opens
     * when the context has no Activity.
     */
    public void forResult(int requestCode) {
        Activity activity = findActivity(context.get());
        if (activity == null) {
            L.error(TAG, "forResult: no activity");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        switch (mediaType) {
            case MediaSelector.TYPE_IMAGE:
                intent.setType("image/*");
                break;
            case MediaSelector.TYPE_VIDEO:
                intent.setType("video/*");
                break;
            case MediaSelector.TYPE_AUDIO:
                intent.setType("audio/*");
                break;
            default:
                // TYPE_ALL and unknown types open with any type but list only image and video
                // through EXTRA_MIME_TYPES.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Multiple picking is requested only in mode 2 with room for more than one item; mode 2
        // with maxSelectNum 1 opens a single-item picker.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum > 1);
        // Set before starting, so the result that arrives later in onActivityResult is filtered by
        // these options; the early return above leaves the previous options in place.
        MediaSelector.sLastOptions = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Whether a picked item is kept, given the items kept before it: its type and format are
     * allowed, the filter keeps it, and the counts stay within the maxima (videos within
     * maxVideoSelectNum when videos and pictures may mix; else only items of the first item's kind).
     */
    boolean accepts(LocalMedia media, List<LocalMedia> kept) {
        // A missing MIME type becomes empty, so no format check matches it and it counts as a
        // non-video.
        String mime = media.getMimeType() != null ? media.getMimeType() : "";
        if ((!gif && mime.equals("image/gif")) || (!webp && mime.equals("image/webp"))
                || (!bmp && (mime.equals("image/bmp") || mime.equals("image/x-ms-bmp")))) {
            return false;
        }
        if (queryFilterListener != null && queryFilterListener.onFilter(media)) {
            return false;
        }
        int max = selectionMode == 2 ? maxSelectNum : 1;
        if (kept.size() >= max) {
            return false;
        }
        boolean video = mime.startsWith("video/");
        int videos = 0;
        for (LocalMedia item : kept) {
            String itemMime = item.getMimeType() != null ? item.getMimeType() : "";
            if (itemMime.startsWith("video/")) {
                videos++;
            }
            // With mixing off, any kept item whose video-ness differs rejects the new one: after a
            // kept photo, a video is refused.
            if (!withSelectVideoImage && itemMime.startsWith("video/") != video) {
                return false;
            }
        }
        // With mixing on and maxVideoSelectNum 1, one kept video gives videos 1, so another video
        // is refused while a picture still passes.
        return !video || !withSelectVideoImage || videos < maxVideoSelectNum;
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts until an Activity appears. A wrapper around an Activity yields that
        // Activity, while a null context or a chain ending in a non-wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
