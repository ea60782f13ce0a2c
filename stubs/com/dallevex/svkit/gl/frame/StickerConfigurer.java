package com.dallevex.svkit.gl.frame;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dallevex.svkit.basic.entity.SvStickerViewEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video-edit engine's sticker frame cache (SvKit's GL layer, no registry serves
 * it): one texture record per frame file, counted by its users; the record holds the frame's size
 * read from the file (no GL texture is made on the host).
 */
public class StickerConfigurer {
    private final Map<String, CachedTexture> textures = new HashMap<>();
    private final Map<String, Integer> users = new HashMap<>();
    private final Map<SvStickerViewEntity, StickerLayout> bound = new HashMap<>();

    public synchronized void bind(SvStickerViewEntity entity, StickerLayout layout) {
        if (entity != null) {
            bound.put(entity, layout);
        }
    }

    public synchronized CachedTexture acquire(String path, StickerLayout layout, Context context) {
        if (path == null) {
            return null;
        }
        CachedTexture texture = textures.get(path);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth > 0 ? options.outWidth : (layout != null ? layout.width : 0);
            int height = options.outHeight > 0 ? options.outHeight : (layout != null ? layout.height : 0);
            texture = new CachedTexture(path, width, height);
            textures.put(path, texture);
        }
        Integer count = users.get(path);
        users.put(path, count == null ? 1 : count + 1);
        return texture;
    }

    public synchronized void release(String path, CachedTexture texture) {
        if (path == null) {
            return;
        }
        Integer count = users.get(path);
        if (count == null || count <= 1) {
            users.remove(path);
            textures.remove(path);
        } else {
            users.put(path, count - 1);
        }
    }
}
