/*
 * Turns a GIF or still image into a sticker on a background thread and hands the resulting sticker
 * file path to a listener on the main thread. Both convert methods derive the same sticker name
 * and output folder from the input path, differ only in the converter they call, and end in
 * postResult. Any exception, including one from a malformed path, is logged and reported as a null
 * path, so the listener is always called back once per convert call.
 */
package com.duowan.live.anchor.uploadvideo.sdk.utils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sticker.Gif2Sticker;
import com.duowan.live.anchor.uploadvideo.sticker.Image2Sticker;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.dallevex.svkit.basic.entity.SvStickerEntity;

import app.video.util.VideoCacheDirs;

import util.Md5Util;

import java.io.File;

public class GifConvertUtil {

    /**
     * Receives the sticker file path, or null when conversion failed or produced no entity.
     */
    public interface GifConvertListener {
        void onConvertResult(String path);
    }
    public static void notifyResult(GifConvertListener listener, String path) {
        postResult(listener, path);
    }
    /**
     * The listener's null check runs inside the posted Runnable on ArkValue.gMainHandler, so a
     * null listener is only skipped at delivery time.
     */
    public static void postResult(final GifConvertListener listener, final String path) {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConvertResult(path);
                }
            }
        });
    }

    public static void convertGifAsync(final String path, final GifConvertListener listener) {
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name keeps its leading separator: "/sdcard/a/cat.gif" gives "/cat.gif",
                    // then "/cat". A path without "/" or without "." after it makes substring
                    // throw, which the catch turns into a null result.
                    String name = path.substring(path.lastIndexOf("/"));
                    name = name.substring(0, name.lastIndexOf("."));
                    // The folder is keyed by the hash Md5Util.md5 gives for the path's bytes, so
                    // the same source path always maps to the same output folder.
                    String saveFolder = VideoCacheDirs.getGifConvertDir() + File.separator + Md5Util.md5(path.getBytes());
                    SvStickerEntity entity = Gif2Sticker.gif2Sticker(path, saveFolder, name);
                    if (entity != null) {
                        L.info("GifConvertUtil", entity.getFilepath());
                        notifyResult(listener, entity.getFilepath());
                    } else {
                        notifyResult(listener, null);
                    }
                } catch (Exception e) {
                    L.error("GifConvertUtil", e.getMessage());
                    notifyResult(listener, null);
                }
            }
        });
    }

    public static void convertImageAsync(final String path, final GifConvertListener listener) {
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same name and folder derivation as convertGifAsync, so a GIF and an image at
                    // the same path would share one output folder.
                    String name = path.substring(path.lastIndexOf("/"));
                    name = name.substring(0, name.lastIndexOf("."));
                    String saveFolder = VideoCacheDirs.getGifConvertDir() + File.separator + Md5Util.md5(path.getBytes());
                    SvStickerEntity entity = Image2Sticker.image2Sticker(path, saveFolder, name);
                    if (entity != null) {
                        L.info("GifConvertUtil", entity.getFilepath());
                        notifyResult(listener, entity.getFilepath());
                    } else {
                        notifyResult(listener, null);
                    }
                } catch (Exception e) {
                    L.error("GifConvertUtil", e.getMessage());
                    notifyResult(listener, null);
                }
            }
        });
    }
}
