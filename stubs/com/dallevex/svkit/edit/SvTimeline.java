package com.dallevex.svkit.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the video-edit engine's timeline (SvKit, a native/GL editing engine that no registry
 * serves). It holds what is placed on it: the video track and its clips, the audio tracks, the
 * picture, filter and video stickers and the captions, and answers from those lists; it renders and
 * plays nothing. Its canvas is the video size; its duration is the end of the last item it holds
 * (0 when empty).
 */
public class SvTimeline extends com.dallevex.svkit.gl.SvTimeline2 {

    private final com.dallevex.svkit.PlayerContext2 playerContext;
    private final com.dallevex.svkit.gl.CaptionManager captionManager = new com.dallevex.svkit.gl.CaptionManager(this);
    private final List<SvTimelineVideoSticker> videoStickers = new ArrayList<>();
    private final List<SvTimelineSticker> stickers = new ArrayList<>();
    private final List<SvFilterSticker> filterStickers = new ArrayList<>();
    private final List<SvTimelineEnhanceCaption> captions = new ArrayList<>();
    private SvVideoTrack videoTrack;
    private SvAudioPlayer audioPlayer;

    /**
     * A timeline of the player context, with the canvas of that resolution; its video track and
     * its audio player (with their threads) are made on first use.
     */
    public SvTimeline(com.dallevex.svkit.PlayerContext2 playerContext, SvVideoResolution resolution) {
        this.playerContext = playerContext;
        if (resolution != null) {
            setSize(resolution.width, resolution.height);
        }
    }

    public com.dallevex.svkit.PlayerContext2 getPlayerContext() {
        return playerContext;
    }

    public com.dallevex.svkit.gl.CaptionManager getCaptionManager() {
        return captionManager;
    }

    /**
     * A new audio track of the timeline's audio player.
     */
    public SvAudioTrack appendAudioTrack() {
        return getAudioPlayer().appendAudioTrack();
    }

    /**
     * Places a video sticker of that file at inPoint (ms); its out point is set by the caller.
     * fastCreateInfo is the engine's cached probe of the file, which this stand-in does not need.
     */
    public SvTimelineVideoSticker addVideoSticker(String filePath, long inPoint, byte[] fastCreateInfo) {
        SvTimelineVideoSticker sticker = new SvTimelineVideoSticker(playerContext, this, filePath, fastCreateInfo);
        sticker.setInPointOutPoint(inPoint, inPoint);
        videoStickers.add(sticker);
        return sticker;
    }

    public long getDuration() {
        long duration = getVideoTrack().getDuration();
        for (SvTimelineVideoSticker sticker : videoStickers) {
            duration = Math.max(duration, sticker.getOutPoint());
        }
        return duration;
    }

    /**
     * The sticker with that engine id, or null when the timeline holds none.
     */
    public SvTimelineVideoSticker getVideoStickerById(int id) {
        for (SvTimelineVideoSticker sticker : videoStickers) {
            if (sticker.getId() == id) {
                return sticker;
            }
        }
        return null;
    }

    /** Takes the video sticker with that engine id off the timeline; false when it holds none. */
    public boolean removeVideoStickerById(int id) {
        SvTimelineVideoSticker sticker = getVideoStickerById(id);
        return sticker != null && videoStickers.remove(sticker);
    }

    /**
     * The stickers shown at that timeline position (ms), in the order they were placed.
     */
    public List<SvTimelineVideoSticker> getVideoStickerByTimelinePosition(long position) {
        return itemsAt(videoStickers, position);
    }

