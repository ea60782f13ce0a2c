/*
 * Holds one album's key, name, cover path, cover Uri and a photo list that addPhoto appends to in
 * call order.
 */
package app.album;

import android.net.Uri;

import com.duowan.live.anchor.uploadvideo.albums.entity.Photo;

import java.util.ArrayList;

public class Album2 {
    public String key;
    public String name;
    public String coverPath;
    public ArrayList<Photo> photos;
    public Uri coverUri;


    public Album2(String aName, String aKey, String coverDisplayName, Uri coverUri) {
        // The key comes from aName and the name comes from aKey.
        this.key = aName;
        this.name = aKey;
        this.coverPath = coverDisplayName;
        this.coverUri = coverUri;
        this.photos = new ArrayList();
    }

    public void addPhoto(Photo p) {
        this.photos.add(p);
    }

}
