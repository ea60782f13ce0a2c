/*
 * Keeps albums both in insertion order, for lookup by position, and in a map by key; addAlbum
 * skips any album whose key is already present.
 */
package app.album;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册列表, 按 key 去重保存相册.
 */
public class AlbumList {
    public ArrayList<Album2> albums = new ArrayList();
    public LinkedHashMap<String, Album2> albumMap = new LinkedHashMap();

    public AlbumList() {
    }

    public void addAlbum(String aName, String aKey, String coverDisplayName, Uri coverUri) {
        // Album2 stores aName as its key, so checking the map with aName matches what insertAlbum
        // stores; a second call with the same aName is ignored.
        if(albumMap.get(aName) == null) {
            Album2 album = new Album2(aName, aKey, coverDisplayName, coverUri);
            this.insertAlbum(album);
        }

    }

    public final void insertAlbum(Album2 album) {
        this.albumMap.put(album.key, album);
        this.albums.add(album);
    }

    public void clear() {
        this.albums.clear();
        this.albumMap.clear();
    }

    public Album2 getAlbum(int pos) {
        return pos >= this.albums.size() ? null : this.albums.get(pos);
    }

    public Album2 findAlbum(String bucketId) {
        return this.albumMap.get(bucketId);
    }

    public boolean isEmpty() {
        return this.albums.isEmpty();
    }
}