    private static <T extends ISvItem> List<T> itemsAt(List<T> items, long position) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (position >= item.getInPoint() && position < item.getOutPoint()) {
                result.add(item);
            }
        }
        return result;
    }

    private static <T extends ISvItem> T byId(List<T> items, int id) {
        for (T item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public synchronized SvVideoTrack getVideoTrack() {
        if (videoTrack == null) {
            videoTrack = new SvVideoTrack(playerContext, this);
        }
        return videoTrack;
    }

    public synchronized SvAudioPlayer getAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new SvAudioPlayer(null, this);
        }
        return audioPlayer;
    }

    /**
     * A new canvas size (e.g. another aspect ratio).
     */
    public void changeVideoSize(int width, int height) {
        setSize(width, height);
    }

    /**
     * A sticker of that package, from inPoint (ms) for duration ms.
     */
    public SvTimelineSticker addSticker(String stickerPath, long inPoint, long duration) {
        SvTimelineSticker sticker;
        try {
            sticker = new SvTimelineSticker(playerContext, this, captionManager, stickerPath, inPoint, duration);
        } catch (Exception e) {
            // The package could not be read or unpacked.
            return null;
        }
        stickers.add(sticker);
        return sticker;
    }

    /**
     * A sticker with no picture yet, of that size, from inPoint (ms) for duration ms.
     */
    public SvTimelineSticker createEmptySticker(int width, int height, long inPoint, long duration) {
        SvTimelineSticker sticker = new SvTimelineSticker(playerContext, this, captionManager, width, height, inPoint, duration);
        stickers.add(sticker);
        return sticker;
    }

    public SvTimelineSticker getStickerById(int id) {
        return byId(stickers, id);
    }

    public List<SvTimelineSticker> getStickersByTimelinePosition(long position) {
        return itemsAt(stickers, position);
    }

    /**
     * Takes the sticker with that engine id off the timeline; false when it holds none.
     */
    public boolean removeStickerById(int id) {
        SvTimelineSticker sticker = byId(stickers, id);
        return sticker != null && stickers.remove(sticker);
    }

    /**
     * Puts a sticker made for this timeline (but kept off it) on it; false when it is already there.
     */
    public boolean addStickerToTimeline(SvTimelineSticker sticker) {
        if (sticker == null || stickers.contains(sticker)) {
            return false;
        }
        return stickers.add(sticker);
    }

    public void removeAllSticker() {
        stickers.clear();
        filterStickers.clear();
    }

    /**
     * A mosaic sticker of that package, from inPoint to outPoint (ms).
     */
    public SvBlurFilterSticker addBlurSticker(String blurPath, long inPoint, long outPoint) {
        SvBlurFilterSticker sticker = new SvBlurFilterSticker(playerContext, this, blurPath);
        sticker.setInOutPoint(inPoint, outPoint);
        filterStickers.add(sticker);
        return sticker;
    }

    public SvFilterSticker getFilterStickerById(int id) {
        return byId(filterStickers, id);
    }

    /** Takes the filter (mosaic) sticker with that engine id off the timeline; false when it holds none. */
    public boolean removeFilterStickerById(int id) {
        SvFilterSticker sticker = getFilterStickerById(id);
        return sticker != null && filterStickers.remove(sticker);
    }

    public List<SvFilterSticker> getFilterStickerByTimelinePosition(long position) {
        return itemsAt(filterStickers, position);
    }

    /**
     * A caption of that text and colour, from inPoint to outPoint (ms).
     */
    public SvTimelineEnhanceCaption addEnhanceCaption(String text, int textColor, long inPoint, long outPoint) {
        SvTimelineEnhanceCaption caption = new SvTimelineEnhanceCaption(this, text, textColor, inPoint, outPoint);
        captions.add(caption);
        return caption;
    }

    public SvTimelineEnhanceCaption getEnhanceCaptionById(int id) {
        return byId(captions, id);
    }

    public List<SvTimelineEnhanceCaption> getEnhanceCaptionsByTimelinePosition(long position) {
        return itemsAt(captions, position);
    }

    public void removeEnhanceCaption(SvTimelineEnhanceCaption caption) {
        captions.remove(caption);
    }

    public void removeAllCaption() {
        captions.clear();
    }

    /**
     * Everything shown at that position: captions, stickers, filter stickers and video stickers,
     * each kind in the order placed.
     */
    public List<ISvItem> getSvItemByTimelinePosition(long position) {
        List<ISvItem> result = new ArrayList<>();
        result.addAll(itemsAt(captions, position));
        result.addAll(itemsAt(stickers, position));
        result.addAll(itemsAt(filterStickers, position));
        result.addAll(itemsAt(videoStickers, position));
        return result;
    }

    public void release() {
        SvVideoTrack track;
        SvAudioPlayer player;
        synchronized (this) {
            track = videoTrack;
            player = audioPlayer;
        }
        if (track != null) {
            track.release();
        }
        if (player != null) {
            player.release();
        }
        for (SvTimelineSticker sticker : stickers) {
            sticker.destroy();
        }
        for (SvFilterSticker sticker : filterStickers) {
            sticker.release();
        }
        stickers.clear();
        filterStickers.clear();
        captions.clear();
        videoStickers.clear();
    }
}
