package com.dallevex.live.assist.bean;

/**
 * A request to pick a photo from the album for a cartoon tab. albumType (crop the photo first),
 * width and height go to ISmartVirtual.cartoonGoAlbum; an uncropped photo is decoded at most
 * width x height (1024 when not positive). The photo's path comes back through callback.
 */
public class ConfigAlbum {
    public boolean albumType;
    public int width;
    public int height;
    public IAlbumCallback callback;

    public ConfigAlbum(boolean albumType, int width, int height, IAlbumCallback callback) {
        this.albumType = albumType;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    public interface IAlbumCallback {
        void onPathSelected(String path);
    }
}
